/*
 * Drives the info screen: it opens the notification list, the news list, a news detail and the
 * roaming-partner web page through the navigator, and on takeView fetches notifications and news
 * side by side. Both loads share the view reference and two completion flags. Each callback sets
 * its own flag and hides the progress indicator only once the other flag is also set. takeView
 * must come before the loads, and dropView detaches the view, after which callbacks only update
 * the flags.
 */
package at.renrovia.autostrom.feature.info;

import android.os.Bundle;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.domain.news.LoadNews;
import at.renrovia.autostrom.domain.notifications.LoadNotifications;
import at.renrovia.autostrom.feature.info.news.NewsActivity;
import at.renrovia.autostrom.feature.info.news.NewsAdapterItem;
import at.renrovia.autostrom.feature.info.news.NewsAdapterNewsItem;
import at.renrovia.autostrom.feature.info.news.detail.NewsDetailActivity;
import at.renrovia.autostrom.feature.info.notifications.NotificationsActivity;
import at.renrovia.etfdatasource.domain.NewsItem;

import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;

class InfoPresenter implements InfoContract.Presenter {

    private final RenroviaUiNavigator navigator;
    private final Connectivity connectivity;

    private InfoContract.View view;

    /**
     * Completion flags for the current round, set after either success or error, so a failed load
     * still lets the progress indicator close.
     */
    private boolean newsLoaded = false;
    private boolean notificationsLoaded = false;

    InfoPresenter(final RenroviaUiNavigator navigator, final Connectivity connectivity) {
        this.navigator = navigator;
        this.connectivity = connectivity;
    }

    @Override
    public void openNotificationList() {
        navigator.startActivity(NotificationsActivity.class, null);
    }

    @Override
    public void openNewsList() {
        navigator.startActivity(NewsActivity.class, null);
    }

    @Override
    public void openRoamingPartner() {
        navigator.showCustomTab(navigator.getActivity().getString(R.string.url_info_roamingpartner));
    }

    /**
     * The item travels serialized in the bundle under NewsDetailActivity.KEY_NEWS, so NewsItem has
     * to stay Serializable.
     */
    @Override
    public void openNewsDetail(final NewsItem item) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(NewsDetailActivity.KEY_NEWS, item);
        navigator.startActivity(NewsDetailActivity.class, bundle);
    }

    @Override
    public void takeView(final InfoContract.View view) {
        this.view = view;

        // When offline, nothing is requested and the progress indicator is never shown.
        if (connectivity.isOffline()) {
            view.showOfflineError();
        } else {
            view.showProgress(true);
            // Both loads start again, so neither counts as finished from an earlier round.
            newsLoaded = false;
            notificationsLoaded = false;
            loadNotifications();
            loadNews();
        }
    }

    private void loadNotifications() {
        if (view == null) return;

        UseCaseHandler.getInstance().execute(new LoadNotifications(), new LoadNotifications.RequestValues(0, 2), new UseCase.UseCaseCallback<LoadNotifications.ResponseValues>() {
            @Override
            public void onSuccess(final LoadNotifications.ResponseValues responseValues) {
                // The flag is set before the null check, so the round's state stays right even if
                // the view was dropped mid-load. Example: notifications finish first while news is
                // pending, so the spinner stays; when news then finishes, it sees this flag and
                // hides the spinner.
                notificationsLoaded = true;
                if (view == null) return;
                view.notificationsLoaded(responseValues.notifications());
                if (newsLoaded) {
                    view.showProgress(false);
                }
            }

            @Override
            public void onError(final LoadNotifications.ResponseValues responseValues) {
                // An error counts as finished too; the view shows the error for this section while
                // the other section may still be loading.
                notificationsLoaded = true;
                if (view == null) return;
                view.notificationsLoadingError();
                if (newsLoaded) {
                    view.showProgress(false);
                }
            }
        });
    }

    private void loadNews() {
        if (view == null) return;

        UseCaseHandler.getInstance().execute(new LoadNews(), new LoadNews.RequestValues(0, 2), new UseCase.UseCaseCallback<LoadNews.ResponseValues>() {
            @Override
            public void onSuccess(final LoadNews.ResponseValues responseValues) {
                newsLoaded = true;
                if (view == null) return;
                // Each NewsItem is wrapped as a news row; no ad rows are added here.
                final List<NewsAdapterItem> data = new ArrayList<>();
                for (final NewsItem item : responseValues.news()) {
                    data.add(new NewsAdapterNewsItem(item));
                }
                view.newsLoaded(data);
                if (notificationsLoaded) {
                    view.showProgress(false);
                }
            }

            @Override
            public void onError(final LoadNews.ResponseValues responseValues) {
                newsLoaded = true;
                if (view == null) return;
                view.newsLoadingError();
                if (notificationsLoaded) {
                    view.showProgress(false);
                }
            }
        });
    }

    @Override
    public void dropView() {
        // Pending loads are not cancelled; their callbacks still set the flags but no longer reach
        // the view.
        view = null;
    }
}
