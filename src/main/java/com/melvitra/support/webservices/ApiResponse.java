package com.melvitra.support.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every web service reply:
 * {@code {"type": 0, "statuscode": 200, "message": "OK"}}. Replies without a payload are read
 * as this class; {@link ApiDetailResponse} and {@link ApiListResponse} add the payload.
 */
public class ApiResponse {

    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("statuscode")
    private Integer code;

    @Expose
    @SerializedName("message")
    private String message;

    public Integer type() {
        return type;
    }

    /**
     * The status code the server put into the envelope; it mirrors the HTTP status.
     */
    public Integer code() {
        return code;
    }

    /**
     * The server's message, e.g. the reason of an error; may be null.
     */
    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "type=" + type +
                ", statuscode=" + code +
                ", message=" + message +
                '}';
    }
}
