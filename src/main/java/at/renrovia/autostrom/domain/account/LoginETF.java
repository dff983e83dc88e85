/*
 * Use case that logs a user into ETF with an email and password. RequestValues turns the
 * credentials into a UserEntity, which the repository's loginETF sends with a callback. The
 * callback always copies the HTTP status and message into ResponseValues, stores the user taken
 * from the returned auth item only on success, and then calls onSuccess or onError.
 */
package at.renrovia.autostrom.domain.account;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.UserAuthItem;
import at.renrovia.etfdatasource.domain.UserItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;

/**
 * Use case to handle ETF user login.
 *
 */
public class LoginETF extends UseCase<LoginETF.RequestValues, LoginETF.ResponseValues>{

    public LoginETF() {
        // NO-OP
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get()
                .repository()
                .loginETF(requestValues.getUser(), new DetailLoadedCallback<UserAuthItem>() {
                    @Override
                    public void onItem(UserAuthItem userAuthItem, DetailResponseInfo info) {
                        ResponseValues responseValues = new ResponseValues();
                        responseValues.errorCode = info.httpStatusCode();
                        responseValues.errorMessage = info.errorMessage();

                        if (info.isSuccessful()) {
                            // Only the user inside the auth item is kept, not the auth item
                            // itself; RegisterETF instead keeps the whole UserAuthItem.
                            responseValues.user = userAuthItem.getUser();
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
         * The credentials are held until the use case runs, then passed on through getUser.
         */
        private final String email;
        private final String password;

        public RequestValues(final String email, final String password) {
            this.email = email;
            this.password = password;
        }

        /**
         * Builds a new UserEntity holding only the email and password each time it is called.
         */
        public UserItem getUser() {
            return new UserEntity(email, password);
        }
    }


    /**
     * Data received from the use case.
     */
    public final static class ResponseValues implements UseCase.ResponseValues {
        /**
         * Set only on success; after a failed login it remains null.
         */
        private UserItem user;
        private int errorCode;
        private String errorMessage;

        public UserItem user() {
            return user;
        }

        public int errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }
    }
}
