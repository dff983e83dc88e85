/*
 * Turns a Retrofit reply or a transport failure into a ResponseInfo and hands it on. The body is
 * not read here; ResponseInfo.of derives success and the error message, reading the envelope from
 * an error body if needed.
 */
package com.melvitra.support.webservices.v2.data;

import com.melvitra.support.webservices.ApiResponse;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the outcome of a request without payload to a {@link PlainLoadedCallback}.
 */
public class PlainResponseCallback implements Callback<ApiResponse> {

    private final PlainLoadedCallback callback;

    public PlainResponseCallback(PlainLoadedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        callback.onLoaded(ResponseInfo.of(response));
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Both status codes become -1 here.
        callback.onLoaded(ResponseInfo.failure(t));
    }
}
