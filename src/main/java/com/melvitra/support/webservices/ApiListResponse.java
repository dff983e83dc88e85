package com.melvitra.support.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.melvitra.support.webservices.v2.ListResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base class for all APIs returning a list of data from the server.
 * Consumers must {@link #list()} to retrieve the list data
 *
 * @param <T> The list Type, extending {@link ApiModel}
 */
public class ApiListResponse<T extends ApiModel> extends ApiResponse implements ListResponse<T> {

    @Expose
    @SerializedName(value = "listresponse", alternate = "list")
    private T[] listresponse;

    @Expose
    @SerializedName("overallsize")
    private Integer size = -1;

    /**
     * Gson reads limit and offset only when no version or a version of 2.1 or higher is set;
     * otherwise they keep 0.
     */
    @SerializedName("limit")
    @Since(2.1)
    private Integer limit = 0;

    @SerializedName("offset")
    @Since(2.1)
    private Integer offset = 0;

    /**
     * Returns the list of items for the consumer to use
     *
     * @return the list of {@code T}
     */
    @Override
    public final List<T> list() {
        // A missing array gives an immutable empty list; otherwise the list is a fixed-size view
        // whose set() writes through to the array.
        return listresponse == null ? Collections.<T>emptyList() : Arrays.asList(listresponse);
    }

    @Override
    public int size() {
        // -1 marks an overall size the payload did not supply, including an explicit null.
        return size == null ? -1 : size;
    }

    @Override
    public int limit() {
        return limit == null ? 0 : limit;
    }

    @Override
    public int offset() {
        return offset == null ? 0 : offset;
    }

    @Override
    public String toString() {
        return "ApiListResponse{" +
                "type=" + type() +
                ", statuscode=" + code() +
                ", listresponse=" + list() +
                ", size=" + size +
                '}';
    }

    @SuppressWarnings("unchecked")
    void testList(List<T> list) {
        // The array is an ApiModel[] at runtime; the cast holds only because T erases to ApiModel.
        this.listresponse = (T[]) list.toArray(new ApiModel[0]);
    }

    void testNullValues() {
        this.limit = null;
        this.offset = null;
    }

    void testZeroValues() {
        this.limit = this.offset = 0;
    }
}
