/*
 * Shows the notification list in a RecyclerView inside a pull-to-refresh layout. Pulling down asks
 * the presenter for a full reload, and scrolling near the end asks for the next batch. The
 * presenter answers through notificationsLoaded, which replaces or appends to the adapter's list,
 * and through progress and error callbacks. The presenter is attached in onResume and detached in
 * onPause, so a view is held only while the screen is visible.
 */
package at.renrovia.autostrom.feature.info.notifications;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.NotificationItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvitra.android.library.recyclerviewutils.endless.EndlessRecyclerViewOnScrollListener;
import com.melvitra.support.application.CoreActivity;

import java.util.List;

public class NotificationsActivity extends CoreActivity implements NotificationsContract.View {

    /**
     * Built during field initialisation, so the application object must already exist when the
     * activity is constructed.
     */
    private final NotificationsContract.Presenter presenter = new NotificationsPresenter(ETFMobilityApplication.get().connectivity());

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.out_title) protected TextView titleOut;

    @BindView(R.id.refresh_notifications) protected SwipeRefreshLayout notificationsRefresh;
    @BindView(R.id.list_notifications) protected RecyclerView notificationsList;

    private NotificationsAdapter adapter;
    private EndlessRecyclerViewOnScrollListener endlessScrollListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications_list);
        // Binding must follow setContentView; setupToolbar and setupList use the bound views.
        ButterKnife.bind(this);

        setupToolbar();

        setupList();
    }

    /**
     * The screen title goes into titleOut, and the toolbar becomes the action bar with an up arrow
     * that onOptionsItemSelected turns into back.
     */
    private void setupToolbar() {
        toolbar.setTitle("");
        titleOut.setText(getString(R.string.info_notifications_toolbar_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupList() {
        notificationsList.setLayoutManager(new LinearLayoutManager(this));
        // Passing true makes every row show its date.
        adapter = new NotificationsAdapter(true);

        notificationsList.setAdapter(adapter);

        // A pull always reloads, which replaces the adapter's list in notificationsLoaded.
        notificationsRefresh.setOnRefreshListener(() -> presenter.loadNotifications(true));

        setupScrollListener();
    }

    private void setupScrollListener() {
        // Removing an earlier listener first keeps a repeated call from registering two listeners
        // that would each request more.
        if (endlessScrollListener != null) {
            notificationsList.removeOnScrollListener(endlessScrollListener);
        }
        endlessScrollListener = new EndlessRecyclerViewOnScrollListener(5) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // An empty list never triggers paging; only a list that already holds items asks
                // for more.
                if (adapter.getItemCount() > 0) {
                    presenter.loadNotifications(false);
                }
            }

            // Left empty; only onLoadMore is used.
            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {}
        };
        notificationsList.addOnScrollListener(endlessScrollListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        // Paired with takeView in onResume, so the presenter holds this view only while the screen
        // is in the foreground.
        presenter.dropView();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply goes back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void notificationsLoaded(List<NotificationItem> notifications, boolean reload) {
        // A reload replaces the list; otherwise the batch is appended below the existing rows.
        if (reload) {
            adapter.setData(notifications);
        } else {
            adapter.addData(notifications);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // The pull-to-refresh spinner serves as the progress indicator for both reloads and
        // paging.
        notificationsRefresh.setRefreshing(show);
    }

    @Override
    public void showNotificationsLoadingError(boolean finishOnError) {
        Toast.makeText(this, R.string.info_notifications_loading_error, Toast.LENGTH_SHORT).show();
        // When true, the screen is left after the message, as there is nothing to show.
        if (finishOnError) {
            onBackPressed();
        }
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(this, R.string.offline_error, Toast.LENGTH_SHORT).show();
    }

}
