package com.melvitra.support.webservices.v2.data;

import android.util.Log;

import com.melvitra.support.webservices.v2.ListLoadedCallback;
import com.melvitra.support.webservices.v2.ListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the items of a {@link ListResponse} reply to a {@link ListLoadedCallback}, as a new
 * list; a failed request passes an empty list. Raw, so one callback of the item type serves a call
 * of any model type that implements it.
 *
 * @param <T> the item type
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ListResponseCallback<T> implements Callback {

    private static final String TAG = "ListResponseCallback";

    private final boolean debug;
    private final ListLoadedCallback<T> callback;

    /**
     * @param debug true logs each reply
     */
    public ListResponseCallback(boolean debug, ListLoadedCallback<T> callback) {
        this.debug = debug;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseInfo info = ResponseInfo.of(response);
        if (debug) {
            Log.d(TAG, "[onResponse] " + info + " " + response.body());
        }
        List<T> list = new ArrayList<>();
        if (info.isSuccessful() && response.body() instanceof ListResponse) {
            ListResponse page = (ListResponse) response.body();
            list.addAll(page.list());
            info.page(page, list.size());
        }
        callback.onList(list, info);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (debug) {
            Log.d(TAG, "[onFailure]", t);
        }
        callback.onList(new ArrayList<>(), ResponseInfo.failure(t));
    }
}
