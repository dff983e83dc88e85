/*
 * Use case that uploads a new avatar image for the ETF account. The RequestBody from RequestValues
 * is passed to the repository's uploadAvatar together with two null arguments and a plain
 * callback. The callback copies the HTTP status and message into a new ResponseValues and calls
 * onSuccess or onError according to isSuccessful.
 */
package at.renrovia.autostrom.domain.account;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import okhttp3.RequestBody;

/**
 * Use case to change ETF account avatar.
 *
 */
public class UploadAvatarETF extends UseCase<UploadAvatarETF.RequestValues, UploadAvatarETF.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().uploadAvatar(null, null, requestValues.image, new PlainLoadedCallback() {
            @Override
            public void onLoaded(PlainResponseInfo plainResponseInfo) {
                // Status and message are set before branching, so success and error handlers
                // receive the same fields.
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
    public final static class RequestValues implements UseCase.RequestValues {

        /**
         * An OkHttp request body that is passed unchanged to the repository; its content type and
         * bytes are whatever the caller built.
         */
        private RequestBody image;

        public RequestValues(final RequestBody image) {
            this.image = image;
        }
    }


    /**
     * Data received from the use case.
     */
    public final static class ResponseValues implements UseCase.ResponseValues {
        /**
         * Boxed Integer, like in Logout, so it may be read as null if the callback never sets it.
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
