/*
 * Keeps the news item for the detail screen and forwards it to the attached view; on request it
 * opens the same item's link in a custom tab.
 */
package at.renrovia.autostrom.feature.info.news.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.NewsItem;

class NewsDetailPresenter implements NewsDetailContract.Presenter {

    private static final String TAG = "NewsDetailPresenter";

    @Nullable
    private NewsDetailContract.View view;

    private String newsId;
    private NewsItem newsItem;

    NewsDetailPresenter() { }

    @Override
    public void setNews(@NonNull NewsItem newsItem) {
        // Stored even without a view, so the link is available once setNews has run; display
        // happens only if a view is attached at this moment.
        this.newsItem = newsItem;
        if (view == null) {
            return;
        }
        view.displayNews(newsItem);
    }

    @Override
    public void openArticleInWeb() {
        // Uses the application-wide navigator, not one passed in, and the item stored by setNews.
        ETFMobilityApplication.get().navigator().showCustomTab(newsItem.getLink());
    }

    @Override
    public void takeView(@NonNull NewsDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        this.view = null;
    }

}
