package at.renrovia.mobilitydatasource;

import at.renrovia.mobilitydatasource.data.ChargingResultEntity;
import at.renrovia.mobilitydatasource.data.MobilityApiResponse;
import at.renrovia.mobilitydatasource.domain.ChargingResultItem;
import at.renrovia.mobilitydatasource.domain.MobilityResponse;
import at.renrovia.mobilitydatasource.source.ChargingDataSource;
import at.renrovia.mobilitydatasource.source.ContractDataSource;
import at.renrovia.mobilitydatasource.source.MobilityAccountDataSource;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <br/>{@link MobilityRepository} is a wrapper interface for all mobility items.
 */
public interface MobilityRepository extends ContractDataSource, ChargingDataSource, MobilityAccountDataSource {

    /**
     * This is the primary {@link Callback} for wrapping the data source responses into a {@link SingleResult}
     *
     * @param <Entity> the type of response entity for which the callback is used.
     * @param <R>      the type of return value that is wrapped by the result callback.
     * @see OnResult
     * @see SingleResult
     */
    class MobilityCallback<Entity extends MobilityApiResponse, R extends MobilityResponse>
            implements Callback<MobilityApiResponse> {
        private final OnResult<R> onResult;

        public MobilityCallback(OnResult<R> onResult) {
            this.onResult = onResult;
        }

        /**
         * Three outcomes: a usable body, a body reporting an error, or no usable body. The first
         * test passes when at least one of errorCode and httpStatus is present and neither
         * reports an error, so errorCode 5 with httpStatus 200 is an error.
         */
        public void onResponse(Call<MobilityApiResponse> call, Response<MobilityApiResponse> response) {
            if (response.isSuccessful() && response.body() != null && (response.body().errorCode() != null || response.body().httpStatus() != null)
                    && (response.body().errorCode() == null || response.body().errorCode() == 0)
                    && (response.body().httpStatus() == null || response.body().httpStatus() == 200)) {
                // The cast to R is unchecked because of erasure. A body that does not match the
                // caller's R only fails where the caller uses the result.
                onResult.onResult(new ResultBuilder<R>().with((R) response.body()).result());
            } else if (response.isSuccessful() && response.body() != null && (response.body().errorCode() != null && response.body().errorCode() != 0
                    || (response.body().httpStatus() != null && response.body().httpStatus() != 200))) {
                // Reached when either code reports an error. withErrorItem keeps 0 or 200
                // for a code the body leaves out, so errorCode null with httpStatus 404 gives
                // errorCode 0, httpResponseCode 404 and success() false.
                onResult.onResult(new ResultBuilder<R>().withErrorItem(response.body()).result());
            } else {
                // Also reached on a 2xx response whose body is null or carries neither code. If
                // the error body cannot be read, the message is just the status text plus a
                // newline.
                String error = "";
                try {
                    error = response.errorBody().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The HTTP code fills both slots. It is never 0, so success() is false even when
                // the code is 200.
                onResult.onResult(new ResultBuilder<R>()
                        .withError(response.code(), response.code(),
                                response.message() + "\n" + error)
                        .result());
            }
        }

        public void onFailure(Call<MobilityApiResponse> call, Throwable t) {
            // -1 in both slots marks a call with no HTTP response at all. The message is null when
            // the throwable has none.
            onResult.onResult(new ResultBuilder<R>().withError(-1, -1, t.getMessage()).result());
        }
    }

    /**
     * For charging responses. Success needs httpStatus 200, a ChargingResultEntity body and a
     * HubjectStatus code of 0.
     */
    class MobilityChargingCallback<R extends MobilityResponse>
            implements Callback<MobilityApiResponse> {
        private final OnResult<ChargingResultItem> onResult;

        public MobilityChargingCallback(OnResult<ChargingResultItem> onResult) {
            this.onResult = onResult;
        }

        public void onResponse(Call<MobilityApiResponse> call, Response<MobilityApiResponse> response) {
            if (response.isSuccessful() && response.body() != null && response.body().httpStatus() != null && response.body().httpStatus() == 200
                    && response.body() instanceof ChargingResultEntity) {
                ChargingResultItem entity = (ChargingResultItem) response.body();
                // Any other HubjectStatus code becomes the error code and HTTP code, and the
                // entity is still attached so the caller can read it.
                if (entity.hubjectStatus() != null && entity.hubjectStatus().code() == 0) {
                    onResult.onResult(new ResultBuilder<ChargingResultItem>()
                            .with(entity).result());
                } else if (entity.hubjectStatus() != null) {
                    onResult.onResult(new ResultBuilder<ChargingResultItem>()
                            .withError(entity.hubjectStatus().code(),
                                    entity.hubjectStatus().code(),
                                    entity.hubjectStatus().message())
                            .with(entity).result());
                } else {
                    // Without a HubjectStatus the 2xx HTTP code and the body's message are used;
                    // that code is never 0, so success() is false.
                    onResult.onResult(new ResultBuilder<ChargingResultItem>()
                            .withError(response.code(),
                                    response.code(),
                                    response.body().message())
                            .with(entity).result());
                }
            } else if (response.isSuccessful() && response.body() != null && (response.body().httpStatus() == null || response.body().httpStatus() != 200)) {
                // With httpStatus missing or not 200, the OicpStatusCode is the preferred error
                // source. Otherwise the 2xx HTTP code and the body's message are used, and since
                // that code is never 0, success() is false.
                if (response.body() instanceof ChargingResultEntity
                        && ((ChargingResultEntity) response.body()).oicpStatusCode() != null) {
                    ChargingResultItem chargingResultItem = (ChargingResultItem) response.body();
                    onResult.onResult(new ResultBuilder<ChargingResultItem>()
                            .withError(chargingResultItem.oicpStatusCode().code(),
                                    chargingResultItem.oicpStatusCode().code(),
                                    chargingResultItem.oicpStatusCode().description())
                            .result());
                } else {
                    onResult.onResult(new ResultBuilder<ChargingResultItem>()
                            .withError(response.code(),
                                    response.code(),
                                    response.body().message())
                            .result());
                }
            } else {
                // Also reached when httpStatus is 200 but the body is not a ChargingResultEntity.
                String errorString = "";
                try {
                    errorString = response.errorBody().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onResult.onResult(new ResultBuilder<ChargingResultItem>()
                        .withError(response.code(),
                                response.code(),
                                response.message() + "\n" + errorString)
                        .result());
            }
        }

        /**
         * -1 marks a transport failure, as in MobilityCallback.
         */
        public void onFailure(Call<MobilityApiResponse> call, Throwable t) {
            onResult.onResult(new ResultBuilder<ChargingResultItem>().withError(-1, -1, t.getMessage()).result());
        }
    }


    /**
     * Wrapper around information about a mobility result.
     *
     * @param <T> the expected type of data in sub-interfaces {@link SingleResult} of {@link MobilityResult}
     *            and {@link ListResult} of {@link MobilityResult} which describe a single api response.
     */
    interface MobilityResult<T> {

        /**
         * @return if true the api call was successful
         */
        boolean success();

        /**
         * @return the response error code returned by the api.
         * If the error code returned by the api is 0 and the http response code is 200 then the call was successful.
         */
        int errorCode();

        /**
         * @return the http error code of the response.
         * If the error code returned by the api is 0 and the http response code is 200 then the call was successful.
         */
        int httpResponseCode();

        /**
         * @return the error message returned by the api
         */
        String errorMessage();

        /**
         * @return the error item of every response of {@link MobilityApiResponse}
         */
        MobilityResponse errorItem();
    }

    /**
     * Describes the interface for api responses that have a list of result data.
     *
     * @see MobilityResult
     */
    interface ListResult<T> extends MobilityResult<T> {
        List<T> listResult();
    }

    /**
     * Describes the interface for api responses that have a single result object.
     *
     * @see MobilityResult
     */
    interface SingleResult<T> extends MobilityResult<T> {
        T result();
    }


    /**
     * {@link ResultBuilder} wraps the result data {@link T} into a {@link SingleResult}.
     *
     * @param <T> the (expected) data type from the response
     * @see SingleResult
     */
    class ResultBuilder<T> {
        /**
         * The defaults 0 and 200 make a result successful until an error is set.
         */
        int errorCode = 0;
        private int httpErrorCode = 200;
        private String errorMessage = "No error message.";
        private T item;
        private List<T> items;
        private MobilityResponse errorItem;

        public ResultBuilder<T> with(T item) {
            this.item = item;
            return this;
        }

        public ResultBuilder<T> with(List<T> items) {
            this.items = items;
            return this;
        }

        /**
         * A later withError or withErrorItem overwrites the codes and message set before it.
         */
        public ResultBuilder<T> withError(int errorCode, int httpErrorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.httpErrorCode = httpErrorCode;
            this.errorMessage = errorMessage;
            return this;
        }

        /**
         * errorItem must not be null. The message is always replaced by the item's message, even
         * when that is null.
         */
        public ResultBuilder<T> withErrorItem(MobilityResponse errorItem) {
            this.errorItem = errorItem;
            // either code may be missing in the response; keep the default then
            if (errorItem.errorCode() != null) {
                this.errorCode = errorItem.errorCode();
            }
            if (errorItem.httpStatus() != null) {
                this.httpErrorCode = errorItem.httpStatus();
            }
            this.errorMessage = errorItem.message();
            return this;
        }

        /**
         * The returned result reads the builder's fields on each call. Builder calls made after
         * result() therefore change what an earlier result reports.
         */
        public SingleResult<T> result() {
            return new SingleResult<T>() {
                @Override
                public T result() {
                    return item;
                }

                @Override
                public int httpResponseCode() {
                    return httpErrorCode;
                }

                @Override
                public int errorCode() {
                    return ResultBuilder.this.errorCode;
                }

                @Override
                public String errorMessage() {
                    return errorMessage;
                }

                @Override
                public boolean success() {
                    // Both conditions are needed: errorCode 0 with HTTP 404 is a failure.
                    return errorCode == 0 && httpErrorCode == 200;
                }

                @Override
                public MobilityResponse errorItem() {
                    return errorItem;
                }
            };
        }

        /**
         * listResult() returns null unless with(List) was called. It shares the same live fields
         * as result().
         */
        public ListResult<T> listResult() {
            return new ListResult<T>() {
                @Override
                public List<T> listResult() {
                    return items;
                }

                @Override
                public int httpResponseCode() {
                    return httpErrorCode;
                }

                @Override
                public int errorCode() {
                    return errorCode;
                }

                @Override
                public String errorMessage() {
                    return errorMessage;
                }

                @Override
                public boolean success() {
                    return errorCode == 0 && httpErrorCode == 200;
                }

                @Override
                public MobilityResponse errorItem() {
                    return errorItem;
                }
            };
        }
    }

    /**
     * Callback for a single mobility result value {@link T}.
     *
     * @see MobilityCallback
     */
    interface OnResult<T extends MobilityResponse> {
        void onResult(SingleResult<T> result);
    }

    /**
     * Callback for a mobility list result value {@link T}.
     *
     * @see MobilityCallback
     */
    interface OnListResult<T> {
        void onResult(ListResult<T> result);
    }
}
