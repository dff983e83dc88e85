/*
 * Drives a form for creating a charging station or editing an existing one. All input goes to an
 * AddStationContract.Presenter, and the presenter calls back through the View methods at the
 * bottom of the class. A station passed to newInstance preloads the presenter with its spots and
 * special opening days. onCreateView then fills the form once. The presenter is attached only
 * between onResume and onPause. The location switch goes through
 * AddStationFragmentPermissionsDispatcher, which calls back useOwnLocation or one of the two
 * denial handlers.
 */
package at.renrovia.autostrom.feature.add_station;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.LocationProvider;
import at.renrovia.autostrom.common.PermissionsManager;
import at.renrovia.autostrom.feature.adapter.NoFilteringArrayAdapter;
import at.renrovia.autostrom.feature.map.detail.OpeningTimesAdapter;
import at.renrovia.autostrom.feature.map.detail.SpotAdapter;
import at.renrovia.autostrom.widget.TextInputAutoCompleteTextView;
import at.renrovia.etfdatasource.domain.AddressItem;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddStationFragment extends Fragment implements AddStationContract.View {
    private static final String TAG = "AddStationFragment";

    // opening time types passed to the presenter
    private static final int OPENING_ONDEMAND = 1;
    /**
     * These codes are also compared with OpeningHoursItem.getOpeningType() when a station is
     * loaded, so they must equal the stored type values.
     */
    private static final int OPENING_TIMES = 2;
    private static final int OPENING_NON = 3;

    @BindView(R.id.container_add_station_city_input)
    protected TextInputLayout cityInputContainer;
    @BindView(R.id.container_add_station_opening_times_input)
    protected TextInputLayout openingTimesInputContainer;
    @BindView(R.id.container_add_station_parking_cars_input)
    protected TextInputLayout parkingCarsInputContainer;
    @BindView(R.id.container_add_station_parking_single_lane_input)
    protected TextInputLayout parkingSingleLaneInputContainer;
    @BindView(R.id.container_add_station_phone_input)
    protected TextInputLayout phoneInputContainer;
    @BindView(R.id.container_add_station_postal_input)
    protected TextInputLayout postalInputContainer;
    @BindView(R.id.container_add_station_street_input)
    protected TextInputLayout streetInputContainer;
    @BindView(R.id.container_add_station_street_nr_input)
    protected TextInputLayout streetNumberInputContainer;
    @BindView(R.id.container_add_charging_station_progress)
    protected View addChargingStationProgress;

    @BindView(R.id.input_add_station_city_input)
    protected TextInputEditText cityInput;
    @BindView(R.id.input_add_station_phone_input)
    protected TextInputEditText phoneInput;
    @BindView(R.id.input_add_station_postal_input)
    protected TextInputEditText postalInput;
    @BindView(R.id.input_add_station_street_input)
    protected TextInputEditText streetInput;
    @BindView(R.id.input_add_station_street_nr_input)
    protected TextInputEditText streetNumberInput;

    @BindView(R.id.input_add_station_opening_times_input)
    protected TextInputAutoCompleteTextView openingTimesInput;
    @BindView(R.id.input_add_station_parking_cars_input)
    protected TextInputAutoCompleteTextView parkingCarsInput;
    @BindView(R.id.input_add_station_parking_single_lane_input)
    protected TextInputAutoCompleteTextView parkingSingeLaneInput;

    @BindView(R.id.action_add_station_create)
    protected MaterialButton createStationAction;
    @BindView(R.id.switch_add_station_is_parking_free)
    protected SwitchCompat isParkingFreeSwitch;
    @BindView(R.id.switch_add_station_use_own_location)
    protected SwitchCompat useUserLocationSwitch;
    @BindView(R.id.list_add_station_added_plugs)
    protected RecyclerView addedPlugsList;
    @BindView(R.id.group_special_opening_times)
    protected Group specialOpeningTimesGroup;
    @BindView(R.id.list_add_station_special_opening_times)
    protected RecyclerView openingTimeList;
    @BindView(R.id.out_add_station_title)
    protected TextView addStationTitleOut;

    /**
     * Set only by newInstance(station). It is read in the first onCreateView and then nulled by
     * setupStationToEdit, so any later onCreateView takes the new-station branch and does not
     * refill the form.
     */
    private ChargingStationItem stationToEdit;
    /**
     * Built when the fragment object is constructed, before any view exists, so newInstance can
     * call setters on it right away. It is given the application's navigator, repository,
     * connectivity and a German-locale Geocoder.
     */
    private final AddStationContract.Presenter presenter = AddStationPresenter.get(
            ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().repository(),
            ETFMobilityApplication.get().connectivity(),
            new Geocoder(ETFMobilityApplication.get(), Locale.GERMANY)
    );
    private SpotAdapter spotsAdapter;
    private OpeningTimesAdapter openingTimesAdapter;

    public static AddStationFragment newInstance() {
        return new AddStationFragment();
    }

    /**
     * Loads the station's spots into the presenter. When the opening type is OPENING_TIMES (2), it
     * also loads the station's special days. A station with null opening times passes no days.
     */
    public static AddStationFragment newInstance(final ChargingStationItem station) {
        final AddStationFragment fragment = new AddStationFragment();
        fragment.stationToEdit = station;
        fragment.presenter.setSpotsToEdit(station.getSpots());
        if (station.getOpeningTimes() != null) {
            if (station.getOpeningTimes().getOpeningType() == OPENING_TIMES) {
                fragment.presenter.addSpecialOpeningTimes(station.getOpeningTimes().getDays());
            }
        }
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_add_charging_station, container, false);
        // Must run before the setup calls, which use the bound views. It also wires the @OnClick,
        // @OnTextChanged and @OnCheckedChanged handlers.
        ButterKnife.bind(this, view);
        setupLists();
        setupDropDowns();
        // For a new station, the switch starts on only if location permissions are already
        // granted. A state change fires onUseOwnLocationCheckChanged through the bound listener.
        if (stationToEdit == null) {
            useUserLocationSwitch.setChecked(PermissionsManager.areLocationPermissionsGranted());
        } else {
            // The presenter gets the station id before setupStationToEdit fills the fields.
            presenter.setEditMode(stationToEdit.getId());
            setupStationToEdit();
        }
        return view;
    }

    private void setupLists() {
        // plugs
        spotsAdapter = new SpotAdapter(true, (item, position) -> presenter.selectedSpot(item, position));
        addedPlugsList.setLayoutManager(new LinearLayoutManager(getContext()));
        addedPlugsList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        addedPlugsList.setAdapter(spotsAdapter);
        // opening times
        openingTimesAdapter = new OpeningTimesAdapter();
        openingTimeList.setLayoutManager(new LinearLayoutManager(getContext()));
        openingTimeList.setAdapter(openingTimesAdapter);
    }

    private void setupDropDowns() {
        setupOpeningTimes();
        setupParkingPlaces();
    }

    /**
     * setOpeningTimes, getOpeningTimesType and onOpeningTimesChanged all match these three labels
     * verbatim, so changing the text of one means changing it in every one of those places.
     */
    private void setupOpeningTimes() {
        final List<String> openingTimes = new ArrayList<>();
        openingTimes.add("jederzeit");
        openingTimes.add("nach telefonischer Vereinbarung");
        openingTimes.add("spezielle Öffnungszeiten");

        final NoFilteringArrayAdapter openingTimesAdapter = new NoFilteringArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item, openingTimes);
        openingTimesInput.setAdapter(openingTimesAdapter);
        openingTimesInput.setThreshold(0);
        openingTimesInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Offers the strings "0" to "10" (eleven entries). One adapter instance serves both parking
     * inputs.
     */
    private void setupParkingPlaces() {
        List<String> parkingPlaces = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            parkingPlaces.add(String.valueOf(i));
        }

        final NoFilteringArrayAdapter parkingAdapter = new NoFilteringArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item, parkingPlaces);
        parkingCarsInput.setAdapter(parkingAdapter);
        parkingCarsInput.setThreshold(1);
        parkingCarsInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        parkingSingeLaneInput.setAdapter(parkingAdapter);
        parkingSingeLaneInput.setThreshold(1);
        parkingSingeLaneInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fills the form once from stationToEdit. Several setText calls here fire the bound text
     * handlers, just as typing would.
     */
    private void setupStationToEdit() {
        setAddress(stationToEdit.getAddress());
        // The integer count becomes text, for example 3 becomes "3", which getParkingSpacesCar
        // parses back to 3 on save.
        parkingCarsInput.setText(String.valueOf(stationToEdit.getParkingSpacesCar()));
        parkingSingeLaneInput.setText(String.valueOf(stationToEdit.getParkingSpacesSingleLane()));
        // Setting the drop-down text fires onOpeningTimesChanged, which tells the presenter
        // whether special opening times are selected.
        setOpeningTimes(stationToEdit.getOpeningTimes());
        if (stationToEdit.getOpeningTimes() != null && stationToEdit.getOpeningTimes().getOpeningType() == OPENING_TIMES) {
            presenter.addSpecialOpeningTimes(stationToEdit.getOpeningTimes().getDays());
        }
        phoneInput.setText(stationToEdit.getPhone());
        isParkingFreeSwitch.setChecked(stationToEdit.isIsParkingFree());
        stationToEdit = null;
    }

    /**
     * A null address leaves all fields and the switch unchanged. Unchecking the switch fires
     * onUseOwnLocationCheckChanged(false) if it was on, so the presenter stops using the user
     * location for an edited station.
     */
    private void setAddress(final AddressItem address) {
        if (address == null) return;

        useUserLocationSwitch.setChecked(false);
        streetInput.setText(address.getStreet());
        streetNumberInput.setText(address.getNumber());
        postalInput.setText(address.getZip());
        cityInput.setText(address.getCity());
    }

    /**
     * Maps the stored type to its label: 1 gives the phone-appointment label, 2 gives the
     * special-times label, and any other value gives "jederzeit". getOpeningTimesType maps
     * "jederzeit" back to 3, so a stored 3 keeps its value when saved again, while other unknown
     * codes become 3.
     */
    private void setOpeningTimes(final OpeningHoursItem times) {
        if (times == null) return;

        int timesType = times.getOpeningType();
        if (timesType == OPENING_ONDEMAND) {
            openingTimesInput.setText("nach telefonischer Vereinbarung");
        } else if (timesType == OPENING_TIMES) {
            openingTimesInput.setText("spezielle Öffnungszeiten");
        } else {
            openingTimesInput.setText("jederzeit");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching first ensures that the presenter call made by the check-change handler reaches
        // an attached view.
        presenter.takeView(this);
        // manually toggle checkChange, to handle permissions
        onUseOwnLocationCheckChanged(useUserLocationSwitch.isChecked());
    }

    @Override
    public void onPause() {
        // Detaching before super.onPause means presenter callbacks do not touch the view while the
        // fragment is not resumed.
        presenter.dropView();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher turns request code 0 into useOwnLocation, onUserLocationPermissionDenied
        // or onUserLocationPermissionNeverAskAgain.
        AddStationFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.action_add_station_cancel)
    void onClickedCancel() {
        presenter.cancelCreatingSpot();
    }

    @OnClick(R.id.action_add_station_create)
    void onClickedCreate() {
        // With the switch on, the address fields are not sent; otherwise street, number, postal
        // code and city are passed as raw text. Both variants read parking counts and the opening
        // type through the helpers below.
        if (useUserLocationSwitch.isChecked()) {
            presenter.createStationWithUserAddress(
                    getString(R.string.add_charging_station_name_placeholder),
                    getParkingSpacesCar(),
                    getParkingSpacesSingleLane(),
                    isParkingFreeSwitch.isChecked(),
                    getOpeningTimesType(),
                    phoneInput.getText());
        } else {
            presenter.createStationWithAddress(
                    getString(R.string.add_charging_station_name_placeholder),
                    streetInput.getText(),
                    streetNumberInput.getEditableText(),
                    postalInput.getText(),
                    cityInput.getText(),
                    getParkingSpacesCar(),
                    getParkingSpacesSingleLane(),
                    isParkingFreeSwitch.isChecked(),
                    getOpeningTimesType(),
                    phoneInput.getText());
        }
    }

    /**
     * Turns the selected label into a type code. For example, "spezielle Öffnungszeiten" gives 2.
     * Null text, the empty text left by clearOpeningTimeSelection, "jederzeit" and any typed text
     * that is not a label all give 3.
     */
    private int getOpeningTimesType() {
        if (openingTimesInput.getText() == null) return OPENING_NON;

        final String selectedType = openingTimesInput.getText().toString();
        if (selectedType.equals("nach telefonischer Vereinbarung")) {
            return OPENING_ONDEMAND;
        } else if (selectedType.equals("spezielle Öffnungszeiten")) {
            return OPENING_TIMES;
        } else {
            return OPENING_NON;
        }
    }

    /**
     * Empty or null text counts as 0 places. Any other text is parsed with Integer.valueOf, so the
     * input must hold a plain integer such as "4".
     */
    private int getParkingSpacesSingleLane() {
        return !TextUtils.isEmpty(parkingSingeLaneInput.getText())
                ? Integer.valueOf(parkingSingeLaneInput.getText().toString())
                : 0;
    }

    private int getParkingSpacesCar() {
        return !TextUtils.isEmpty(parkingCarsInput.getText())
                ? Integer.valueOf(parkingCarsInput.getText().toString())
                : 0;
    }

    /**
     * Turning the switch on has to pass the permission check first. Turning it off needs no
     * permission and tells the presenter directly.
     */
    @OnCheckedChanged(R.id.switch_add_station_use_own_location)
    void onUseOwnLocationCheckChanged(boolean checked) {
        if (checked) {
            AddStationFragmentPermissionsDispatcher.useOwnLocationWithPermissionCheck(this);
        } else {
            presenter.onUseUserLocation(false);
        }
    }

    /**
     * Called by the dispatcher only once both location permissions are held. It starts location
     * updates and then switches the presenter to the user location.
     */
    void useOwnLocation() {
        LocationProvider.get().requestLocationUpdates();
        presenter.onUseUserLocation(true);
    }

    /**
     * Unchecking fires onUseOwnLocationCheckChanged(false), so the presenter also falls back to
     * the manual address.
     */
    void onUserLocationPermissionDenied() {
        useUserLocationSwitch.setChecked(false);
    }

    /**
     * The positive button opens settings and leaves the switch on, so the onResume re-check asks
     * again when the user returns. The negative button turns the switch off.
     */
    void onUserLocationPermissionNeverAskAgain() {
        // show message informing about permissions
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.add_charging_station_permission_dialog_title))
                .setMessage(getString(R.string.add_charging_station_permission_dialog_message_never_ask_again))
                .setPositiveButton(getString(R.string.add_charging_station_permission_dialog_positive_never_ask_again), (dialog, which) -> {
                    ETFMobilityApplication.get().navigator().gotoSettings();
                })
                .setNegativeButton(getString(R.string.add_charging_station_permission_dialog_negative_never_ask_again), (dialog, which) -> {
                    useUserLocationSwitch.setChecked(false);
                })
                .show();
    }


    /**
     * Each text handler removes its field's error as soon as the text changes. Disabling the error
     * also drops the space reserved for the message.
     */
    @OnTextChanged(R.id.input_add_station_street_input)
    void onStreetTextChanged(Editable edt) {
        streetInputContainer.setErrorEnabled(false);
        streetInputContainer.setError(null);
    }

    @OnTextChanged(R.id.input_add_station_street_nr_input)
    void onStreetNumberTextChanged(Editable edt) {
        streetNumberInputContainer.setErrorEnabled(false);
        streetNumberInputContainer.setError(null);
    }

    @OnTextChanged(R.id.input_add_station_postal_input)
    void onPostalTextChanged(Editable edt) {
        postalInputContainer.setErrorEnabled(false);
        postalInputContainer.setError(null);
    }

    @OnTextChanged(R.id.input_add_station_city_input)
    void onCityTextChanged(Editable edt) {
        cityInputContainer.setErrorEnabled(false);
        cityInputContainer.setError(null);
    }

    @OnTextChanged(R.id.input_add_station_phone_input)
    void onPhoneInputChanged(Editable edt) {
        phoneInputContainer.setErrorEnabled(false);
        phoneInputContainer.setError(null);
    }

    /**
     * Fires for programmatic changes as well, such as setOpeningTimes and
     * clearOpeningTimeSelection. Any text other than the special-times label, including empty
     * text, clears the presenter's special opening times.
     */
    @OnTextChanged(R.id.input_add_station_opening_times_input)
    void onOpeningTimesChanged(final Editable times) {
        if (times.toString().equals("spezielle Öffnungszeiten"))
            presenter.specialOpeningTimesSelected();
        else
            presenter.clearSpecialOpeningTimes();
    }

    @OnClick(R.id.action_edit_opening_times)
    void onClickedOpeningTimes() {
        presenter.editSpecialOpeningTimes();
    }

    @OnClick(R.id.action_add_station_add_plug)
    void onClickedAddPlug() {
        presenter.createSpot();
    }

    /**
     * Maps geocoder fields to inputs: thoroughfare to street, sub-thoroughfare to house number,
     * postal code, and sub-admin area to city. Each setText also fires the field's handler, which
     * clears any earlier error.
     */
    @Override
    public void setUserAddress(final Address address) {
        // update street inputs
        streetInput.setText(address.getThoroughfare());
        streetNumberInput.setText(address.getSubThoroughfare());
        postalInput.setText(address.getPostalCode());
        cityInput.setText(address.getSubAdminArea());
    }

    @Override
    public void updateSpots(final List<SpotItem> spots) {
        spotsAdapter.setData(spots);
    }

    @Override
    public void removeSpot(final int spotIndex) {
        spotsAdapter.removeItem(spotIndex);
    }

    @Override
    public void spotEdited(final SpotItem spot, final int index) {
        spotsAdapter.updatePlug(spot, index);
    }

    @Override
    public void showSpecialOpeningTimes(final boolean visible) {
        specialOpeningTimesGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpecialOpeningTimes(final List<OpeningDayItem> specialOpeningTimes) {
        openingTimesAdapter.setData(specialOpeningTimes);
    }

    @Override
    public void showProgress(final boolean show) {
        addChargingStationProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableCustomLocation(final boolean enabled) {
        streetInputContainer.setEnabled(enabled);
        streetNumberInputContainer.setEnabled(enabled);
        postalInputContainer.setEnabled(enabled);
        cityInputContainer.setEnabled(enabled);
    }

    @Override
    public void phoneInvalid() {
        // Enabling the container first makes the error appear on an editable field. The address
        // error methods below do the same, since enableCustomLocation(false) may have disabled
        // those fields.
        phoneInputContainer.setEnabled(true);
        phoneInputContainer.setError(getString(R.string.add_charging_station_error_phone_invalid));
    }

    @Override
    public void streetEmpty() {
        streetInputContainer.setEnabled(true);
        streetInputContainer.setError(getString(R.string.add_charging_station_error_street_empty));
    }

    @Override
    public void streetNumberEmpty() {
        streetNumberInputContainer.setEnabled(true);
        streetNumberInputContainer.setError(getString(R.string.add_charging_station_error_street_number_empty));
    }

    @Override
    public void postalEmpty() {
        postalInputContainer.setEnabled(true);
        postalInputContainer.setError(getString(R.string.add_charging_station_error_postal_empty));
    }

    @Override
    public void cityEmpty() {
        cityInputContainer.setEnabled(true);
        cityInputContainer.setError(getString(R.string.add_charging_station_error_city_empty));
    }

    @Override
    public void spotsMissing() {
        Toast.makeText(getContext(), R.string.add_charging_station_error_spots_empty, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void stationCreated() {
        Toast.makeText(getContext(), R.string.add_charging_station_created, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void createStationError() {
        Toast.makeText(getContext(), R.string.add_charging_station_creation_error, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void userLocationNotFound() {
        Toast.makeText(getContext(), R.string.add_charging_station_error_location_not_found, Toast.LENGTH_SHORT)
                .show();
        useUserLocationSwitch.setChecked(false);
    }

    @Override
    public void customLocationNotFound() {
        Toast.makeText(getContext(), R.string.add_charging_station_error_manual_location_not_found, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void clearOpeningTimeSelection() {
        openingTimesInput.setText(null);
    }

    @Override
    public void setEditView(boolean editMode) {
        createStationAction.setText(getString(editMode ? R.string.add_charging_station_save : R.string.add_charging_station_create));
        addStationTitleOut.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void stationUpdated() {
        Toast.makeText(getContext(), R.string.add_charging_station_updated, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void editStationError() {
        Toast.makeText(getContext(), R.string.add_charging_station_update_error, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT)
                .show();
    }
}
