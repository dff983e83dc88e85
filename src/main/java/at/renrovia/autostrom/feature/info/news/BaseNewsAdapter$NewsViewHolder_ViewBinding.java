/*
 * Binds a news row holder's three text views and divider to its item layout, and routes clicks on
 * the row container to the holder's onClickedNewsItem. The container view is kept so that unbind
 * can detach the click listener as well as clearing the view fields.
 */
package at.renrovia.autostrom.feature.info.news;

import android.view.View;
import android.widget.TextView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class BaseNewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private BaseNewsAdapter.NewsViewHolder target;

  private View containerNewsView;

  public BaseNewsAdapter$NewsViewHolder_ViewBinding(final BaseNewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    View view;
    target.newsDateOut = Utils.findRequiredViewAsType(source, R.id.out_news_date, "field 'newsDateOut'", TextView.class);
    target.newsTitleOut = Utils.findRequiredViewAsType(source, R.id.out_news_title, "field 'newsTitleOut'", TextView.class);
    target.newsMessageOut = Utils.findRequiredViewAsType(source, R.id.out_news_message, "field 'newsMessageOut'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.container_news, "method 'onClickedNewsItem'");
    containerNewsView = view;
    // The debouncing listener collapses rapid repeated taps, so one gesture opens one item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedNewsItem();
      }
    });
  }

  @Override
  public void unbind() {
    BaseNewsAdapter.NewsViewHolder target = this.target;
    // Unbinding twice throws; the holder's listener and bound item are left untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsDateOut = null;
    target.newsTitleOut = null;
    target.newsMessageOut = null;
    target.divider = null;

    // Removing the listener stops a late click from reaching a holder whose view fields are
    // already null.
    containerNewsView.setOnClickListener(null);
    containerNewsView = null;
  }
}
