/*
 * Contract between the info screen and its presenter. The view receives the progress state,
 * notification and news results, their load errors and an offline notice. The presenter handles
 * the navigation requests for news, notifications, roaming partners and a single news item.
 */
package at.renrovia.autostrom.feature.info;

import at.renrovia.autostrom.feature.info.news.NewsAdapterItem;
import at.renrovia.etfdatasource.domain.NewsItem;
import at.renrovia.etfdatasource.domain.NotificationItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

interface InfoContract {
    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void notificationsLoaded(List<NotificationItem> notifications);

        void notificationsLoadingError();

        void newsLoaded(List<NewsAdapterItem> newsAdapterItems);

        void newsLoadingError();

        void showOfflineError();
    }

    /**
     * Attaching and detaching the view come from BasePresenter, which BaseInfoFragment uses in
     * onResume and onPause.
     */
    interface Presenter extends BasePresenter<View> {
        void openNewsList();

        void openRoamingPartner();

        void openNewsDetail(NewsItem dataSourceNewsItem);

        void openNotificationList();
    }
}
