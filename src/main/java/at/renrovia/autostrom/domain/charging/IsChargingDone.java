/*
 * Asks the application repository whether a charge detail record exists for a charging session and
 * reports the answer through the use-case callback. The request carries only the session id, and
 * the repository reply is turned into a ResponseValues whose chargingDone flag and error fields
 * the caller reads; the reply's success flag picks onSuccess or onError.
 */
package at.renrovia.autostrom.domain.charging;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;

public class IsChargingDone extends UseCase<IsChargingDone.RequestValues, IsChargingDone.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        ETFMobilityApplication.get().repository().cdrForSessionExists(requestValues.sessionId, chargeDetailsResponseInfo -> {

            ResponseValues response = new ResponseValues();
            // Error code and message are copied before the branch, so they reach the caller on
            // success as well as on failure.
            response.errorCode = chargeDetailsResponseInfo.errorCode();
            response.errorMessage = chargeDetailsResponseInfo.errorMessage();

            if (chargeDetailsResponseInfo.success()) {

                // A successful lookup that finds no record still goes to onSuccess, with
                // chargingDone false; only a failed lookup reaches onError.
                response.chargingDone = chargeDetailsResponseInfo.result().cdrFound();
                getUseCaseCallback().onSuccess(response);
            } else  {

                // When the lookup fails, the question is unanswered, so the flag reports the
                // session as not done.
                response.chargingDone = false;
                getUseCaseCallback().onError(response);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private final String sessionId;

        public RequestValues(String sessionId) {
            this.sessionId = sessionId;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {
        private boolean chargingDone;
        private int errorCode;
        private String errorMessage;

        public boolean chargingDone() {
            return chargingDone;
        }

        public int errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }
    }
}
