/*
 * Shows one news article passed in through the intent: onCreate binds the layout, sizes the bar
 * spacers, attaches the presenter and hands it the NewsItem, which the presenter sends back
 * through displayNews to fill title, date, body and source. Without a usable item the screen
 * closes at once. The presenter is attached again in onResume and detached in onPause, so only a
 * visible screen receives calls. The read-article button routes through the presenter to open the
 * item's link.
 */
package at.renrovia.autostrom.feature.info.news.detail;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.DateFormat;
import at.renrovia.autostrom.common.Window;
import at.renrovia.etfdatasource.domain.NewsItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvitra.support.application.CoreActivity;

public class NewsDetailActivity extends CoreActivity implements NewsDetailContract.View {

    public static final String KEY_NEWS = "news";

    /**
     * Created with the activity, so the stored news item lives exactly as long as this screen.
     */
    private final NewsDetailContract.Presenter presenter = new NewsDetailPresenter();

    @BindView(R.id.status_bar_margin) protected View statusBarMargin;
    @BindView(R.id.system_navigation_bar_margin) protected View systemNavigationBarMargin;

    @BindView(R.id.progress_news_detail) protected ProgressBar newsDetailProgress;

    @BindView(R.id.out_news_title) protected TextView newsTitleOut;
    @BindView(R.id.out_news_date) protected TextView newsDateOut;
    @BindView(R.id.out_news_message) protected TextView newsMessageOut;
    @BindView(R.id.out_source) protected TextView sourceOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_detail);
        // Must run after setContentView, since the bound views are looked up in that layout; every
        // bound field is null until then.
        ButterKnife.bind(this);

        setupScreenProperties();

        // The view is attached before setNews so the item is displayed right away rather than only
        // stored.
        presenter.takeView(this);

        // A missing intent, bundle or extra, or a null item, all end the screen instead of showing
        // empty fields.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra(KEY_NEWS)) {

            NewsItem news = (NewsItem) getIntent().getSerializableExtra(KEY_NEWS);
            if (news == null) {
                finish();
            } else {
                presenter.setNews(news);
            }
        } else {
            finish();
        }
    }

    private void setupScreenProperties() {
        // Lets the window lay out behind the system bars; the two spacer views then keep content
        // clear of them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        Integer statusBarHeight = new Window().util().getStatusBarHeight();
        // Writes the height into the spacer's existing layout params; with no known height the top
        // spacer keeps its layout size.
        if (statusBarHeight != null) {
            ViewGroup.LayoutParams layoutParams = statusBarMargin.getLayoutParams();
            layoutParams.height = statusBarHeight;
        }

        Integer softwareNavigationBarHeight = new Window().util()
                                                          .getSoftwareNavigationBarHeight();
        // Without a software navigation bar the bottom spacer is removed from the layout entirely.
        if (softwareNavigationBarHeight != null) {
            ViewGroup.LayoutParams layoutParams = systemNavigationBarMargin.getLayoutParams();
            layoutParams.height = softwareNavigationBarHeight;
        } else {
            systemNavigationBarMargin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches after onPause dropped the view; the first attach already happened in
        // onCreate.
        presenter.takeView(this);
    }

    @Override
    protected void onPause() {
        // Paired with takeView in onResume, so the presenter holds this view only while the screen
        // is in the foreground.
        presenter.dropView();
        super.onPause();
    }

    @OnClick(R.id.action_news_detail_back)
    void onClickedBack() {
        onBackPressed();
    }

    @Override
    public void showProgress(boolean show) {
        newsDetailProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayNews(@NonNull NewsItem news) {
        newsTitleOut.setText(news.getTitle());
        // The published time is parsed with the first pattern and shown as day, short month and
        // year, without the time.
        newsDateOut.setText(new DateFormat().util("yyyy-MM-dd' 'hh:mm:ss")
                                            .getDisplayDate(news.getPublishedAt(), "dd.MMM yyyy"));
        // The description is HTML; links in it become tappable through the movement method set
        // below.
        newsMessageOut.setText(Html.fromHtml(news.getDescription()));
        newsMessageOut.setLinksClickable(true);
        newsMessageOut.setMovementMethod(LinkMovementMethod.getInstance());
        // The source line is shown only when the item has a feed, filled with the feed's name.
        if (news.getFeed() != null) {
            sourceOut.setVisibility(View.VISIBLE);
            sourceOut.setText(getString(R.string.info_news_source, news.getFeed()
                                                                       .getName()));
        } else {
            sourceOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void newsLoadingError() {
        Toast.makeText(this, R.string.info_news_loading_error, Toast.LENGTH_SHORT).show();
        // Closes the screen after the message, since there is nothing to show.
        onBackPressed();
    }

    @OnClick(R.id.action_read_article)
    protected void onReadArticleClicked() {
        presenter.openArticleInWeb();
    }

}
