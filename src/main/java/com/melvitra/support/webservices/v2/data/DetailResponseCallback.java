package com.melvitra.support.webservices.v2.data;

import android.util.Log;

import com.melvitra.support.webservices.ApiDetailResponse;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the item of an {@link ApiDetailResponse} reply to a {@link DetailLoadedCallback}; a
 * failed request passes null. Raw, so one callback of the item type serves a call of any model
 * type that implements it.
 *
 * @param <T> the item type
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DetailResponseCallback<T> implements Callback {

    private static final String TAG = "DetailResponseCallback";

    private final boolean debug;
    private final DetailLoadedCallback<T> callback;

    public DetailResponseCallback(DetailLoadedCallback<T> callback) {
        this(false, callback);
    }

    /**
     * @param debug true logs each reply
     */
    public DetailResponseCallback(boolean debug, DetailLoadedCallback<T> callback) {
        this.debug = debug;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseInfo info = ResponseInfo.of(response);
        if (debug) {
            Log.d(TAG, "[onResponse] " + info + " " + response.body());
        }
        T item = null;
        if (info.isSuccessful() && response.body() instanceof ApiDetailResponse) {
            item = (T) ((ApiDetailResponse) response.body()).detail();
        }
        callback.onItem(item, info);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (debug) {
            Log.d(TAG, "[onFailure]", t);
        }
        callback.onItem(null, ResponseInfo.failure(t));
    }
}
