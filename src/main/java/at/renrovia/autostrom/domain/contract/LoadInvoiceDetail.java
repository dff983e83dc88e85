/*
 * Fetches charging details for one bill of a contract, a page at a time, from the mobility
 * repository. The request carries contract id, pin, bill number, offset and limit, all passed
 * straight through. The response holds either the ChargingDetailsItem or an error code and
 * message.
 */
package at.renrovia.autostrom.domain.contract;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.domain.ChargingDetailsItem;

import com.melvitra.support.domain.UseCase;

public class LoadInvoiceDetail extends UseCase<LoadInvoiceDetail.RequestValues, LoadInvoiceDetail.ResponseValues> {

	@Override
	protected void executeUseCase(RequestValues values) {
		MobilityRepository repository = ETFMobilityApplication.get().repository();

		// Argument order differs from the constructor: the bill number goes first, then contract
		// id, pin, offset and limit.
		repository.getInvoiceDetail(values.billNumber, values.contractId, values.contractPin, values.offset, values.limit,
				result -> {
			final ResponseValues responseValues = new ResponseValues();

			if (result.success()) {
				// Set only on success, otherwise null.
				responseValues.chargingDetailsItem = result.result();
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
		private final String billNumber;
		private final int offset;
		/**
		 * offset and limit are not checked here; zero or negative values reach the repository as
		 * given.
		 */
		private final int limit;

		public RequestValues(String contractId, String contractPin, String billNumber, int offset, int limit) {
			this.contractId = contractId;
			this.contractPin = contractPin;
			this.billNumber = billNumber;
			this.offset = offset;
			this.limit = limit;
		}
	}

	public static final class ResponseValues implements UseCase.ResponseValues {
		private ChargingDetailsItem chargingDetailsItem;
		private int errorCode;
		private String errorMessage;

		public ResponseValues() {
		}

		public ChargingDetailsItem chargingDetailsItem() {
			return chargingDetailsItem;
		}

		public int errorCode() {
			return errorCode;
		}

		public String errorMessage() {
			return errorMessage;
		}
	}
}
