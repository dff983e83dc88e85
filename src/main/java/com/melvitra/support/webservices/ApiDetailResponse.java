package com.melvitra.support.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply holding one item in {@code "detailresponse"} (alternate {@code "detail"}).
 *
 * @param <T> The item type, extending {@link ApiModel}
 */
public class ApiDetailResponse<T extends ApiModel> extends ApiResponse {

    @Expose
    @SerializedName(value = "detailresponse", alternate = "detail")
    private T detailresponse;

    /**
     * Returns the item, or null when the reply holds none.
     */
    public T detail() {
        return detailresponse;
    }

    @Override
    public String toString() {
        return "ApiDetailResponse{" +
                "type=" + type() +
                ", statuscode=" + code() +
                ", detailresponse=" + detailresponse +
                '}';
    }
}
