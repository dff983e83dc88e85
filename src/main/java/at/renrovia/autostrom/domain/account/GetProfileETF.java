/*
 * Use case that loads the ETF account profile through the application repository. getETFProfile is
 * called with two null arguments and a callback. The callback copies the HTTP status and error
 * message into a new ResponseValues and adds the UserItem only on success. It then reports to
 * onSuccess or onError. RequestValues carries no data.
 */
package at.renrovia.autostrom.domain.account;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.UserItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;

/**
 * Use case to retrieve ETF account profile information.
 *
 */
public class GetProfileETF extends UseCase<GetProfileETF.RequestValues, GetProfileETF.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().getETFProfile(null, null, new DetailLoadedCallback<UserItem>() {
            @Override
            public void onItem(UserItem userItem, DetailResponseInfo info) {
                // The status code and message are copied before branching, so both the success and
                // the error handler receive them.
                ResponseValues responseValues = new ResponseValues();
                responseValues.errorCode = info.httpStatusCode();
                responseValues.errorMessage = info.errorMessage();

                if (info.isSuccessful()) {
                    responseValues.userItem = userItem;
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
         * Stays null when the request fails, so error handlers should read only the code and
         * message.
         */
        private UserItem userItem;
        private Integer errorCode;
        private String errorMessage;

        public UserItem getUserItem() {
            return userItem;
        }

        public Integer getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

    }
}
