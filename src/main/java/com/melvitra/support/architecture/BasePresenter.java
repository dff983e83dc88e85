package com.melvitra.support.architecture;

/**
 * Presenter of an MVP contract. The view is attached with {@link #takeView} (usually in onResume)
 * and detached with {@link #dropView} (usually in onPause).
 *
 * @param <V> the view type
 */
public interface BasePresenter<V> {

    void takeView(V view);

    void dropView();
}
