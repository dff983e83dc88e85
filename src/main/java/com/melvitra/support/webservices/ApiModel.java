package com.melvitra.support.webservices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.io.Serializable;

/**
 * Base class of all models the web services send: every item carries its id and its item type.
 * Serializable, so models can travel in Bundles.
 */
public abstract class ApiModel implements Serializable {

    @Expose
    @SerializedName("id")
    @Since(1.0)
    private String id;

    @Expose
    @SerializedName("type")
    @Since(1.0)
    private Integer type;

    public String id() {
        return id;
    }

    public Integer type() {
        return type;
    }
}
