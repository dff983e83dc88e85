/*
 * Connects AddStationFragment's fields and callbacks to the views under source. The constructor
 * finds each view by id and assigns it to the fragment; for views with a callback it also attaches
 * a text watcher forwarding onTextChanged, a checked-change listener, or a debounced click
 * listener, and keeps both the view and any watcher in its own fields. unbind undoes this: it
 * nulls every fragment field, detaches each listener from the stored view and drops the
 * references. The constructor must run on the UI thread, and unbind may be called only once per
 * binding.
 */
package at.renrovia.autostrom.feature.add_station;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.widget.TextInputAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the fragment's annotated fields, text watchers, switch and click handlers to views in
 * source. findRequired* throws when an id is missing or has the wrong type, so the layout and the
 * fields must stay in step.
 */
public class AddStationFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private AddStationFragment target;

  /**
   * This and the following view fields keep each view that received a listener, because unbind
   * needs the same view to detach it; all are null after unbind.
   */
  private View view7f0a0200;

  private View view7f0a0201;

  private View view7f0a0202;

  private View view7f0a0203;

  private View view7f0a0204;

  private View view7f0a0205;

  private View view7f0a0206;

  private View view7f0a0207;

  private View view7f0a0208;

  private View view7f0a0209;

  private View view7f0a020a;

  /**
   * Each watcher is kept because removeTextChangedListener removes only the instance that was
   * added; a new watcher object would not match.
   */
  private TextWatcher cityInputTextWatcher;

  private TextWatcher phoneInputTextWatcher;

  private TextWatcher postalInputTextWatcher;

  private TextWatcher streetInputTextWatcher;

  private TextWatcher streetNumberInputTextWatcher;

  private TextWatcher openingTimesInputTextWatcher;

  /**
   * Lookups run in order, so when one id is absent the exception stops binding of every view after
   * it, while listeners attached before it stay on their views.
   */
  @UiThread
  public AddStationFragment_ViewBinding(final AddStationFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a handler: found once, cast for the field,
    // then stored for unbind.
    View view;
    // Views with only a field are found and cast in one call; the quoted description ends up in
    // the exception message when the lookup fails.
    target.cityInputContainer = Utils.findRequiredViewAsType(source, R.id.container_add_station_city_input, "field 'cityInputContainer'", TextInputLayout.class);
    target.openingTimesInputContainer = Utils.findRequiredViewAsType(source, R.id.container_add_station_opening_times_input, "field 'openingTimesInputContainer'", TextInputLayout.class);
    target.parkingCarsInputContainer = Utils.findRequiredViewAsType(source, R.id.container_add_station_parking_cars_input, "field 'parkingCarsInputContainer'", TextInputLayout.class);
    target.parkingSingleLaneInputContainer = Utils.findRequiredViewAsType(source, R.id.container_add_station_parking_single_lane_input, "field 'parkingSingleLaneInputContainer'", TextInputLayout.class);
    target.phoneInputContainer = Utils.findRequiredViewAsType(source, R.id.container_add_station_phone_input, "field 'phoneInputContainer'", TextInputLayout.class);
    target.postalInputContainer = Utils.findRequiredViewAsType(source, R.id.container_add_station_postal_input, "field 'postalInputContainer'", TextInputLayout.class);
    target.streetInputContainer = Utils.findRequiredViewAsType(source, R.id.container_add_station_street_input, "field 'streetInputContainer'", TextInputLayout.class);
    target.streetNumberInputContainer = Utils.findRequiredViewAsType(source, R.id.container_add_station_street_nr_input, "field 'streetNumberInputContainer'", TextInputLayout.class);
    // Kept as a plain View, so any view type under this id is accepted.
    target.addChargingStationProgress = Utils.findRequiredView(source, R.id.container_add_charging_station_progress, "field 'addChargingStationProgress'");
    // The description names both the field and the method, so a failure points at both places that
    // rely on this id.
    view = Utils.findRequiredView(source, R.id.input_add_station_city_input, "field 'cityInput' and method 'onCityTextChanged'");
    // castView throws if the view under this id is not a TextInputEditText.
    target.cityInput = Utils.castView(view, R.id.input_add_station_city_input, "field 'cityInput'", TextInputEditText.class);
    view7f0a0200 = view;
    // Only onTextChanged is forwarded; the watcher is kept so unbind can remove it from this
    // exact view.
    cityInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to Editable and throws if the text is not one; the
        // strings and zeros name the listener method, the fragment method and the parameter
        // positions for that error.
        target.onCityTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onCityTextChanged", 0, Editable.class));
      }

      // Left empty, since only onTextChanged is bound; the interface still requires both methods.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(cityInputTextWatcher);
    // Same pattern as the city input: phone text changes go to onPhoneInputChanged.
    view = Utils.findRequiredView(source, R.id.input_add_station_phone_input, "field 'phoneInput' and method 'onPhoneInputChanged'");
    target.phoneInput = Utils.castView(view, R.id.input_add_station_phone_input, "field 'phoneInput'", TextInputEditText.class);
    view7f0a0201 = view;
    phoneInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneInputChanged(Utils.castParam(p0, "onTextChanged", 0, "onPhoneInputChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneInputTextWatcher);
    // Same pattern for the postal code, forwarded to onPostalTextChanged.
    view = Utils.findRequiredView(source, R.id.input_add_station_postal_input, "field 'postalInput' and method 'onPostalTextChanged'");
    target.postalInput = Utils.castView(view, R.id.input_add_station_postal_input, "field 'postalInput'", TextInputEditText.class);
    view7f0a0202 = view;
    postalInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPostalTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onPostalTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(postalInputTextWatcher);
    // Street and street number follow the same pattern, each with its own watcher.
    view = Utils.findRequiredView(source, R.id.input_add_station_street_input, "field 'streetInput' and method 'onStreetTextChanged'");
    target.streetInput = Utils.castView(view, R.id.input_add_station_street_input, "field 'streetInput'", TextInputEditText.class);
    view7f0a0203 = view;
    streetInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStreetTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onStreetTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(streetInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.input_add_station_street_nr_input, "field 'streetNumberInput' and method 'onStreetNumberTextChanged'");
    target.streetNumberInput = Utils.castView(view, R.id.input_add_station_street_nr_input, "field 'streetNumberInput'", TextInputEditText.class);
    view7f0a0204 = view;
    streetNumberInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStreetNumberTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onStreetNumberTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(streetNumberInputTextWatcher);
    // The opening-times input forwards its changes to onOpeningTimesChanged.
    view = Utils.findRequiredView(source, R.id.input_add_station_opening_times_input, "field 'openingTimesInput' and method 'onOpeningTimesChanged'");
    // Unlike the other text inputs, this one is cast to TextInputAutoCompleteTextView; the
    // TextView cast used to attach its watcher needs it to extend TextView.
    target.openingTimesInput = Utils.castView(view, R.id.input_add_station_opening_times_input, "field 'openingTimesInput'", TextInputAutoCompleteTextView.class);
    view7f0a0205 = view;
    openingTimesInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOpeningTimesChanged(Utils.castParam(p0, "onTextChanged", 0, "onOpeningTimesChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(openingTimesInputTextWatcher);
    // The two parking inputs get fields but no handlers, so unbind only nulls them.
    target.parkingCarsInput = Utils.findRequiredViewAsType(source, R.id.input_add_station_parking_cars_input, "field 'parkingCarsInput'", TextInputAutoCompleteTextView.class);
    target.parkingSingeLaneInput = Utils.findRequiredViewAsType(source, R.id.input_add_station_parking_single_lane_input, "field 'parkingSingeLaneInput'", TextInputAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.action_add_station_create, "field 'createStationAction' and method 'onClickedCreate'");
    target.createStationAction = Utils.castView(view, R.id.action_add_station_create, "field 'createStationAction'", MaterialButton.class);
    view7f0a0206 = view;
    // Debounced, so a double tap on create calls onClickedCreate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedCreate();
      }
    });
    // Bound without a listener, so nothing is detached for it in unbind.
    target.isParkingFreeSwitch = Utils.findRequiredViewAsType(source, R.id.switch_add_station_is_parking_free, "field 'isParkingFreeSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.switch_add_station_use_own_location, "field 'useUserLocationSwitch' and method 'onUseOwnLocationCheckChanged'");
    target.useUserLocationSwitch = Utils.castView(view, R.id.switch_add_station_use_own_location, "field 'useUserLocationSwitch'", SwitchCompat.class);
    view7f0a0207 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the listener also fires when the state is
        // changed in code with setChecked, not just by a tap.
        target.onUseOwnLocationCheckChanged(p1);
      }
    });
    // The lists, the group and the title are plain field bindings.
    target.addedPlugsList = Utils.findRequiredViewAsType(source, R.id.list_add_station_added_plugs, "field 'addedPlugsList'", RecyclerView.class);
    target.specialOpeningTimesGroup = Utils.findRequiredViewAsType(source, R.id.group_special_opening_times, "field 'specialOpeningTimesGroup'", Group.class);
    target.openingTimeList = Utils.findRequiredViewAsType(source, R.id.list_add_station_special_opening_times, "field 'openingTimeList'", RecyclerView.class);
    target.addStationTitleOut = Utils.findRequiredViewAsType(source, R.id.out_add_station_title, "field 'addStationTitleOut'", TextView.class);
    // The remaining buttons have handlers but no fields.
    view = Utils.findRequiredView(source, R.id.action_add_station_cancel, "method 'onClickedCancel'");
    view7f0a0208 = view;
    // Debounced like create, so rapid taps on cancel call onClickedCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedCancel();
      }
    });
    // The opening-times action has no field; onClickedOpeningTimes is reached only through this
    // listener.
    view = Utils.findRequiredView(source, R.id.action_edit_opening_times, "method 'onClickedOpeningTimes'");
    view7f0a0209 = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so taps on different
    // buttons in the same frame also count as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedOpeningTimes();
      }
    });
    // onClickedAddPlug takes no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.action_add_station_add_plug, "method 'onClickedAddPlug'");
    view7f0a020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAddPlug();
      }
    });
  }

  /**
   * CallSuper: a subclass overriding unbind must call this so the fragment fields and listeners
   * are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddStationFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above fails on any later call.
    this.target = null;

    // Every field set in the constructor is reset to null here; a newly bound field needs a
    // matching line, or the fragment keeps the old view.
    target.cityInputContainer = null;
    target.openingTimesInputContainer = null;
    target.parkingCarsInputContainer = null;
    target.parkingSingleLaneInputContainer = null;
    target.phoneInputContainer = null;
    target.postalInputContainer = null;
    target.streetInputContainer = null;
    target.streetNumberInputContainer = null;
    target.addChargingStationProgress = null;
    target.cityInput = null;
    target.phoneInput = null;
    target.postalInput = null;
    target.streetInput = null;
    target.streetNumberInput = null;
    target.openingTimesInput = null;
    target.parkingCarsInput = null;
    target.parkingSingeLaneInput = null;
    target.createStationAction = null;
    target.isParkingFreeSwitch = null;
    target.useUserLocationSwitch = null;
    target.addedPlugsList = null;
    target.specialOpeningTimesGroup = null;
    target.openingTimeList = null;
    target.addStationTitleOut = null;

    ((TextView) view7f0a0200).removeTextChangedListener(cityInputTextWatcher);
    // The watcher reference is dropped only after its removal above, which needed both it and the
    // stored view.
    cityInputTextWatcher = null;
    view7f0a0200 = null;
    ((TextView) view7f0a0201).removeTextChangedListener(phoneInputTextWatcher);
    phoneInputTextWatcher = null;
    view7f0a0201 = null;
    ((TextView) view7f0a0202).removeTextChangedListener(postalInputTextWatcher);
    postalInputTextWatcher = null;
    view7f0a0202 = null;
    ((TextView) view7f0a0203).removeTextChangedListener(streetInputTextWatcher);
    streetInputTextWatcher = null;
    view7f0a0203 = null;
    ((TextView) view7f0a0204).removeTextChangedListener(streetNumberInputTextWatcher);
    streetNumberInputTextWatcher = null;
    view7f0a0204 = null;
    ((TextView) view7f0a0205).removeTextChangedListener(openingTimesInputTextWatcher);
    openingTimesInputTextWatcher = null;
    view7f0a0205 = null;
    // Passing null removes the debounced click handler from the create button.
    view7f0a0206.setOnClickListener(null);
    view7f0a0206 = null;
    ((CompoundButton) view7f0a0207).setOnCheckedChangeListener(null);
    view7f0a0207 = null;
    // The three field-less buttons are detached the same way, through the views stored in the
    // constructor.
    view7f0a0208.setOnClickListener(null);
    view7f0a0208 = null;
    view7f0a0209.setOnClickListener(null);
    view7f0a0209 = null;
    view7f0a020a.setOnClickListener(null);
    // After this the binding holds no views and no fragment, and calling unbind again throws.
    view7f0a020a = null;
  }
}
