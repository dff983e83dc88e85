/*
 * Loads notifications page by page through the LoadNotifications use case and pushes results,
 * progress and errors to an attached view. takeView attaches the view and starts a first load.
 * After dropView detaches it, new loads and pending callbacks do nothing. pagingIndex is kept
 * between calls and counts the notifications already received, so each request asks for PAGE_SIZE
 * items starting at that offset.
 */
package at.renrovia.autostrom.feature.info.notifications;

import at.renrovia.autostrom.domain.notifications.LoadNotifications;

import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

class NotificationsPresenter implements NotificationsContract.Presenter {

    private static final int PAGE_SIZE = 30;
    private NotificationsContract.View view;
    /**
     * Offset of the next page. It is reset to 0 on an initial load and grows by the number of
     * items each successful page returns, e.g. 0, then 30, then 60 after two full pages.
     */
    private int pagingIndex = 0;
    private final Connectivity connectivity;

    NotificationsPresenter(Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    public void takeView(NotificationsContract.View view) {
        this.view = view;
        loadNotifications(true);
    }

    @Override
    public void loadNotifications(boolean initialLoad) {
        // With no view attached there is nothing to show, so no request is made.
        if (view == null) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        // A refresh restarts at offset 0, while a non-initial call continues where the last page
        // ended.
        if (initialLoad) {
            pagingIndex = 0;
        }

        view.showProgress(true);

        UseCaseHandler.getInstance().execute(new LoadNotifications(), new LoadNotifications.RequestValues(pagingIndex, PAGE_SIZE),
                new UseCase.UseCaseCallback<LoadNotifications.ResponseValues>() {
                    @Override
                    public void onSuccess(LoadNotifications.ResponseValues response) {
                        // The view may have been dropped while the request was running.
                        if (view == null) {
                            return;
                        }

                        view.showProgress(false);

                        // No notifications on a first page: show the error state
                        if (response.notifications().isEmpty() && (initialLoad || pagingIndex == 0)) {
                            view.showNotificationsLoadingError(true);
                        } else {
                            // An empty later page adds 0, so the next call asks for the same
                            // offset again.
                            pagingIndex += response.notifications().size();
                            view.notificationsLoaded(response.notifications(), initialLoad);
                        }
                    }

                    @Override
                    public void onError(LoadNotifications.ResponseValues response) {
                        if (view == null) {
                            return;
                        }

                        view.showProgress(false);

                        // The flag is true only when the failed request was for a first page.
                        view.showNotificationsLoadingError(initialLoad || pagingIndex == 0);
                    }
                });
    }

    @Override
    public void dropView() {
        this.view = null;
    }
}
