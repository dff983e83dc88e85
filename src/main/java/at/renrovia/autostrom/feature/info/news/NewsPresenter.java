/*
 * Drives the paged news list: loadNews asks the LoadNews use case for PAGE_SIZE items starting at
 * pagingIndex, turns each NewsItem into an adapter row and hands the rows to the attached view,
 * which replaces or extends its list. pagingIndex is state shared between calls: a reload resets
 * it to zero and each successful page advances it by the number of items received. takeView
 * attaches a view and immediately reloads. dropView detaches it, and callbacks that arrive after
 * that are ignored. Selecting a row opens the detail screen with the item passed along.
 */
package at.renrovia.autostrom.feature.info.news;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.domain.news.LoadNews;
import at.renrovia.autostrom.feature.info.news.detail.NewsDetailActivity;
import at.renrovia.etfdatasource.domain.NewsItem;

import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;

class NewsPresenter implements NewsContract.Presenter {

    /**
     * Items requested per call; the next request starts after however many items actually arrived,
     * not after a fixed page.
     */
    private static final int PAGE_SIZE = 30;

    private final RenroviaUiNavigator navigator;
    private final Connectivity connectivity;

    @Nullable
    private NewsContract.View view;

    /**
     * Offset of the next item to request; it counts items, not pages, so after two full pages it
     * is 60.
     */
    private int pagingIndex;

    /**
     * When true, the first page gets an extra ad row inserted.
     */
    private final boolean etfNewsList;

    NewsPresenter(RenroviaUiNavigator navigator, Connectivity connectivity, boolean etfNewsList) {
        this.pagingIndex = 0;
        this.navigator = navigator;
        this.connectivity = connectivity;

        this.etfNewsList = etfNewsList;
    }

    @Override
    public void loadNews(boolean reload) {
        // Without a view there is nowhere to show progress or results, so nothing is requested.
        if (view == null) {
            return;
        }
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }
        // A reload starts again from the first page; offline it changes nothing.
        if (reload) {
            pagingIndex = 0;
        }
        view.showProgress(true);
        // The request carries the offset as it is at this moment; the reload flag is captured by
        // the callback and decides below whether new rows replace or extend the list.
        UseCaseHandler.getInstance().execute(new LoadNews(),
                new LoadNews.RequestValues(pagingIndex, PAGE_SIZE),
                new UseCase.UseCaseCallback<LoadNews.ResponseValues>() {
                    @Override
                    public void onSuccess(LoadNews.ResponseValues response) {
                        // The view may have been dropped while the request ran.
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);

                        // An empty result counts as a loading error only for a reload or the first
                        // page; an empty later page falls through to the else branch and is passed
                        // on as an empty append.
                        if (response.news().isEmpty() && (reload || pagingIndex == 0)) {
                            view.showNewsLoadingError(true);
                        } else {
                            List<NewsAdapterItem> data = new ArrayList<>();
                            for (NewsItem newsItem : response.news()) {
                                data.add(new NewsAdapterNewsItem(newsItem));
                            }

                            // the first page of the ETF news list contains an ad after the third item
                            if (etfNewsList && pagingIndex == 0) {
                                // With more than three rows the ad becomes the fourth row, e.g.
                                // index 3 of 30 items; with three or fewer it is appended at the
                                // end, so two items give item, item, ad.
                                if (data.size() > 3) {
                                    data.add(3, new NewsAdapterAdItem());
                                } else {
                                    data.add(new NewsAdapterAdItem());
                                }
                            }

                            // Advances by real items only; the ad row is not counted, so a 30-item
                            // first page moves the offset to 30 even though 31 rows were shown.
                            pagingIndex += response.news().size();

                            view.newsLoaded(data, reload);
                        }
                    }

                    @Override
                    public void onError(LoadNews.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        // A failure on a reload or on the first page passes true; a failure while
                        // fetching a later page passes false.
                        view.showNewsLoadingError(reload || pagingIndex == 0);
                    }
                });
    }

    @Override
    public void openNewsItem(NewsItem newsItem) {
        Bundle bundle = new Bundle();
        // The item travels as a Serializable extra under the key that NewsDetailActivity reads
        // back in onCreate.
        bundle.putSerializable(NewsDetailActivity.KEY_NEWS, newsItem);
        navigator.startActivity(NewsDetailActivity.class, bundle);
    }

    @Override
    public void takeView(@NonNull NewsContract.View view) {
        this.view = view;
        // Attaching a view always starts again from the first page.
        loadNews(true);
    }

    @Override
    public void dropView() {
        this.view = null;
    }
}
