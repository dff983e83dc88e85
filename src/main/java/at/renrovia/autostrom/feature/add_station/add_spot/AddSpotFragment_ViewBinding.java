/*
 * Connects AddSpotFragment's fields to views in its root layout and routes three widgets to its
 * handlers: checked changes of the free switch go to onIsFreeCheckChanged, and clicks on the
 * create and cancel buttons go through debouncing listeners to onClickedAddSpot and
 * onClickedCancelCreateSpot. Each lookup throws an exception naming the field if the id is missing
 * or the view has the wrong type. unbind undoes all of it once and throws on a second call.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.widget.EtfMobilitySeekbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class AddSpotFragment_ViewBinding implements Unbinder {
  private AddSpotFragment target;

  /**
   * These three View fields keep the widgets that got listeners, so unbind can remove those
   * listeners after the fragment's fields are cleared.
   */
  private View view7f0a02c5;

  private View view7f0a0039;

  private View view7f0a0038;

  @UiThread
  public AddSpotFragment_ViewBinding(final AddSpotFragment target, View source) {
    this.target = target;

    View view;
    target.plugList = Utils.findRequiredViewAsType(source, R.id.list_plugs, "field 'plugList'", RecyclerView.class);
    target.chargingPowerInput = Utils.findRequiredViewAsType(source, R.id.input_charging_power_input, "field 'chargingPowerInput'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.switch_costs_free, "field 'isFreeSwitch' and method 'onIsFreeCheckChanged'");
    target.isFreeSwitch = Utils.castView(view, R.id.switch_costs_free, "field 'isFreeSwitch'", SwitchCompat.class);
    // The checked listener is installed here, before the fragment builds its lists, and from then
    // on every real state change of the switch reaches onIsFreeCheckChanged.
    view7f0a02c5 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onIsFreeCheckChanged(p1);
      }
    });
    target.costsSeekbar = Utils.findRequiredViewAsType(source, R.id.renrovia_seekbar_costs, "field 'costsSeekbar'", EtfMobilitySeekbar.class);
    target.paymentOptionsList = Utils.findRequiredViewAsType(source, R.id.list_payment_options, "field 'paymentOptionsList'", RecyclerView.class);
    target.paymentGroup = Utils.findRequiredViewAsType(source, R.id.group_payment_options, "field 'paymentGroup'", Group.class);
    target.autheticationOptionsList = Utils.findRequiredViewAsType(source, R.id.list_authentication_options, "field 'autheticationOptionsList'", RecyclerView.class);
    target.usageOptionsList = Utils.findRequiredViewAsType(source, R.id.list_usage_options, "field 'usageOptionsList'", RecyclerView.class);
    // progress is looked up as a plain View, so any view type works for that id.
    target.progress = Utils.findRequiredView(source, R.id.container_add_plug_progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.action_add_spot_create, "field 'createSpotAction' and method 'onClickedAddSpot'");
    target.createSpotAction = Utils.castView(view, R.id.action_add_spot_create, "field 'createSpotAction'", MaterialButton.class);
    view7f0a0039 = view;
    // Each click on create makes onClickedAddSpot parse the input and submit again, so filtering
    // rapid repeats keeps one tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAddSpot();
      }
    });
    // The cancel button gets only a click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.action_add_spot_cancel, "method 'onClickedCancelCreateSpot'");
    view7f0a0038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedCancelCreateSpot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten bound fields are nulled so the fragment no longer holds the views; then the switch's
    // checked listener and the two click listeners are removed.
    target.plugList = null;
    target.chargingPowerInput = null;
    target.isFreeSwitch = null;
    target.costsSeekbar = null;
    target.paymentOptionsList = null;
    target.paymentGroup = null;
    target.autheticationOptionsList = null;
    target.usageOptionsList = null;
    target.progress = null;
    target.createSpotAction = null;

    ((CompoundButton) view7f0a02c5).setOnCheckedChangeListener(null);
    view7f0a02c5 = null;
    view7f0a0039.setOnClickListener(null);
    view7f0a0039 = null;
    view7f0a0038.setOnClickListener(null);
    view7f0a0038 = null;
  }
}
