/*
 * Looks up each bound view of BaseMyItemsActivity by id, assigns it to its field, and nulls those
 * fields again on unbind. The one-argument constructor searches the window's decor view, so the
 * layout must already be set.
 */
package at.renrovia.autostrom.feature.profile.my_items;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

public class BaseMyItemsActivity_ViewBinding implements Unbinder {
  private BaseMyItemsActivity target;

  public BaseMyItemsActivity_ViewBinding(BaseMyItemsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseMyItemsActivity_ViewBinding(BaseMyItemsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type.
    target.statusBarMargin = Utils.findRequiredView(source, R.id.status_bar_margin, "field 'statusBarMargin'");
    target.systemNavigationBarMargin = Utils.findRequiredView(source, R.id.system_navigation_bar_margin, "field 'systemNavigationBarMargin'");
    target.myItemsMap = Utils.findRequiredViewAsType(source, R.id.map_user_my_items, "field 'myItemsMap'", MapView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myItemsList = Utils.findRequiredViewAsType(source, R.id.list_users_my_items, "field 'myItemsList'", RecyclerView.class);
    target.myItemsProgress = Utils.findRequiredViewAsType(source, R.id.progress_users_my_items, "field 'myItemsProgress'", ProgressBar.class);
    target.myItemsEmptyGroup = Utils.findRequiredViewAsType(source, R.id.group_users_my_items_empty, "field 'myItemsEmptyGroup'", Group.class);
  }

  @Override
  public void unbind() {
    BaseMyItemsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing; afterwards the activity's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarMargin = null;
    target.systemNavigationBarMargin = null;
    target.myItemsMap = null;
    target.toolbar = null;
    target.myItemsList = null;
    target.myItemsProgress = null;
    target.myItemsEmptyGroup = null;
  }
}
