/*
 * Assigns NotificationsActivity's four @BindView fields from its layout and clears them again;
 * there are no click bindings here. Each lookup is required and throws if the id is missing, and
 * unbind may run only once.
 */
package at.renrovia.autostrom.feature.info.notifications;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    // The whole window content is searched through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'titleOut'", TextView.class);
    target.notificationsRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_notifications, "field 'notificationsRefresh'", SwipeRefreshLayout.class);
    target.notificationsList = Utils.findRequiredViewAsType(source, R.id.list_notifications, "field 'notificationsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.titleOut = null;
    target.notificationsRefresh = null;
    target.notificationsList = null;
  }
}
