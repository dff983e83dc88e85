/*
 * Ends a running charging session by handing the EVSE id and session id to the application
 * repository and forwarding the reply to the use-case callback. A successful reply puts the
 * repository's ChargingResultItem into the response and leaves the error fields at 0 and null. A
 * failed reply fills only the error code and message, so chargingResultItem() is null after
 * onError.
 */
package at.renrovia.autostrom.domain.charging;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.mobilitydatasource.domain.ChargingResultItem;

import com.melvitra.support.domain.UseCase;

public class StopCharging extends UseCase<StopCharging.RequestValues, StopCharging.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // The EVSE id is passed before the session id, the same order the constructor takes.
        ETFMobilityApplication.get().repository().stopCharging(
                requestValues.evseId,
                requestValues.sessionId,
                responseInfo -> {
                    ResponseValues response = new ResponseValues();

                    if (responseInfo.success()) {
                        response.chargingResultItem = responseInfo.result();
                        getUseCaseCallback().onSuccess(response);
                    } else {
                        response.errorCode = responseInfo.errorCode();
                        response.errorMessage = responseInfo.errorMessage();
                        getUseCaseCallback().onError(response);
                    }
                });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private final String evseId;
        private final String sessionId;

        /**
         * Both arguments are Strings, so the compiler cannot catch them being passed in the wrong
         * order.
         */
        public RequestValues(String evseId, String sessionId) {
            this.evseId = evseId;
            this.sessionId = sessionId;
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
