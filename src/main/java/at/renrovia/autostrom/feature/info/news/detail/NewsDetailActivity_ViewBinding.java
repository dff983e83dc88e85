/*
 * Connects NewsDetailActivity's @BindView fields and @OnClick methods to its layout. The
 * constructor finds each view by id, stores it in the activity's field, and installs click
 * listeners for the back and read-article buttons. unbind undoes all of that and may run only
 * once; a second call throws. The two button views are kept in fields so unbind can remove their
 * listeners.
 */
package at.renrovia.autostrom.feature.info.news.detail;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View backView;

  private View readArticleView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Binds against the window's decor view, so views are searched in the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method if the layout lacks
    // the id, so a missing view shows up at bind time rather than as a later null.
    target.statusBarMargin = Utils.findRequiredView(source, R.id.status_bar_margin, "field 'statusBarMargin'");
    target.systemNavigationBarMargin = Utils.findRequiredView(source, R.id.system_navigation_bar_margin, "field 'systemNavigationBarMargin'");
    target.newsDetailProgress = Utils.findRequiredViewAsType(source, R.id.progress_news_detail, "field 'newsDetailProgress'", ProgressBar.class);
    target.newsTitleOut = Utils.findRequiredViewAsType(source, R.id.out_news_title, "field 'newsTitleOut'", TextView.class);
    target.newsDateOut = Utils.findRequiredViewAsType(source, R.id.out_news_date, "field 'newsDateOut'", TextView.class);
    target.newsMessageOut = Utils.findRequiredViewAsType(source, R.id.out_news_message, "field 'newsMessageOut'", TextView.class);
    target.sourceOut = Utils.findRequiredViewAsType(source, R.id.out_source, "field 'sourceOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_news_detail_back, "method 'onClickedBack'");
    backView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_read_article, "method 'onReadArticleClicked'");
    readArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReadArticleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarMargin = null;
    target.systemNavigationBarMargin = null;
    target.newsDetailProgress = null;
    target.newsTitleOut = null;
    target.newsDateOut = null;
    target.newsMessageOut = null;
    target.sourceOut = null;

    // Listeners are removed too, since each one holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    readArticleView.setOnClickListener(null);
    readArticleView = null;
  }
}
