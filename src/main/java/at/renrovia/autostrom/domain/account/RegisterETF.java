/*
 * Use case that registers a new ETF user. RequestValues collects the names, email, phone and
 * password and joins them into a UserEntity for the repository's registerETF call. The callback
 * always copies the HTTP status and message, stores the returned UserAuthItem only on success, and
 * then reports to onSuccess or onError.
 */
package at.renrovia.autostrom.domain.account;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.UserAuthItem;
import at.renrovia.etfdatasource.domain.UserItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;

/**
 * Use case to register a new user to ETF.
 *
 */
public class RegisterETF extends UseCase<RegisterETF.RequestValues, RegisterETF.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().registerETF(requestValues.getUser(), new DetailLoadedCallback<UserAuthItem>() {
            @Override
            public void onItem(UserAuthItem userAuthItem, DetailResponseInfo detailResponseInfo) {
                ResponseValues responseValues = new ResponseValues();
                responseValues.errorCode = detailResponseInfo.httpStatusCode();
                responseValues.errorMessage = detailResponseInfo.errorMessage();

                if (detailResponseInfo.isSuccessful()) {
                    // The whole auth item is kept here, unlike LoginETF, which extracts only its
                    // user.
                    responseValues.user = userAuthItem;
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
         * All five values are held unchanged until getUser builds the entity sent to the
         * repository.
         */
        private final String firstName;
        private final String lastName;
        private final String email;
        private final String phone;
        private final String password;

        public RequestValues(String firstName, String lastName, String email, String phone, String password) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.phone = phone;
            this.password = password;
        }

        public UserItem getUser() {
            // UserEntity takes email and password first, then first name, last name and phone,
            // which is a different order from this constructor, so both must be kept in line when
            // a field is added.
            return new UserEntity(email, password, firstName, lastName, phone);
        }
    }


    /**
     * Data received from the use case.
     */
    public final static class ResponseValues implements UseCase.ResponseValues {
        /**
         * Stays null when registration fails.
         */
        private UserAuthItem user;
        private int errorCode;
        private String errorMessage;

        public UserAuthItem user() {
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
