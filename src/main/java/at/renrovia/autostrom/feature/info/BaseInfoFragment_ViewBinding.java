/*
 * ButterKnife binding for BaseInfoFragment. The constructor looks up required views by id, assigns
 * them to the fragment's fields, and attaches debouncing click listeners that call the fragment's
 * three "more" handlers. unbind reverses both steps and may run only once per binding.
 */
package at.renrovia.autostrom.feature.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private BaseInfoFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view7f0a0054;

  private View view7f0a0055;

  private View view7f0a0056;

  @UiThread
  public BaseInfoFragment_ViewBinding(final BaseInfoFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from the layout; the quoted text names the field
    // or method in that failure message.
    target.infoProgress = Utils.findRequiredView(source, R.id.container_info_progress, "field 'infoProgress'");
    target.notificationsList = Utils.findRequiredViewAsType(source, R.id.list_info_notifications, "field 'notificationsList'", RecyclerView.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.list_info_news, "field 'newsList'", RecyclerView.class);
    target.roamingPartnerGroup = Utils.findRequiredViewAsType(source, R.id.group_roaming_partner, "field 'roamingPartnerGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.action_info_news_more, "method 'onClickedNewsMore'");
    view7f0a0054 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before doClick forwards one to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedNewsMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_info_notification_more, "method 'onClickedNotificationMore'");
    view7f0a0055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedNotificationMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_info_roamingpartner_more, "method 'onClickedShowRoamingPartner'");
    view7f0a0056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedShowRoamingPartner();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Null fields stop the fragment from holding views after its view is destroyed.
    target.infoProgress = null;
    target.notificationsList = null;
    target.newsList = null;
    target.roamingPartnerGroup = null;

    // Removing the listeners stops the views from keeping a reference back to the fragment.
    view7f0a0054.setOnClickListener(null);
    view7f0a0054 = null;
    view7f0a0055.setOnClickListener(null);
    view7f0a0055 = null;
    view7f0a0056.setOnClickListener(null);
    view7f0a0056 = null;
  }
}
