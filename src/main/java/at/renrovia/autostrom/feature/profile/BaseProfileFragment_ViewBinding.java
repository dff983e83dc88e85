/*
 * Connects BaseProfileFragment's annotated fields and handlers to the inflated layout through
 * ButterKnife. The constructor looks up each view by id, assigns it to the fragment's field and
 * installs listeners that call the fragment's handler methods. Every lookup is required, so a
 * missing id fails at bind time. It keeps its own reference to each view that has a listener, so
 * unbind can remove exactly those listeners and then null every field, after which the fragment's
 * views must not be used.
 */
package at.renrovia.autostrom.feature.profile;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class BaseProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private BaseProfileFragment target;

  /**
   * Held only so unbind can detach the check listener.
   */
  private View notificationsSwitchView;

  private View editProfileImageActionView;

  private View feedbackView;

  private View privacyView;

  private View logoutView;

  private View loginView;

  @UiThread
  public BaseProfileFragment_ViewBinding(final BaseProfileFragment target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is missing from the
    // layout.
    target.statusBarMargin = Utils.findRequiredView(source, R.id.status_bar_margin, "field 'statusBarMargin'");
    target.notLoggedInGroup = Utils.findRequiredViewAsType(source, R.id.group_not_logged_in, "field 'notLoggedInGroup'", Group.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'profileImage'", RoundedImageView.class);
    target.userNameOut = Utils.findRequiredViewAsType(source, R.id.out_user_name, "field 'userNameOut'", TextView.class);
    target.userMemberSinceOut = Utils.findRequiredViewAsType(source, R.id.out_user_member_since, "field 'userMemberSinceOut'", TextView.class);
    target.loggedInGroup = Utils.findRequiredViewAsType(source, R.id.group_logged_in, "field 'loggedInGroup'", Group.class);
    target.addChargingStationGroup = Utils.findRequiredViewAsType(source, R.id.group_add_charging_station, "field 'addChargingStationGroup'", Group.class);
    target.favoritesGroup = Utils.findRequiredViewAsType(source, R.id.group_favorites, "field 'favoritesGroup'", Group.class);
    target.helpGroup = Utils.findRequiredViewAsType(source, R.id.group_help, "field 'helpGroup'", Group.class);
    target.reportAccidentGroup = Utils.findRequiredViewAsType(source, R.id.group_report_accident, "field 'reportAccidentGroup'", Group.class);
    View view;
    // One lookup serves both the field and the listener, so the view is found once and then cast
    // to SwitchCompat.
    view = Utils.findRequiredView(source, R.id.switch_notifications, "field 'notificationsSwitch' and method 'onNotificationCheckChanged'");
    target.notificationsSwitch = Utils.castView(view, R.id.switch_notifications, "field 'notificationsSwitch'", SwitchCompat.class);
    notificationsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards every checked change, including ones set from code, to the fragment.
        target.onNotificationCheckChanged(isChecked);
      }
    });
    target.logoutGroup = Utils.findRequiredViewAsType(source, R.id.group_logout, "field 'logoutGroup'", Group.class);
    target.progressContainer = Utils.findRequiredView(source, R.id.container_profile_progress, "field 'progressContainer'");
    // Same combined field-and-click binding as the switch, but cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.action_edit_profile_image, "field 'editProfileImageAction' and method 'onClickedProfileImage'");
    target.editProfileImageAction = Utils.castView(view, R.id.action_edit_profile_image, "field 'editProfileImageAction'", ImageButton.class);
    editProfileImageActionView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run a
    // posted re-enable, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedProfileImage();
      }
    });
    // These actions have no field, only a click handler, so the view is kept solely for unbinding.
    view = Utils.findRequiredView(source, R.id.action_feedback, "method 'onClickedFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_privacy, "method 'onClickedPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_logout, "method 'onClickedLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_login, "method 'onClickedLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseProfileFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.statusBarMargin = null;
    target.notLoggedInGroup = null;
    target.profileImage = null;
    target.userNameOut = null;
    target.userMemberSinceOut = null;
    target.loggedInGroup = null;
    target.addChargingStationGroup = null;
    target.favoritesGroup = null;
    target.helpGroup = null;
    target.reportAccidentGroup = null;
    target.notificationsSwitch = null;
    target.logoutGroup = null;
    target.progressContainer = null;
    target.editProfileImageAction = null;

    ((CompoundButton) notificationsSwitchView).setOnCheckedChangeListener(null);
    notificationsSwitchView = null;
    // Each click listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the fragment.
    editProfileImageActionView.setOnClickListener(null);
    editProfileImageActionView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
