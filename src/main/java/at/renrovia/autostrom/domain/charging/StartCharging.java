/*
 * Starts a charging session at a charge point by passing a contract id, contract PIN and EVSE id
 * to the application repository, then relays the outcome through the use-case callback. On success
 * the response holds the repository's ChargingResultItem and its error fields stay at their
 * defaults. On failure only the error code and message are filled and the result item stays null.
 * Callers should therefore read chargingResultItem() only after onSuccess.
 */
package at.renrovia.autostrom.domain.charging;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.mobilitydatasource.domain.ChargingResultItem;

import com.melvitra.support.domain.UseCase;

public class StartCharging extends UseCase<StartCharging.RequestValues, StartCharging.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // The three request fields are passed in this order to the repository; because all three
        // are Strings, swapping them would compile but send the wrong values.
        ETFMobilityApplication.get().repository().startCharging(
                requestValues.contractId,
                requestValues.contractPin,
                requestValues.evseId,
                chargingResultItemResponseInfo -> {

            ResponseValues response = new ResponseValues();

            if (chargingResultItemResponseInfo.success()) {
                response.chargingResultItem = chargingResultItemResponseInfo.result();
                getUseCaseCallback().onSuccess(response);
            } else {
                // Error fields are set only on this branch, so a successful response reports
                // errorCode 0 and a null message.
                response.errorCode = chargingResultItemResponseInfo.errorCode();
                response.errorMessage = chargingResultItemResponseInfo.errorMessage();
                getUseCaseCallback().onError(response);
            }
        });
    }

    /**
     * Immutable holder for the values the repository needs; the PIN travels with the contract id
     * it belongs to.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private final String contractId;
        private final String contractPin;
        private final String evseId;

        public RequestValues(String contractId, String contractPin, String evseId) {
            this.contractId = contractId;
            this.contractPin = contractPin;
            this.evseId = evseId;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {
        private ChargingResultItem chargingResultItem;
        private int errorCode;
        private String errorMessage;

        public ChargingResultItem chargingResultItem() {
            return chargingResultItem;
        }

        public int errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }
    }
}
