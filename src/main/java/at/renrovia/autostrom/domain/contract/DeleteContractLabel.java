/*
 * Removes one label from a contract through the mobility repository and reports the outcome.
 * Unlike AddContract, this copies the result's code and message on both success and failure, so
 * callers can read responseCode and responseMessage either way.
 */
package at.renrovia.autostrom.domain.contract;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.mobilitydatasource.MobilityRepository;

import com.melvitra.support.domain.UseCase;

public class DeleteContractLabel extends UseCase<DeleteContractLabel.RequestValues, DeleteContractLabel.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues values) {
        MobilityRepository repository = ETFMobilityApplication.get().repository();

        repository.deleteContractLabel(values.contractId, values.labelToDelete, result -> {
            final ResponseValues responseValues = new ResponseValues();

            // Copied before the branch, so both onSuccess and onError receive whatever code and
            // message the result holds.
            responseValues.responseCode = result.errorCode();
            responseValues.responseMessage = result.errorMessage();
            if (result.success()) {
                getUseCaseCallback().onSuccess(responseValues);
            } else {
                getUseCaseCallback().onError(responseValues);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String contractId;
        private final String labelToDelete;

        public RequestValues(String contractId, String labelToDelete) {
            this.contractId = contractId;
            this.labelToDelete = labelToDelete;
        }
    }

    /**
     * No explicit constructor; the implicit public one leaves responseCode 0 and responseMessage
     * null until the callback fills them.
     */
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
