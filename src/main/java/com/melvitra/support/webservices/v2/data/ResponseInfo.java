package com.melvitra.support.webservices.v2.data;

import com.google.gson.Gson;
import com.melvitra.support.webservices.ApiResponse;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;
import com.melvitra.support.webservices.v2.ListLoadedCallback;
import com.melvitra.support.webservices.v2.ListResponse;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The outcome of one request, as the response callbacks report it. A request succeeded when the
 * HTTP status is 2xx and the envelope's status code, if the reply has one, is 2xx too.
 */
final class ResponseInfo implements PlainLoadedCallback.PlainResponseInfo,
        DetailLoadedCallback.DetailResponseInfo, ListLoadedCallback.ListResponseInfo {

    /**
     * Status reported when no HTTP reply arrived (no connection, timeout, unreadable body).
     */
    static final int NO_RESPONSE = -1;

    private final int httpStatusCode;
    private final int melvitraStatusCode;
    private final String errorMessage;
    private final boolean successful;

    private int overallSize = -1;
    private int size;
    private int limit;
    private int offset;

    private ResponseInfo(int httpStatusCode, int melvitraStatusCode, String errorMessage, boolean successful) {
        this.httpStatusCode = httpStatusCode;
        this.melvitraStatusCode = melvitraStatusCode;
        this.errorMessage = errorMessage;
        this.successful = successful;
    }

    /**
     * Reads the outcome from a reply. For an error reply the envelope is read from the error
     * body; its message, or else the HTTP reason phrase, becomes the error message.
     */
    static ResponseInfo of(Response<?> response) {
        int httpStatusCode = response.code();
        ApiResponse envelope = null;
        if (response.body() instanceof ApiResponse) {
            envelope = (ApiResponse) response.body();
        } else if (!response.isSuccessful()) {
            envelope = readErrorBody(response.errorBody());
        }
        Integer envelopeCode = envelope == null ? null : envelope.code();
        int melvitraStatusCode = envelopeCode == null ? httpStatusCode : envelopeCode;
        boolean successful = response.isSuccessful() && melvitraStatusCode >= 200 && melvitraStatusCode < 300;
        String errorMessage = null;
        if (!successful) {
            errorMessage = envelope != null && envelope.message() != null ? envelope.message() : response.message();
        }
        return new ResponseInfo(httpStatusCode, melvitraStatusCode, errorMessage, successful);
    }

    static ResponseInfo failure(Throwable throwable) {
        return new ResponseInfo(NO_RESPONSE, NO_RESPONSE, throwable.getMessage(), false);
    }

    /**
     * Adds the paging values of a received page holding {@code size} items.
     */
    ResponseInfo page(ListResponse<?> page, int size) {
        this.overallSize = page.size();
        this.size = size;
        this.limit = page.limit();
        this.offset = page.offset();
        return this;
    }

    private static ApiResponse readErrorBody(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            return new Gson().fromJson(errorBody.string(), ApiResponse.class);
        } catch (Exception e) {
            // Not an envelope (e.g. an HTML error page): only the HTTP status is known.
            return null;
        }
    }

    @Override
    public int httpStatusCode() {
        return httpStatusCode;
    }

    @Override
    public int melvitraStatusCode() {
        return melvitraStatusCode;
    }

    @Override
    public String errorMessage() {
        return errorMessage;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public boolean failed() {
        return !successful;
    }

    @Override
    public int overallSize() {
        return overallSize;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int limit() {
        return limit;
    }

    @Override
    public int offset() {
        return offset;
    }

    @Override
    public int pageIndex() {
        return limit > 0 ? offset / limit : 0;
    }

    @Override
    public int pageSize() {
        return limit;
    }

    @Override
    public String toString() {
        return "ResponseInfo{" +
                "httpStatusCode=" + httpStatusCode +
                ", melvitraStatusCode=" + melvitraStatusCode +
                ", errorMessage=" + errorMessage +
                ", overallSize=" + overallSize +
                ", size=" + size +
                ", limit=" + limit +
                ", offset=" + offset +
                '}';
    }
}
