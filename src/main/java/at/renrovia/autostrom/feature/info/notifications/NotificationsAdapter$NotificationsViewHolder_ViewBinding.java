/*
 * Fills a notification row holder's four view fields from its item view and clears them on unbind.
 * Each lookup is required, so a row layout lacking one of the ids fails at bind time; unbind
 * throws if called a second time.
 */
package at.renrovia.autostrom.feature.info.notifications;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class NotificationsAdapter$NotificationsViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.NotificationsViewHolder target;

  @UiThread
  public NotificationsAdapter$NotificationsViewHolder_ViewBinding(NotificationsAdapter.NotificationsViewHolder target,
      View source) {
    this.target = target;

    // The source is the row view given to the holder, so ids resolve within that single row.
    target.notificationsDateOut = Utils.findRequiredViewAsType(source, R.id.out_notifications_date, "field 'notificationsDateOut'", TextView.class);
    target.notificationTitleOut = Utils.findRequiredViewAsType(source, R.id.out_notification_title, "field 'notificationTitleOut'", TextView.class);
    target.notificationMessageOut = Utils.findRequiredViewAsType(source, R.id.out_notification_message, "field 'notificationMessageOut'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.NotificationsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsDateOut = null;
    target.notificationTitleOut = null;
    target.notificationMessageOut = null;
    target.divider = null;
  }
}
