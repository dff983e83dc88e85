/*
 * Connects FilterActivity's annotated fields and handler methods to the views of its layout, and
 * undoes that in unbind. The constructor looks up each view by ID under a root view and stores it
 * into the matching activity field. For views with a handler, it also registers a listener that
 * calls that handler. Those views are also kept in fields here so unbind can remove the listeners.
 * ButterKnife.bind in onCreate finds this class by its name, so it must stay paired with
 * FilterActivity and be created after setContentView.
 */
package at.renrovia.autostrom.feature.filter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.widget.EtfMobilitySeekbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class FilterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private FilterActivity target;

  /**
   * Each view that carries a listener is held separately so unbind can detach it. The six
   * field-only views (toolbar, title, list, seekbar, operator input and output) are not kept here.
   */
  private View moreView;

  private View powerAllView;

  private View powerMiddleView;

  private View powerHighView;

  private View stateAllView;

  private View stateAvailableView;

  private View freeView;

  private View distanceView;

  private View onlyRenroviaView;

  private View applyView;

  private View resetView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Uses the window's decor view as the search root, so every view in the content set by
    // setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the ID is missing or the view
    // has another type. A layout change therefore shows up at bind time rather than as a null
    // later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'titleOut'", TextView.class);
    target.plugList = Utils.findRequiredViewAsType(source, R.id.list_plugs, "field 'plugList'", RecyclerView.class);
    // For a view with a handler, the view is fetched once as a plain View, cast for the field and
    // reused for the listener. The description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.action_more, "field 'moreAction' and method 'onClickedMore'");
    target.moreAction = Utils.castView(view, R.id.action_more, "field 'moreAction'", TextView.class);
    moreView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been finished on the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_power_all, "field 'powerAllAction' and method 'onPowerAllClicked'");
    target.powerAllAction = Utils.castView(view, R.id.action_power_all, "field 'powerAllAction'", MaterialButton.class);
    powerAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPowerAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_power_middle, "field 'powerMiddleAction' and method 'onPowerMiddleClicked'");
    target.powerMiddleAction = Utils.castView(view, R.id.action_power_middle, "field 'powerMiddleAction'", MaterialButton.class);
    powerMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPowerMiddleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_power_high, "field 'powerHighAction' and method 'onPowerHighClicked'");
    target.powerHighAction = Utils.castView(view, R.id.action_power_high, "field 'powerHighAction'", MaterialButton.class);
    powerHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPowerHighClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_state_all, "field 'stateAllAction' and method 'onStateAllClicked'");
    target.stateAllAction = Utils.castView(view, R.id.action_state_all, "field 'stateAllAction'", MaterialButton.class);
    stateAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStateAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_state_available, "field 'stateAvailableAction' and method 'onStateAvailableClicked'");
    target.stateAvailableAction = Utils.castView(view, R.id.action_state_available, "field 'stateAvailableAction'", MaterialButton.class);
    stateAvailableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStateAvailableClicked();
      }
    });
    // Switches use a checked-change listener instead, without debouncing. It fires on taps and on
    // setChecked calls that change the state, which is how updateFilterValues and setDefaultValues
    // reach onFreeCheckedChanged.
    view = Utils.findRequiredView(source, R.id.switch_free, "field 'freeSwitch' and method 'onFreeCheckedChanged'");
    target.freeSwitch = Utils.castView(view, R.id.switch_free, "field 'freeSwitch'", SwitchCompat.class);
    freeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onFreeCheckedChanged(isChecked);
      }
    });
    // This handler uses distanceSeekbar, and the only-Renrovia handler uses operatorIn, both bound
    // after their listener. That works because registering a listener doesn't call it, so the
    // first call comes after the constructor has finished.
    view = Utils.findRequiredView(source, R.id.switch_distance, "field 'distanceSwitch' and method 'onDistanceCheckedChanged'");
    target.distanceSwitch = Utils.castView(view, R.id.switch_distance, "field 'distanceSwitch'", SwitchCompat.class);
    distanceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onDistanceCheckedChanged(isChecked);
      }
    });
    target.distanceSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_distance, "field 'distanceSeekbar'", EtfMobilitySeekbar.class);
    view = Utils.findRequiredView(source, R.id.switch_only_renrovia, "field 'onlyRenroviaSwitch' and method 'onOnlyRenroviaCheckChanged'");
    target.onlyRenroviaSwitch = Utils.castView(view, R.id.switch_only_renrovia, "field 'onlyRenroviaSwitch'", SwitchCompat.class);
    onlyRenroviaView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onOnlyRenroviaCheckChanged(isChecked);
      }
    });
    target.operatorIn = Utils.findRequiredViewAsType(source, R.id.in_operator, "field 'operatorIn'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.action_apply, "field 'applyAction' and method 'onFilterApplyClicked'");
    target.applyAction = Utils.castView(view, R.id.action_apply, "field 'applyAction'", MaterialButton.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterApplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_reset, "field 'resetAction' and method 'onResetClicked'");
    target.resetAction = Utils.castView(view, R.id.action_reset, "field 'resetAction'", MaterialButton.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResetClicked();
      }
    });
    // operatorOut is bound last. It is the view that takes focus when the keyboard's Done action
    // leaves operatorIn.
    target.operatorOut = Utils.findRequiredViewAsType(source, R.id.out_operator, "field 'operatorOut'", TextView.class);
  }

  /**
   * Reverses the constructor. It clears the target first, so a second call throws
   * IllegalStateException. It then nulls every bound activity field and removes the listener from
   * each held view before dropping it. Afterwards any handler that reads those fields would meet
   * nulls.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleOut = null;
    target.plugList = null;
    target.moreAction = null;
    target.powerAllAction = null;
    target.powerMiddleAction = null;
    target.powerHighAction = null;
    target.stateAllAction = null;
    target.stateAvailableAction = null;
    target.freeSwitch = null;
    target.distanceSwitch = null;
    target.distanceSeekbar = null;
    target.onlyRenroviaSwitch = null;
    target.operatorIn = null;
    target.applyAction = null;
    target.resetAction = null;
    target.operatorOut = null;

    moreView.setOnClickListener(null);
    moreView = null;
    powerAllView.setOnClickListener(null);
    powerAllView = null;
    powerMiddleView.setOnClickListener(null);
    powerMiddleView = null;
    powerHighView.setOnClickListener(null);
    powerHighView = null;
    stateAllView.setOnClickListener(null);
    stateAllView = null;
    stateAvailableView.setOnClickListener(null);
    stateAvailableView = null;
    ((CompoundButton) freeView).setOnCheckedChangeListener(null);
    freeView = null;
    ((CompoundButton) distanceView).setOnCheckedChangeListener(null);
    distanceView = null;
    ((CompoundButton) onlyRenroviaView).setOnCheckedChangeListener(null);
    onlyRenroviaView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
