/*
 * Connects BaseNewsActivity's four view fields to the views in its layout and clears them again on
 * unbind. Construction must come after the layout is set, since each lookup by id is required and
 * fails for a missing or wrongly typed view.
 */
package at.renrovia.autostrom.feature.info.news;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseNewsActivity_ViewBinding implements Unbinder {
  private BaseNewsActivity target;

  public BaseNewsActivity_ViewBinding(BaseNewsActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BaseNewsActivity_ViewBinding(BaseNewsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'titleOut'", TextView.class);
    target.newsRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_news, "field 'newsRefresh'", SwipeRefreshLayout.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.list_news, "field 'newsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseNewsActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleOut = null;
    target.newsRefresh = null;
    target.newsList = null;
  }
}
