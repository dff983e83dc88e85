/*
 * Use case that logs the current user out through the repository. logout is called with two null
 * arguments and a plain callback. The callback copies the HTTP status and message into a new
 * ResponseValues and then calls onSuccess or onError according to isSuccessful. No data is needed
 * from the caller.
 */
package at.renrovia.autostrom.domain.account;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

/**
 * Use case to handle user logout.
 *
 */
public class Logout extends UseCase<Logout.RequestValues, Logout.ResponseValues> {

    public Logout() {
        // NO-OP
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().logout(null, null, new PlainLoadedCallback() {
            @Override
            public void onLoaded(PlainResponseInfo plainResponseInfo) {
                // Status and message are filled before branching, so a successful logout also
                // carries them to onSuccess.
                ResponseValues responseValues = new ResponseValues();
                responseValues.errorCode = plainResponseInfo.httpStatusCode();
                responseValues.errorMessage = plainResponseInfo.errorMessage();

                if (plainResponseInfo.isSuccessful()) {
                    getUseCaseCallback().onSuccess(responseValues);
                } else {
                    getUseCaseCallback().onError(responseValues);
                }
            }
        });
    }


    /**
     * Data passed to the use case.
     */
    public final static class RequestValues implements UseCase.RequestValues {}


    /**
     * Data received from the use case.
     */
    public final static class ResponseValues implements UseCase.ResponseValues {
        /**
         * Boxed Integer, unlike the int codes in LoginETF and RegisterETF, so callers must allow
         * for it being unset.
         */
        private Integer errorCode;
        private String errorMessage;

        public Integer getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
