/*
 * Base screen for a paged news list: it binds the layout views, fills a RecyclerView through
 * NewsAdapter, and forwards refresh, scroll-to-end and item clicks to a NewsPresenter. The
 * presenter is attached in onResume and detached in onPause. It calls back into newsLoaded,
 * showProgress and the error methods to update the list and the swipe indicator. Subclasses choose
 * the list kind through isETFNewsList.
 */
package at.renrovia.autostrom.feature.info.news;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.NewsItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvitra.android.library.recyclerviewutils.endless.EndlessRecyclerViewOnScrollListener;
import com.melvitra.support.application.CoreActivity;

import java.util.List;

public abstract class BaseNewsActivity extends CoreActivity implements NewsContract.View,
        BaseNewsAdapter.NewsInteractionListener {

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.out_title) protected TextView titleOut;
    @BindView(R.id.refresh_news) protected SwipeRefreshLayout newsRefresh;
    @BindView(R.id.list_news) protected RecyclerView newsList;

    /**
     * Built when the activity object is constructed, before onCreate, so isETFNewsList runs on a
     * subclass whose own fields are not yet initialised and must not depend on them.
     */
    private final NewsContract.Presenter presenter = new NewsPresenter(
            ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().connectivity(),
            this.isETFNewsList()
    );
    private BaseNewsAdapter adapter;
    private EndlessRecyclerViewOnScrollListener endlessScrollListener;

    protected abstract boolean isETFNewsList();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        setupToolbar();
        setupList();
    }

    private void setupToolbar() {
        // The toolbar's own title is blanked; the visible title is the separate titleOut text
        // view.
        toolbar.setTitle("");
        titleOut.setText(getString(R.string.info_news_toolbar_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupList() {
        newsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this);
        newsList.setAdapter(adapter);

        // Pull-to-refresh asks for a load that replaces the list.
        newsRefresh.setOnRefreshListener(() -> presenter.loadNews(true));

        setupScrollListener();
    }

    private void setupScrollListener() {
        // Removing the old listener first keeps repeated calls from stacking listeners that would
        // each request another page.
        if (endlessScrollListener != null) {
            newsList.removeOnScrollListener(endlessScrollListener);
        }
        endlessScrollListener = new EndlessRecyclerViewOnScrollListener(5) {

            @Override
            public void onLoadMore(final int currentPage, final int totalItemsCount) {
                // An empty list never triggers paging from scrolling; the first fill has to come
                // from another load, such as a refresh.
                if (adapter.getItemCount() > 0) {
                    presenter.loadNews(false);
                }
            }

            @Override
            public void onScroll(final RecyclerView recyclerView, final int dx, final int dy) { }
        };
        newsList.addOnScrollListener(endlessScrollListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause limits the presenter's view reference to the
        // time the screen is in the foreground.
        presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        presenter.dropView();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickedNewsItem(final NewsItem item) {
        presenter.openNewsItem(item);
    }

    @Override
    public void newsLoaded(final List<NewsAdapterItem> news, final boolean refreshed) {
        // Appends a page unless the list is empty or the load was a refresh. Example: with 10 rows
        // shown, a paged result of 10 gives 20 rows, while a refresh result of 10 replaces them
        // with those 10.
        if (adapter.getItemCount() > 0 && !refreshed) {
            adapter.addData(news);
        } else {
            adapter.setData(news);
        }
    }

    @Override
    public void showProgress(final boolean show) {
        newsRefresh.setRefreshing(show);
    }

    @Override
    public void showNewsLoadingError(final boolean finishIfEmpty) {
        Toast.makeText(this, R.string.info_news_loading_error, Toast.LENGTH_SHORT).show();
        if (finishIfEmpty) {
            // Closes the screen when the caller asks for it, by the same path as the Up button.
            onBackPressed();
        }
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(this, R.string.offline_error, Toast.LENGTH_SHORT).show();
    }
}
