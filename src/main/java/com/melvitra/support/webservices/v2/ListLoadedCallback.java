package com.melvitra.support.webservices.v2;

import java.util.List;

/**
 * Receives a page of items; the list is empty, never null, when the request failed.
 *
 * @param <T> the item type
 */
public interface ListLoadedCallback<T> {

    void onList(List<T> list, ListResponseInfo responseInfo);

    interface ListResponseInfo {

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

        /**
         * The overall number of items on the server, -1 if unknown.
         */
        int overallSize();

        /**
         * The number of items in this page.
         */
        int size();

        int limit();

        int offset();

        int pageIndex();

        int pageSize();
    }
}
