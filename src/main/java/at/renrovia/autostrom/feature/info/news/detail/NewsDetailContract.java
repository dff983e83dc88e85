/*
 * Pairs the news detail screen with its presenter: the view renders an item, progress and a
 * loading error, and the presenter receives the item and opens its full article.
 */
package at.renrovia.autostrom.feature.info.news.detail;

import androidx.annotation.NonNull;

import at.renrovia.etfdatasource.domain.NewsItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

interface NewsDetailContract {

    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void displayNews(@NonNull final NewsItem news);

        void newsLoadingError();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Supplies the item to show; openArticleInWeb reads the item stored here.
         */
        void setNews(@NonNull final NewsItem news);

        void openArticleInWeb();
    }

}
