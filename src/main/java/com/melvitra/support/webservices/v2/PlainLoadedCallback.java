package com.melvitra.support.webservices.v2;

/**
 * Receives the outcome of a request that returns no data.
 */
public interface PlainLoadedCallback {

    void onLoaded(PlainResponseInfo responseInfo);

    interface PlainResponseInfo {

        /**
         * The HTTP status, -1 when no reply arrived.
         */
        int httpStatusCode();

        /**
         * The status code in the reply's envelope.
         */
        int melvitraStatusCode();

        String errorMessage();

        boolean isSuccessful();

        boolean failed();
    }
}
