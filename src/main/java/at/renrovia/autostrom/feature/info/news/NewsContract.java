/*
 * Defines how the news list screen and its presenter talk to each other: the presenter loads pages
 * and opens items, and the view receives rows, progress and error signals.
 */
package at.renrovia.autostrom.feature.info.news;

import at.renrovia.etfdatasource.domain.NewsItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

interface NewsContract {

    interface View extends BaseView<Presenter> {
        /**
         * When replace is true the rows replace the list; otherwise the view may append them.
         */
        void newsLoaded(List<NewsAdapterItem> newsItems, boolean replace);
        void showProgress(boolean show);
        void showNewsLoadingError(boolean finishIfEmpty);
        void showOfflineError();
    }

    interface Presenter extends BasePresenter<View> {
        void openNewsItem(NewsItem item);
        void loadNews(boolean isPullToRefresh);
    }
}
