package com.melvitra.support.domain;

/**
 * Abstract base class for DDD UseCase implementations
 *
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> {

    /**
     * Set package-privately before run(); subclasses only read it.
     */
    private Q requestValues;

    private UseCaseCallback<P> useCaseCallback;

    /**
     * Internal usage only.
     *
     * @param requestValues The request values, that can be used while performing the required requests from the over-layer
     */
    void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public Q getRequestValues() {
        return requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return useCaseCallback;
    }

    /**
     * Internal usage only.
     *
     * @param useCaseCallback The callback for this {@code UseCase}, that can be used to retrieve the requested information
     */
    void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        this.useCaseCallback = useCaseCallback;
    }

    /**
     * Internal use only.
     */
    void run() {
        // Whatever setRequestValues last stored is passed on, so null reaches executeUseCase if it
        // was never called.
        executeUseCase(requestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    protected final boolean isCancelled() {
        // Thread.interrupted() clears the interrupt flag, so a second check returns false unless
        // the thread is interrupted again.
        return Thread.interrupted();
    }

    /**
     * Request values marker.
     */
    public interface RequestValues {
    }

    /**
     * Response values marker.
     */
    public interface ResponseValues {
    }

    public interface UseCaseCallback<R> {

        void onSuccess(R response);

        void onError(R errorResponse);
    }
}
