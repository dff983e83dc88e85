/*
 * Shared base for the info screen. It inflates fragment_info, binds its views with ButterKnife,
 * sets up the notification and news lists, and passes clicks to an InfoPresenter. The presenter
 * answers through the InfoContract.View methods, which switch list visibility and feed the
 * adapters. The presenter is attached in onResume and detached in onPause, so its results reach
 * the fragment only while it is resumed. Subclasses add their own setup through setupViews.
 */
package at.renrovia.autostrom.feature.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.feature.info.news.BaseNewsAdapter;
import at.renrovia.autostrom.feature.info.news.NewsAdapter;
import at.renrovia.autostrom.feature.info.news.NewsAdapterItem;
import at.renrovia.autostrom.feature.info.notifications.NotificationsAdapter;
import at.renrovia.etfdatasource.domain.NewsItem;
import at.renrovia.etfdatasource.domain.NotificationItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

public abstract class BaseInfoFragment extends Fragment implements InfoContract.View, BaseNewsAdapter.NewsInteractionListener {

    @BindView(R.id.container_info_progress)
    protected View infoProgress;
    @BindView(R.id.list_info_notifications)
    protected RecyclerView notificationsList;
    @BindView(R.id.list_info_news)
    protected RecyclerView newsList;
    @BindView(R.id.group_roaming_partner)
    protected Group roamingPartnerGroup;

    /**
     * Built when the fragment object is created, using the application's navigator and
     * connectivity; each fragment instance gets its own presenter.
     */
    protected final InfoContract.Presenter presenter = new InfoPresenter(ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().connectivity());
    private NotificationsAdapter notificationsAdapter;
    private BaseNewsAdapter newsAdapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        // Binding has to come first because setupViews and setupLists read the bound fields; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Subclass setup runs before the lists are created.
        setupViews();
        setupLists();

        return view;
    }

    private void setupLists(){
        notificationsList.setLayoutManager(new LinearLayoutManager(getContext()));
        notificationsAdapter = new NotificationsAdapter(false);
        notificationsList.setAdapter(notificationsAdapter);

        newsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is the listener, so a news tap comes back through onClickedNewsItem.
        newsAdapter = new NewsAdapter(this);
        newsList.setAdapter(newsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter gets the view again on every resume.
        presenter.takeView(this);
    }

    @Override
    public void onPause() {
        // Detach happens before super.onPause, so no presenter result is delivered while the
        // fragment is paused.
        presenter.dropView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which stay null until the next onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.action_info_news_more)
    void onClickedNewsMore() {
        presenter.openNewsList();
    }

    @OnClick(R.id.action_info_notification_more)
    void onClickedNotificationMore() {
        presenter.openNotificationList();
    }

    @OnClick(R.id.action_info_roamingpartner_more)
    void onClickedShowRoamingPartner() {
        presenter.openRoamingPartner();
    }

    @Override
    public void onClickedNewsItem(NewsItem newsItem) {
        presenter.openNewsDetail(newsItem);
    }

    @Override
    public void showProgress(boolean show) {
        infoProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notificationsLoaded(List<NotificationItem> notifications) {
        // Shows the list again in case an earlier error hid it.
        notificationsList.setVisibility(View.VISIBLE);
        notificationsAdapter.setData(notifications);
    }

    @Override
    public void notificationsLoadingError() {
        // On error the list is hidden entirely rather than shown empty.
        notificationsList.setVisibility(View.GONE);
    }

    @Override
    public void newsLoaded(List<NewsAdapterItem> newsAdapterItems) {
        newsList.setVisibility(View.VISIBLE);
        newsAdapter.setData(newsAdapterItems);
    }

    @Override
    public void newsLoadingError() {
        newsList.setVisibility(View.GONE);
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from onCreateView after binding and before the lists are set up.
     */
    protected abstract void setupViews();
}
