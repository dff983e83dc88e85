/*
 * Use case that signs a Mobility user in by one of two repository calls. The path depends on the
 * identification text: one containing "AT-KEL" goes to addContract, and any other goes to
 * mobilityLogin. Both paths copy the result's error code and message into a single ResponseValues,
 * created before the call, and then report to onSuccess or onError.
 */
package at.renrovia.autostrom.domain.account;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;

/**
 * Use case to handle Mobility user login.
 *
 */
public class LoginMobility extends UseCase<LoginMobility.RequestValues, LoginMobility.ResponseValues>{

    public LoginMobility() {
        // NO-OP
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Created before the asynchronous call and captured by the lambda, which fills it once the
        // result arrives.
        LoginMobility.ResponseValues responseValues = new LoginMobility.ResponseValues();
        // Case-sensitive substring test anywhere in the text. "XAT-KEL1" takes the addContract
        // path, while "at-kel" goes to mobilityLogin. A null identification throws
        // NullPointerException here.
        if (requestValues.identification.contains("AT-KEL")) {
            ETFMobilityApplication.get()
                    .repository()
                    .addContract(requestValues.identification, requestValues.password, result -> {
                        // Both branches set the code and message before the callback, so success
                        // and error handlers see the same fields.
                        if (result.success()) {
                            responseValues.errorCode = result.errorCode();
                            responseValues.errorMessage = result.errorMessage();
                            getUseCaseCallback().onSuccess(responseValues);
                        } else {
                            responseValues.errorCode = result.errorCode();
                            responseValues.errorMessage = result.errorMessage();
                            getUseCaseCallback().onError(responseValues);
                        }
                    });
        } else {
            ETFMobilityApplication.get()
                    .repository()
                    .mobilityLogin(requestValues.identification, requestValues.password, result -> {
                        // Unlike the contract path, the fields are set once here before the
                        // branch; the effect on the response is the same.
                        responseValues.errorCode = result.errorCode();
                        responseValues.errorMessage = result.errorMessage();
                        if (result.success()) {
                            getUseCaseCallback().onSuccess(responseValues);
                        } else {
                            getUseCaseCallback().onError(responseValues);
                        }
                    });
        }
    }


    /**
     * Data passed to the use case.
     */
    public final static class RequestValues implements UseCase.RequestValues {

        /**
         * The outer use case reads these private fields directly, because a nested class's private
         * members are reachable from its enclosing class.
         */
        private final String identification;
        private final String password;

        public RequestValues(String identification, String password) {
            this.identification = identification;
            this.password = password;
        }
    }


    /**
     * Data received from the use case.
     */
    public final static class ResponseValues implements UseCase.ResponseValues {
        /**
         * Keeps its defaults of 0 and null until the repository callback sets it.
         */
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
