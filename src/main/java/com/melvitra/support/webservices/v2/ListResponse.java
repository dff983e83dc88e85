package com.melvitra.support.webservices.v2;

import java.util.List;

/**
 * A page of a list the server holds.
 *
 * @param <T> the item type
 */
public interface ListResponse<T> {

    /**
     * The items of this page.
     */
    List<T> list();

    /**
     * The overall number of items on the server, -1 if unknown.
     */
    int size();

    int limit();

    int offset();
}
