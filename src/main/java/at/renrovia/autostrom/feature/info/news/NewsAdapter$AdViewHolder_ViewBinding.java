/*
 * Binds an ad row holder's frame container from its layout and clears it on unbind, throwing if
 * unbind runs twice. The lookup fails when the container id is missing or the view is not a
 * FrameLayout.
 */
package at.renrovia.autostrom.feature.info.news;

import android.view.View;
import android.widget.FrameLayout;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class NewsAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.AdViewHolder target;

  public NewsAdapter$AdViewHolder_ViewBinding(NewsAdapter.AdViewHolder target, View source) {
    this.target = target;

    target.newsAdContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_news, "field 'newsAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsAdContainer = null;
  }
}
