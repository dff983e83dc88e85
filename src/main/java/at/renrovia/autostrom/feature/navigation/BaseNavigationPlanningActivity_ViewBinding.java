/*
 * Connects the planning activity to its layout: it looks up each view by id under a root view and
 * stores it in the activity's matching field. Views with click handlers get a debouncing listener
 * that forwards to the activity's handler method. Those views are also kept here, so unbind can
 * detach their listeners and clear every field. unbind works once; a second call throws.
 */
package at.renrovia.autostrom.feature.navigation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class BaseNavigationPlanningActivity_ViewBinding implements Unbinder {
  private BaseNavigationPlanningActivity target;

  /**
   * The fields of this form hold the views that have click listeners, so unbind can remove the
   * listeners later.
   */
  private View view7f0a016a;

  private View view7f0a0169;

  private View view7f0a007c;

  private View view7f0a0068;

  private View view7f0a0067;

  @UiThread
  public BaseNavigationPlanningActivity_ViewBinding(BaseNavigationPlanningActivity target) {
    // By default the root is the window's decor view, so the ids are looked up in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNavigationPlanningActivity_ViewBinding(final BaseNavigationPlanningActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails at once, and the message names the field and method that need the view.
    view = Utils.findRequiredView(source, R.id.input_navigation_origin_input, "field 'navigationOriginInput' and method 'onClickedOriginInput'");
    target.navigationOriginInput = Utils.castView(view, R.id.input_navigation_origin_input, "field 'navigationOriginInput'", TextInputEditText.class);
    view7f0a016a = view;
    // The debouncing listener drops clicks that come too close together, so a handler does not
    // fire twice from one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedOriginInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_navigation_destination_input, "field 'navigationDestinationInput' and method 'onClickedDestinationInput'");
    target.navigationDestinationInput = Utils.castView(view, R.id.input_navigation_destination_input, "field 'navigationDestinationInput'", TextInputEditText.class);
    view7f0a0169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedDestinationInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_start_navigation, "field 'startNavigationAction' and method 'onClickedStartNavigation'");
    target.startNavigationAction = Utils.castView(view, R.id.action_start_navigation, "field 'startNavigationAction'", MaterialButton.class);
    view7f0a007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedStartNavigation();
      }
    });
    // Views without click handlers are looked up and cast to their field type in one step.
    target.navigationMap = Utils.findRequiredViewAsType(source, R.id.map_navigation, "field 'navigationMap'", MapView.class);
    target.navigateMapGroup = Utils.findRequiredViewAsType(source, R.id.group_navigate_map, "field 'navigateMapGroup'", Group.class);
    target.navigateProgress = Utils.findRequiredViewAsType(source, R.id.progress_navigate, "field 'navigateProgress'", ProgressBar.class);
    target.filterActiveOut = Utils.findRequiredViewAsType(source, R.id.out_navigation_filter_active, "field 'filterActiveOut'", TextView.class);
    target.sheetContainer = Utils.findRequiredViewAsType(source, R.id.container_sheet, "field 'sheetContainer'", LinearLayout.class);
    // This view and the back button only carry a click handler, so they get no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.action_navigation_user_location, "method 'onClickedUserLocation'");
    view7f0a0068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedUserLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_navigation_back, "method 'onClickedBack'");
    view7f0a0067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNavigationPlanningActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null, so it no longer refers to the views after
    // unbind.
    target.navigationOriginInput = null;
    target.navigationDestinationInput = null;
    target.startNavigationAction = null;
    target.navigationMap = null;
    target.navigateMapGroup = null;
    target.navigateProgress = null;
    target.filterActiveOut = null;
    target.sheetContainer = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    view7f0a016a.setOnClickListener(null);
    view7f0a016a = null;
    view7f0a0169.setOnClickListener(null);
    view7f0a0169 = null;
    view7f0a007c.setOnClickListener(null);
    view7f0a007c = null;
    view7f0a0068.setOnClickListener(null);
    view7f0a0068 = null;
    view7f0a0067.setOnClickListener(null);
    view7f0a0067 = null;
  }
}
