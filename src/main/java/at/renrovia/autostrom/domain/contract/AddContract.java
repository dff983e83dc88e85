/*
 * Registers a contract with the mobility repository using its id and pin, and hands back the
 * contract data the repository returns. The repository answers through a lambda callback. Success
 * fills contractDataValidItem, failure fills errorCode and errorMessage, and the other fields keep
 * their defaults. Request values are final and set once in the constructor.
 */
package at.renrovia.autostrom.domain.contract;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.domain.ContractDataValidItem;

import com.melvitra.support.domain.UseCase;

public class AddContract extends UseCase<AddContract.RequestValues, AddContract.ResponseValues> {

    @Override
    protected void executeUseCase(AddContract.RequestValues values) {
        MobilityRepository repository = ETFMobilityApplication.get().repository();

        repository.addContract(values.contractId, values.pin, result -> {
            final ResponseValues responseValues = new ResponseValues();

            if (result.success()) {
                // Only set on success; on error, contractDataValidItem() returns null.
                responseValues.contractDataValidItem = result.result();
                getUseCaseCallback().onSuccess(responseValues);
            } else {
                // The code and message are copied from the repository result as they are.
                responseValues.errorCode = result.errorCode();
                responseValues.errorMessage = result.errorMessage();
                getUseCaseCallback().onError(responseValues);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String contractId;
        private final String pin;

        public RequestValues(String contractId, String pin) {
            this.contractId = contractId;
            this.pin = pin;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {
        private ContractDataValidItem contractDataValidItem;
        /**
         * Stays 0 after a successful call.
         */
        private int errorCode;
        private String errorMessage;

        public ResponseValues() {
        }

        public ContractDataValidItem contractDataValidItem() {
            return contractDataValidItem;
        }

        public int errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }
    }
}
