/*
 * Loads one page of invoices for a contract from the mobility repository and reports either the
 * resulting InvoiceItem or an error code and message. The paging index and page size are passed
 * through unchanged.
 */
package at.renrovia.autostrom.domain.contract;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.domain.InvoiceItem;

import com.melvitra.support.domain.UseCase;

public class LoadInvoices extends UseCase<LoadInvoices.RequestValues, LoadInvoices.ResponseValues> {

	@Override
	protected void executeUseCase(RequestValues values) {
		MobilityRepository repository = ETFMobilityApplication.get().repository();

		// The repository takes pagingIndex before pageSize, the same order as the constructor
		// arguments, even though the fields are declared the other way round.
		repository.getInvoices(values.contractId, values.contractPin, values.pagingIndex, values.pageSize, result -> {
			final ResponseValues responseValues = new ResponseValues();

			if (result.success()) {
				// invoiceItem stays null on failure.
				responseValues.invoiceItem = result.result();
				getUseCaseCallback().onSuccess(responseValues);
			} else {
				responseValues.errorCode = result.errorCode();
				responseValues.errorMessage = result.errorMessage();
				getUseCaseCallback().onError(responseValues);
			}
		});
	}

	public static final class RequestValues implements UseCase.RequestValues {
		private final String contractId;
		private final String contractPin;
		private final int pageSize;
		private final int pagingIndex;

		/**
		 * Example: RequestValues(id, pin, 2, 20) stores pagingIndex 2 and pageSize 20.
		 */
		public RequestValues(String contractId, String contractPin, int pagingIndex, int pageSize) {
			this.contractId = contractId;
			this.contractPin = contractPin;
			this.pageSize = pageSize;
			this.pagingIndex = pagingIndex;
		}
	}

	public static final class ResponseValues implements UseCase.ResponseValues {
		private int errorCode;
		private String errorMessage;
		private InvoiceItem invoiceItem;

		public ResponseValues() {
		}

		public InvoiceItem invoiceItem() {
			return invoiceItem;
		}

		public int errorCode() {
			return errorCode;
		}

		public String errorMessage() {
			return errorMessage;
		}
	}
}
