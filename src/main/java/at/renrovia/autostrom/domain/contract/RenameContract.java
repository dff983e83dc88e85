/*
 * Sets a contract's label through the mobility repository, either updating an existing label or
 * adding a first one. The choice depends only on whether currentLabel is empty. Both paths copy
 * the result's code and message into the same response before calling onSuccess or onError.
 */
package at.renrovia.autostrom.domain.contract;

import android.text.TextUtils;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;

public class RenameContract extends UseCase<RenameContract.RequestValues, RenameContract.ResponseValues> {

	@Override
	protected void executeUseCase(RequestValues values) {
		// Created before the branch and filled inside whichever callback runs.
		ResponseValues responseValues = new ResponseValues();

		// TextUtils.isEmpty treats null and "" alike, so RequestValues(id, "Home", null) and
		// RequestValues(id, "Home", "") both go to addContractLabel. A current label of "Work"
		// instead calls updateContractLabel with "Work" and "Home".
		if (!TextUtils.isEmpty(values.currentLabel)) {
			//update label of existing contract
			ETFMobilityApplication.get().repository().updateContractLabel(values.contractId,
					values.currentLabel, values.newLabel, result -> {
						responseValues.responseCode = result.errorCode();
						responseValues.responseMessage = result.errorMessage();
						if (result.success()) {
							getUseCaseCallback().onSuccess(responseValues);
						} else {
							getUseCaseCallback().onError(responseValues);
						}
					});
		} else {
			//add label to newly added contract
			ETFMobilityApplication.get().repository().addContractLabel(values.contractId,
					values.newLabel, result -> {
						responseValues.responseCode = result.errorCode();
						responseValues.responseMessage = result.errorMessage();
						if (result.success()) {
							getUseCaseCallback().onSuccess(responseValues);
						} else {
							getUseCaseCallback().onError(responseValues);
						}
					});
		}
	}

	public static final class RequestValues implements UseCase.RequestValues {
		private final String contractId;
		private final String newLabel;
		private final String currentLabel;

		public RequestValues(String contractId, String newLabel, String currentLabel) {
			this.contractId = contractId;
			this.newLabel = newLabel;
			this.currentLabel = currentLabel;
		}
	}

	public static final class ResponseValues implements UseCase.ResponseValues {
		private int responseCode;
		private String responseMessage;

		public int responseCode() {
			return responseCode;
		}

		public String responseMessage() {
			return responseMessage;
		}
	}
}
