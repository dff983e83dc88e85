/*
 * Use case that asks the repository to reset the password for an email address. The callback
 * creates an empty ResponseValues. It fills the HTTP status and message only on failure before
 * calling onError; on success it calls onSuccess with code 0 and a null message.
 */
package at.renrovia.autostrom.domain.account;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.UserItem;

import com.melvitra.support.domain.UseCase;

/**
 * Use case to reset the password of an ETF account.
 *
 */
public class ResetPasswordETF extends UseCase<ResetPasswordETF.RequestValues, ResetPasswordETF.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().resetPassword(requestValues.getUser(), info -> {
            ResetPasswordETF.ResponseValues responseValues = new ResetPasswordETF.ResponseValues();

            // A successful reset reports no status code, unlike the other account use cases, which
            // copy it in both cases.
            if (info.isSuccessful()) {
                getUseCaseCallback().onSuccess(responseValues);
            } else {
                responseValues.errorCode = info.httpStatusCode();
                responseValues.errorMessage = info.errorMessage();
                getUseCaseCallback().onError(responseValues);
            }
        });
    }


    /**
     * Data passed to the use case.
     */
    public final static class RequestValues implements UseCase.RequestValues {

        private final String email;

        public RequestValues(final String email) {
            this.email = email;
        }

        public UserItem getUser() {
            // Builds a UserEntity that carries only the email, which is the only value this
            // request supplies.
            return new UserEntity(email);
        }
    }


    /**
     * Data received from the use case.
     */
    public final static class ResponseValues implements UseCase.ResponseValues {
        private int errorCode;
        private String errorMessage;

        public int errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }
    }
}
