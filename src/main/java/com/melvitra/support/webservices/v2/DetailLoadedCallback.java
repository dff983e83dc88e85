package com.melvitra.support.webservices.v2;

/**
 * Receives one item, or null when the request failed.
 *
 * @param <T> the item type
 */
public interface DetailLoadedCallback<T> {

    void onItem(T item, DetailResponseInfo responseInfo);

    interface DetailResponseInfo {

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
