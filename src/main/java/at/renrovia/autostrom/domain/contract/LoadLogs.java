/*
 * Loads a page of charging logs for a set of contracts within a from/to range, and returns them as
 * a ChargingDetailsItem or an error. The request copies the contract list when it is built, so
 * adding or removing items in the caller's list later does not change the query.
 */
package at.renrovia.autostrom.domain.contract;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.domain.ChargingDetailsItem;
import at.renrovia.mobilitydatasource.domain.ContractItem;

import com.melvitra.support.domain.UseCase;

import java.util.ArrayList;
import java.util.List;

public class LoadLogs extends UseCase<LoadLogs.RequestValues, LoadLogs.ResponseValues> {

	@Override
	protected void executeUseCase(RequestValues values) {
		MobilityRepository repository = ETFMobilityApplication.get().repository();

		// from and to are passed as strings without parsing here.
		repository.getLogs(values.contracts, values.from, values.to, values.pagingIndex, values.pageSize, result -> {
			final ResponseValues responseValues = new ResponseValues();

			if (result.success()) {
				// Only set on success; on failure, callers read errorCode and errorMessage
				// instead.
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
		private final List<ContractItem> contracts = new ArrayList<>();
		private final int pageSize;
		private final int pagingIndex;
		private final String from;
		private final String to;

		public RequestValues(List<ContractItem> contracts, int pagingIndex, int pageSize, String from, String to) {
			this.pageSize = pageSize;
			// addAll copies the item references into this object's own list; a null contracts
			// argument throws a NullPointerException from addAll.
			this.contracts.clear();
			this.contracts.addAll(contracts);
			this.pagingIndex = pagingIndex;
			this.from = from;
			this.to = to;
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
