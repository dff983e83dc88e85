/*
 * Drives the add-station screen end to end under Robolectric while logged in, and checks the
 * outcome by reloading the user's added stations through the app's own use case. Each test opens
 * AddStationActivity, either with open or with a controller it steps by hand, then fills views by
 * id and reaches the spot form, the opening-days form and the bottom sheets through the fragment
 * manager. It waits on the main looper with settle and waitFor instead of sleeping. Helpers such
 * as seedStation, geocoded and freeStreet call the same search, fetch and save use cases the form
 * relies on, so a seeded station sits at the coordinates those use cases give for its address. A
 * test that opens the form sets the controller and activity fields, and tearDown reads them to
 * back out and destroy the screen.
 */
package at.renrovia.autostrom.feature.add_station;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.Run;
import at.renrovia.autostrom.domain.account.LoginETF;
import at.renrovia.autostrom.domain.charging_station.AddStation;
import at.renrovia.autostrom.domain.charging_station.CheckStationExists;
import at.renrovia.autostrom.domain.charging_station.GetAddedChargingStations;
import at.renrovia.autostrom.domain.search.FetchSelectedPrediction;
import at.renrovia.autostrom.domain.search.SearchForLocation;
import at.renrovia.autostrom.feature.add_station.add_opening_days.AddOpeningDaysFragment;
import at.renrovia.autostrom.feature.add_station.add_spot.AddSpotFragment;
import at.renrovia.autostrom.feature.map.detail.StationDetailActivity;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.autostrom.widget.EtfMobilityBottomSheetDialogFragment;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.SpotItem;
import at.renrovia.generated.api.data.PlugModel;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import com.google.android.material.textfield.TextInputLayout;
import com.melvitra.media.CacheDirFileProvider;
import com.melvitra.media.Media;
import com.melvitra.media.MediaActivity;
import com.melvitra.media.MediaPicker;
import com.squareup.picasso.PicassoProvider;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import static at.renrovia.autostrom.TestSupport.settle;
import at.renrovia.autostrom.TestSupport;
import static at.renrovia.autostrom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13-J15: add and edit a station with its spots and opening hours, logged in, against the ETF stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddStationTest {

    /**
     * Null until a test opens the form; tearDown uses this to tell whether there is a screen to
     * take down.
     */
    private ActivityController<AddStationActivity> controller;
    /**
     * The activity held by controller, kept so helpers can find views without calling
     * controller.get() again.
     */
    private AddStationActivity activity;

    @Before
    public void setUp() {
        // Runs before login below, because the login use case and every later use case call the
        // servers that StandInServers.startAll brings up.
        StandInServers.startAll();
        // Registers Picasso's content provider so that image loading inside the screens has a
        // context to work with.
        Robolectric.setupContentProvider(PicassoProvider.class);
        login();
    }

    @After
    public void tearDown() {
        // Tests that only call use cases, or that fail before opening the form, leave controller
        // null, and there is nothing to tear down.
        if (controller == null) return;
        try {
            // leaves through the form's own cancel, which drops the presenters of the station, spot and days screens
            while (activity.getSupportFragmentManager().popBackStackImmediate()) settle(50);
            // After a successful create the activity is already finishing, so cancel is clicked
            // only on a form that is still open.
            if (!activity.isFinishing()) activity.findViewById(R.id.action_add_station_cancel).performClick();
            settle(100);
        } finally {
            // In finally, so the activity is paused, stopped and destroyed even if popping or
            // cancelling throws.
            controller.pause().stop().destroy();
        }
    }

    /** Logs in through the app's use case; waits for its answer rather than polling the store while it is written. */
    static void login() {
        // Logs in only when the repository has no session yet, so repeated calls from setUp cost
        // nothing.
        if (!ETFMobilityApplication.get().repository().isLoggedIn()) {
            Run.of(new LoginETF(), new LoginETF.RequestValues("anna.huber@example.org", "Ladestrom2024!"));
        }
        // Fails setUp straight away if the login use case returned without leaving a session.
        assertTrue(ETFMobilityApplication.get().repository().isLoggedIn());
    }

    /** The stations the user added, as the app's own "my stations" use case loads them. */
    static List<ChargingStationItem> addedStations() {
        // Each call loads the list again, so a read made after a save reflects what the save
        // changed.
        return Run.of(new GetAddedChargingStations(), new GetAddedChargingStations.RequestValues()).response.addedStations();
    }

    /** A station of the user at the place the app geocodes "street 1, 4400 Steyr" to, saved through the app's use cases. */
    private static ChargingStationItem seedStation(String street) {
        // The house number is fixed at "1", which is also the number passed in the address below,
        // so the coordinates and the saved address describe the same place.
        Location at = geocoded(street, "1");
        List<SpotItem> spots = new ArrayList<>();
        // Copies the spots of the user's station with id "4", if there is one; when there is none,
        // the seeded station is saved with an empty spot list.
        for (ChargingStationItem s : addedStations()) if ("4".equals(s.getId())) spots.addAll(s.getSpots());
        Run.of(new AddStation(), new AddStation.RequestValues(new CreatableChargingStation("", at.getLatitude(), at.getLongitude(),
                new CreatableAddressItem(street, "1", "Steyr", "4400"), true, 1, 0, new CreatableOpeningHours(3), spots, "")));
        // Reads the station back from the user's list rather than from the save response; the
        // result is null if no added station has this street.
        return byStreet(street);
    }

    private static Location geocoded(String street, String number) {
        // A single session token is shared by the search and the fetch that follows it, because
        // both calls belong to one autocomplete session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        // For example, street "Editweg 1a2b3c4d" with number "1" becomes the query "Editweg
        // 1a2b3c4d 1, 4400 Steyr". Only the first prediction's place id is used, and an empty
        // prediction list throws at get(0).
        String placeId = Run.of(new SearchForLocation(), new SearchForLocation.RequestValues(street + " " + number + ", 4400 Steyr", token))
                .response.locations().predictions().get(0).getPlaceId();
        return Run.of(new FetchSelectedPrediction(), new FetchSelectedPrediction.RequestValues(placeId, token)).response.searchLocation().location();
    }

    /** A new street name whose geocoded place at that house number has no station within the server's "existing" radius yet. */
    private static String freeStreet(String prefix, String number) {
        // Has no retry limit: it keeps drawing names until a free one is found.
        while (true) {
            // Takes the first 8 characters of a random UUID, which are hex digits, giving for
            // example "Nahweg 9f3c2a71".
            String street = prefix + " " + UUID.randomUUID().toString().substring(0, 8);
            Location at = geocoded(street, number);
            // Returns only when CheckStationExists reports no station at the geocoded coordinates;
            // otherwise it draws another name.
            if (Run.of(new CheckStationExists(), new CheckStationExists.RequestValues(at.getLatitude(), at.getLongitude()))
                    .response.getStations().isEmpty()) return street;
        }
    }

    private static ChargingStationItem byStreet(String street) {
        // Returns the first station whose street matches exactly; the random suffix in each test's
        // street keeps these matches apart from other tests' stations.
        for (ChargingStationItem s : addedStations()) if (street.equals(s.getAddress().getStreet())) return s;
        return null;
    }

    private void open(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the form is fully shown
        // before the test touches it.
        controller = Robolectric.buildActivity(AddStationActivity.class, intent).setup();
        activity = controller.get();
        settle(100);
    }

    /**
     * Sets the text directly on the view found by id, without any key events.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void fillAddress(String street, String number, String zip, String city) {
        type(R.id.input_add_station_street_input, street);
        type(R.id.input_add_station_street_nr_input, number);
        type(R.id.input_add_station_postal_input, zip);
        type(R.id.input_add_station_city_input, city);
    }

    /**
     * Returns only after the fragment is both attached and resumed, so its view exists and its
     * lists have begun loading.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        waitFor(() -> top(activity, type) != null && top(activity, type).isResumed());
        return top(activity, type);
    }

    static <T extends Fragment> T top(FragmentActivity a, Class<T> type) {
        // Searches only the activity's own fragment manager and returns the first fragment of the
        // given type, or null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static void clickItem(View root, int listId, int position, int childId) {
        RecyclerView list = root.findViewById(listId);
        // Waits until the row is laid out; for example, position 6 needs at least 7 children.
        waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(childId).performClick();
        // Advances the main looper by 250 ms so that work the click posts with a delay has run
        // before the next step.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
    }

    private static int count(View root, int listId) {
        // Counts the adapter's items, which also includes rows that are not laid out as child
        // views.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    private View addSpot(int plug, boolean free) {
        // Leaves the power field as the form fills it in.
        return addSpot(plug, free, null);
    }

    /**
     * Opens the spot form, picks the plug at the given position (none if negative), types the power unless null, picks
     * an access type and a usage, and submits.
     */
    private View addSpot(int plug, boolean free, String power) {
        activity.findViewById(R.id.action_add_station_add_plug).performClick();
        View spot = shown(AddSpotFragment.class).getView();
        // The usage list filling up is taken as the sign that the spot form has loaded its
        // options.
        waitFor(() -> count(spot, R.id.list_usage_options) > 0);
        // A negative index skips picking a plug, which the validation test uses to submit without
        // one.
        if (plug >= 0) clickItem(spot, R.id.list_plugs, plug, R.id.container_selectable_item);
        // Typed after the plug is picked, so it replaces any power the form fills in for that
        // plug.
        if (power != null) ((TextView) spot.findViewById(R.id.input_charging_power_input)).setText(power);
        ((android.widget.CompoundButton) spot.findViewById(R.id.switch_costs_free)).setChecked(free);
        // Always takes the first access and the first usage option, so spots differ only in plug,
        // power and whether charging is free.
        clickItem(spot, R.id.list_authentication_options, 0, R.id.check_option);
        clickItem(spot, R.id.list_usage_options, 0, R.id.container_selectable_item);
        spot.findViewById(R.id.action_add_spot_create).performClick();
        // Gives the form 200 ms to validate, hand the spot back and close. On a validation error
        // it stays open, and the returned view is still usable.
        settle(200);
        return spot;
    }

    private void pickTime(View days, int day, int button) {
        // day is the row index in the opening-days list, and button picks the from or to time
        // picker in that row.
        clickItem(days, R.id.list_add_opening_days, day, button);
        waitFor(() -> top(activity, TimePickerDialog.class) != null);
        // Confirms with OK without changing the time, so the value kept is the one the dialog
        // starts with; the first test expects 08:00 and 18:00.
        top(activity, TimePickerDialog.class).getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        settle(200);
    }

    private void create() {
        activity.findViewById(R.id.action_add_station_create).performClick();
    }

    @Test
    public void typedStationWithSpotAndOpeningDaysIsSavedToTheServer() {
        // A street with no station nearby, so create goes straight to saving and does not stop at
        // the nearby-stations sheet.
        String street = freeStreet("Testgasse", "7");
        open(new Intent());
        fillAddress(street, "7", "4400", "Steyr");
        // The plug at index 1 is the one the test later expects to read back as "Typ 2".
        addSpot(1, true, "7.4");
        assertEquals(1, count(activity.getWindow().getDecorView(), R.id.list_add_station_added_plugs));

        ((TextView) activity.findViewById(R.id.input_add_station_opening_times_input)).setText("spezielle Öffnungszeiten");
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        View days = shown(AddOpeningDaysFragment.class).getView();
        // Marks the first row, Monday, as open; the test expects it saved with day name 1.
        clickItem(days, R.id.list_add_opening_days, 0, R.id.check_add_opening_day_open);
        pickTime(days, 0, R.id.action_add_opening_day_from);
        pickTime(days, 0, R.id.action_add_opening_day_to);
        days.findViewById(R.id.action_add_opening_days_save).performClick();
        // The days form is gone once save has handed the hours back to the station form.
        waitFor(() -> top(activity, AddOpeningDaysFragment.class) == null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_add_station_special_opening_times).getVisibility());

        create();
        // The form finishes only after the server accepted the station, so the reads below see it.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.add_charging_station_created), ShadowToast.getTextOfLatestToast());

        ChargingStationItem saved = byStreet(street);
        assertNotNull(saved);
        // No name was typed, so the expected name is the placeholder format filled with the
        // street.
        assertEquals(String.format(activity.getString(R.string.add_charging_station_name_placeholder), street), saved.getName());
        assertEquals("Typ 2", saved.getSpots().get(0).getPlug().getName());
        assertEquals("the power as typed", "7.4", saved.getSpots().get(0).getPower().toPlainString());
        // Opening type 2 is what the test expects after special hours were entered through the
        // days form.
        assertEquals(2, saved.getOpeningTimes().getOpeningType().intValue());
        OpeningDayItem monday = saved.getOpeningTimes().getDays().get(0);
        assertEquals(1, monday.getName().intValue());
        assertEquals("08:00", monday.getFrom());
        assertEquals("18:00", monday.getTo());
    }

    @Test
    public void ownLocationAddressFromTheGeocoderIsSavedWithTheStation() throws Exception {
        // A random street that needs no check for nearby stations, since the address comes from
        // the mocked geocoder.
        String street = "Seeweg " + UUID.randomUUID().toString().substring(0, 8);
        Context app = ETFMobilityApplication.get();
        // Without these permissions the own-location switch could not read a position.
        shadowOf(ETFMobilityApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestSupport.resetLocationProvider();
        Location here = TestSupport.gpsFix(48.1917, 14.1106, 0);
        // The last known GPS fix is what the form reads for the device position.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The address has no latitude or longitude set, so the saved coordinates must come from
        // the fix above.
        Address found = new Address(Locale.GERMANY);
        found.setThoroughfare(street);
        found.setSubThoroughfare("3");
        found.setPostalCode("4614");
        found.setLocality("Marchtrenk");
        found.setSubAdminArea("Wels-Land");
        found.setCountryCode("AT");

        // the form's Geocoder lives in its presenter, made with the fragment in onCreate; the switch starts on at resume
        controller = Robolectric.buildActivity(AddStationActivity.class, new Intent()).create();
        activity = controller.get();
        // Reflection reaches the private Geocoder field, because its shadow has to be given the
        // address before resume starts the lookup.
        Field geocoder = AddStationPresenter.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        // The call with all nulls is expected to return the presenter the fragment already made
        // during create, so the shadow set here is the one the form uses.
        shadowOf((Geocoder) geocoder.get(AddStationPresenter.get(null, null, null, null))).setFromLocation(Collections.singletonList(found));
        // Completes the lifecycle that setup() would have run, now with the geocoder result in
        // place.
        controller.start().postCreate(null).resume().visible();
        assertTrue(((android.widget.CompoundButton) activity.findViewById(R.id.switch_add_station_use_own_location)).isChecked());
        // The street reaches the field after an asynchronous lookup, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> street.equals(((TextView) activity.findViewById(R.id.input_add_station_street_input)).getText().toString()));
        String shownCity = ((TextView) activity.findViewById(R.id.input_add_station_city_input)).getText().toString();
        // The expected city is the sub-admin area, not the locality "Marchtrenk".
        assertEquals("Wels-Land", shownCity);
        // While the form uses the device location, the street input is disabled.
        assertFalse(activity.findViewById(R.id.container_add_station_street_input).isEnabled());

        addSpot(1, true);
        create();
        waitFor(activity::isFinishing);
        ChargingStationItem saved = byStreet(street);
        assertEquals("3", saved.getAddress().getNumber());
        assertEquals("4614", saved.getAddress().getZip());
        // Compares with the text shown on screen, which ties the saved city to what the user saw.
        assertEquals("the city saved is the one shown", shownCity, saved.getAddress().getCity());
        assertEquals(48.1917, saved.getLat().doubleValue(), 1e-6); // the geocoded address had no coordinates: the device position
        assertEquals(14.1106, saved.getLng().doubleValue(), 1e-6);
    }

    @Test
    public void editingMyStationChangesItOnTheServer() {
        String street = "Editweg " + UUID.randomUUID().toString().substring(0, 8);
        // Saved through the use cases first, so the form can open on a station that already exists
        // on the server.
        ChargingStationItem mine = seedStation(street);
        // Passing the station as an extra puts the form into edit mode, which the save label
        // checked two lines below confirms.
        open(new Intent().putExtra(AddStationActivity.KEY_CHARGING_STATION, mine));
        assertEquals(street, ((TextView) activity.findViewById(R.id.input_add_station_street_input)).getText().toString());
        assertEquals(activity.getString(R.string.add_charging_station_save), ((TextView) activity.findViewById(R.id.action_add_station_create)).getText().toString());

        type(R.id.input_add_station_phone_input, "+43 660 1234567");
        type(R.id.input_add_station_parking_cars_input, "4");
        ((TextView) activity.findViewById(R.id.input_add_station_opening_times_input)).setText("nach telefonischer Vereinbarung");
        create();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.add_charging_station_updated), ShadowToast.getTextOfLatestToast());

        ChargingStationItem edited = byStreet(street);
        // The same id shows the save updated the existing station instead of creating a new one.
        assertEquals(mine.getId(), edited.getId());
        assertEquals("+43 660 1234567", edited.getPhone());
        assertEquals(4, edited.getParkingSpacesCar().intValue());
        assertEquals(1, edited.getOpeningTimes().getOpeningType().intValue());
        // The spot count is unchanged, so editing the other fields does not drop or duplicate the
        // seeded spots.
        assertEquals(mine.getSpots().size(), edited.getSpots().size());
    }

    @Test
    public void stationFormChecksTheStreetFirstThenTheSpots() {
        open(new Intent());
        // Submits an empty form. Only the street error is expected, which shows the checks stop at
        // the first failure.
        create();
        settle(100);
        assertEquals(activity.getString(R.string.add_charging_station_error_street_empty),
                ((TextInputLayout) activity.findViewById(R.id.container_add_station_street_input)).getError().toString());
        assertNull(((TextInputLayout) activity.findViewById(R.id.container_add_station_street_nr_input)).getError());
        // No toast yet, because the empty spot list is not reported while the street is missing.
        assertNull(ShadowToast.getTextOfLatestToast());

        fillAddress("Irgendwo", "1", "4400", "Steyr");
        create();
        settle(100);
        // With the address filled in, the next failing check is the empty spot list, and it is
        // reported by toast.
        assertEquals(activity.getString(R.string.add_charging_station_error_spots_empty), ShadowToast.getTextOfLatestToast());
        // After a validation failure the progress overlay is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.container_add_charging_station_progress).getVisibility());
    }

    @Test
    public void spotFormNeedsAPlugAndAPaymentTypeWhenPaid() {
        open(new Intent());
        // Free charging with no plug picked, so the only error expected is the missing plug.
        View spot = addSpot(-1, true);
        assertEquals(activity.getString(R.string.add_charging_plug_error_plugs_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(AddSpotFragment.class).isResumed());

        // Picking the plug at index 6 fills in its power, which the test expects to be "50.00".
        clickItem(spot, R.id.list_plugs, 6, R.id.container_selectable_item);
        assertEquals("50.00", ((TextView) spot.findViewById(R.id.input_charging_power_input)).getText().toString());
        ((android.widget.CompoundButton) spot.findViewById(R.id.switch_costs_free)).setChecked(false);
        // Turning off free charging shows the payment options, and none is picked before
        // submitting.
        assertEquals(View.VISIBLE, spot.findViewById(R.id.group_payment_options).getVisibility());
        spot.findViewById(R.id.action_add_spot_create).performClick();
        settle(200);
        assertEquals(activity.getString(R.string.add_charging_plug_error_payment_empty), ShadowToast.getTextOfLatestToast());
        // The spot form stays resumed, so a failed check does not close it.
        assertTrue(shown(AddSpotFragment.class).isResumed());
    }

    @Test
    public void stationsNearbyAreShownBeforeAddingAnother() {
        // The street starts out free, and seeding a station there makes the next create find a
        // station nearby.
        String street = freeStreet("Nahweg", "1");
        ChargingStationItem existing = seedStation(street);
        // The count is taken after seeding, so it already includes the existing station.
        int before = addedStations().size();
        open(new Intent());
        fillAddress(street, "1", "4400", "Steyr");
        addSpot(1, true);

        create();
        waitFor(() -> top(activity, EtfMobilityBottomSheetDialogFragment.class) != null);
        View sheet = top(activity, EtfMobilityBottomSheetDialogFragment.class).getDialog().findViewById(R.id.list_action_bottom_sheet);
        assertEquals(activity.getString(R.string.add_charging_station_already_existing_title),
                ((TextView) sheet.getRootView().findViewById(R.id.out_action_bottom_sheet_title)).getText().toString());
        assertEquals(1, count(sheet.getRootView(), R.id.list_action_bottom_sheet));
        // The sheet lists the seeded station by its saved name.
        assertEquals(existing.getName(), ((TextView) ((RecyclerView) sheet).getChildAt(0).findViewById(R.id.out_existing_station_name)).getText().toString());
        // The negative answer cancels the save: the form stays open, the progress overlay is
        // hidden and the count does not change.
        sheet.getRootView().findViewById(R.id.action_bottom_sheet_negative).performClick();
        settle(300);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.container_add_charging_station_progress).getVisibility());
        assertEquals(before, addedStations().size());

        create();
        waitFor(() -> top(activity, EtfMobilityBottomSheetDialogFragment.class) != null);
        // Confirming on the second try saves the station anyway, raising the count by one.
        top(activity, EtfMobilityBottomSheetDialogFragment.class).getDialog().findViewById(R.id.action_bottom_sheet_positive).performClick();
        waitFor(activity::isFinishing);
        assertEquals(before + 1, addedStations().size());
    }

    @Test
    public void pickedImageIsUploadedToTheStation() throws Exception {
        ChargingStationItem mine = seedStation("Bildweg " + UUID.randomUUID().toString().substring(0, 8));
        Context app = ETFMobilityApplication.get();
        shadowOf(ETFMobilityApplication.get()).grantPermissions(Manifest.permission.CAMERA);
        TestSupport.resetFileProviderRoots();
        Robolectric.buildContentProvider(CacheDirFileProvider.class).create(app.getPackageManager()
                .resolveContentProvider(app.getPackageName() + ".fileprovider", PackageManager.GET_META_DATA));
        // ISO-8859-1 maps each character to one byte and back, so these bytes can be compared as a
        // string after the download.
        byte[] image = "\u0089PNG picked from the gallery".getBytes("ISO-8859-1");
        Uri picked = Uri.parse("content://gallery.example/images/" + mine.getId());
        // Reading the picked URI through the content resolver returns these bytes.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));

        StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra(StationDetailActivity.STATION_ID, mine.getId())).setup().get();
        waitFor(() -> detail.findViewById(R.id.action_add_image) != null);
        settle(300);
        detail.findViewById(R.id.action_add_image).performClick();
        // The add-image click starts the media picker as an ordinary activity, so it is read from
        // the started-activity queue.
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), picker.getComponent().getClassName());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, picker).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ShadowActivity.IntentForResult chooser = shadowOf(media).getNextStartedActivityForResult();
        while (chooser.requestCode < 0) chooser = shadowOf(media).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Hands back the gallery URI as if the user had picked it from the chooser.
        shadowOf(media).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(media::isFinishing);

        // The upload runs in the background, so the test waits until the reloaded station lists an
        // image.
        waitFor(() -> !byStreet(mine.getAddress().getStreet()).getImages().isEmpty());
        String url = byStreet(mine.getAddress().getStreet()).getImages().get(0);
        // Downloads the image from the returned URL, to show the server stores the same bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(new String(image, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }

    @Test
    public void spotPowerTypedWithADecimalCommaOrAsALoneSeparatorIsTaken() {
        open(new Intent());
        // Two spots: one typed with a decimal comma, and one whose power is only a separator.
        addSpot(1, true, "7,4");
        addSpot(1, true, ".");
        RecyclerView spots = activity.findViewById(R.id.list_add_station_added_plugs);
        waitFor(() -> spots.getChildCount() == 2);
        // The comma is read as a decimal point, so "7,4" is shown as 7.4.
        assertEquals(activity.getString(R.string.plug_info_power, "7.4"), ((TextView) spots.getChildAt(0).findViewById(R.id.out_power)).getText().toString());
        assertEquals("no number: the unknown level", activity.getString(R.string.plug_info_power, "0.1"),
                ((TextView) spots.getChildAt(1).findViewById(R.id.out_power)).getText().toString());
    }

    @Test
    public void leavingTheSpotFormRightAfterPickingAPlugReturnsToTheStation() {
        open(new Intent());
        activity.findViewById(R.id.action_add_station_add_plug).performClick();
        View spot = shown(AddSpotFragment.class).getView();
        // Plug index 1 is picked and then the form is left at once, before the list refreshes
        // after the pick.
        RecyclerView plugs = spot.findViewById(R.id.list_plugs);
        waitFor(() -> plugs.getChildCount() > 1);
        plugs.getChildAt(1).findViewById(R.id.container_selectable_item).performClick();
        settle(0); // runs what is due now; the plug list's refresh is due 200 ms later
        spot.findViewById(R.id.action_add_spot_cancel).performClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // Accepts either outcome of cancelling: the fragment removed, or the fragment kept but no
        // longer resumed.
        waitFor(() -> top(activity, AddSpotFragment.class) == null || !top(activity, AddSpotFragment.class).isResumed());
        assertTrue(activity.findViewById(R.id.action_add_station_add_plug).isShown());
        // Cancelling adds no spot, even though a plug had been picked.
        assertEquals(0, count(activity.getWindow().getDecorView(), R.id.list_add_station_added_plugs));
    }

    @Test
    public void spotWhosePlugCameWithoutIconOpensForEditing() {
        ChargingStationItem mine = null;
        // Keeps the last added station with id "4"; its first spot's plug is changed below.
        for (ChargingStationItem s : addedStations()) if ("4".equals(s.getId())) mine = s;
        ((PlugModel) mine.getSpots().get(0).getPlug()).setIconUrl(null); // a plug the backend sends without an icon
        open(new Intent().putExtra(AddStationActivity.KEY_CHARGING_STATION, mine));
        // A tap on a saved spot row asks through a bottom sheet before opening the spot for
        // editing.
        clickItem(activity.getWindow().getDecorView(), R.id.list_add_station_added_plugs, 0, R.id.container);
        waitFor(() -> top(activity, EtfMobilityBottomSheetDialogFragment.class) != null);
        // The positive answer opens the spot form for this spot.
        top(activity, EtfMobilityBottomSheetDialogFragment.class).getDialog().findViewById(R.id.action_bottom_sheet_positive).performClick();
        View spot = shown(AddSpotFragment.class).getView();
        waitFor(() -> count(spot, R.id.list_usage_options) > 0);
        RecyclerView plugs = spot.findViewById(R.id.list_plugs);
        waitFor(() -> plugs.getChildCount() > 0);
        // The first plug row is expected to show as selected even though the plug has no icon URL.
        assertTrue("the spot's plug is shown picked", plugs.getChildAt(0).findViewById(R.id.out_title_selectable_item).isSelected());
    }

    @Test
    public void existingStationsSheetGivesOneAnswerAlsoWhenTheScreenPausedMeanwhile() {
        open(new Intent());
        List<String> answers = new ArrayList<>();
        EtfMobilityBottomSheetDialogFragment.InteractionListener listener = new EtfMobilityBottomSheetDialogFragment.InteractionListener() {
            @Override
            public void onNegativeClicked() {
                answers.add("negative");
            }

            @Override
            public void onPositiveClicked() {
                answers.add("positive");
            }

            @Override
            public void onDismissed() {
                answers.add("dismissed");
            }
        };
        // The user's added stations serve only as the list the sheet displays.
        List<ChargingStationItem> nearby = addedStations();
        EtfMobilityBottomSheetDialogFragment.createWithTitleAndExistingStationList(R.string.add_charging_station_already_existing_title,
                R.string.add_charging_station_already_existing_negative, R.string.add_charging_station_already_existing_positive, nearby, listener)
                .show(activity.getSupportFragmentManager(), null);
        waitFor(() -> top(activity, EtfMobilityBottomSheetDialogFragment.class) != null);
        // Pauses and resumes the screen while the sheet is up, then answers it afterwards.
        controller.pause().resume();
        settle(100);
        top(activity, EtfMobilityBottomSheetDialogFragment.class).getDialog().findViewById(R.id.action_bottom_sheet_positive).performClick();
        settle(100);
        // Exactly one answer is expected, "positive", and no "dismissed" after it.
        assertEquals(Collections.singletonList("positive"), answers);

        answers.clear();
        EtfMobilityBottomSheetDialogFragment.createWithTitleAndExistingStationList(R.string.add_charging_station_already_existing_title,
                R.string.add_charging_station_already_existing_negative, R.string.add_charging_station_already_existing_positive, nearby, listener)
                .show(activity.getSupportFragmentManager(), null);
        waitFor(() -> top(activity, EtfMobilityBottomSheetDialogFragment.class) != null);
        // Cancelling the dialog is expected to report only a dismissal, with no button answer.
        top(activity, EtfMobilityBottomSheetDialogFragment.class).getDialog().cancel(); // back or a tap beside the sheet
        settle(100);
        assertEquals(Collections.singletonList("dismissed"), answers);
    }

    /**
     * Holds each picker callback: a result list for a finished pick, or the string "cancelled".
     * pickedResults expects exactly one entry.
     */
    private final List<Object> pickerAnswers = new ArrayList<>();

    /** An image in the gallery, with content to copy. */
    private static Uri galleryImage(int number) {
        Uri image = Uri.parse("content://gallery.example/images/" + number);
        // The content is a single byte equal to the number, so image 1 yields the byte 0x01.
        shadowOf(ETFMobilityApplication.get().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{(byte) number}));
        return image;
    }

    /** Opens the picker from the station form with the given config, as the app's screens do through Media. */
    private ActivityController<MediaActivity> startPicker(MediaPicker.Config config) {
        Context app = ETFMobilityApplication.get();
        // The file-provider roots are reset and the provider is created again on each start, so
        // the picker has somewhere to put its copies.
        TestSupport.resetFileProviderRoots();
        Robolectric.buildContentProvider(CacheDirFileProvider.class).create(app.getPackageManager()
                .resolveContentProvider(app.getPackageName() + ".fileprovider", PackageManager.GET_META_DATA));
        // Opens the station form only the first time; a second picker in the same test starts from
        // the same form.
        if (controller == null) open(new Intent());
        Media.with(activity, new MediaPicker.Callback() {
            @Override
            public void onPickFinish(List<MediaPicker.Result> result) {
                pickerAnswers.add(result);
            }

            @Override
            public void onPickCancelled() {
                pickerAnswers.add("cancelled");
            }
        }).pick(config);
        // Builds the picker from the intent Media started on the form, because Robolectric does
        // not launch started activities.
        ActivityController<MediaActivity> media = Robolectric.buildActivity(MediaActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Gives the picker 100 ms to start its chooser.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return media;
    }

    private static ShadowActivity.IntentForResult chooser(Activity media) {
        ShadowActivity.IntentForResult chooser = shadowOf(media).getNextStartedActivityForResult();
        while (chooser != null && chooser.requestCode < 0) chooser = shadowOf(media).getNextStartedActivityForResult();
        return chooser;
    }

    @SuppressWarnings("unchecked")
    private List<MediaPicker.Result> pickedResults() {
        assertEquals(1, pickerAnswers.size());
        // The unchecked cast holds because the only non-string answer is the list passed to
        // onPickFinish.
        return (List<MediaPicker.Result>) pickerAnswers.get(0);
    }

    @Test
    public void severalImagesPickedAtOnceAreAllHandedBackAndAPickerWithNoSourceCancels() {
        ActivityController<MediaActivity> media = startPicker(new MediaPicker.ImageConfig() {
            @Override
            public boolean multiSelect() {
                return true;
            }
        });
        ShadowActivity.IntentForResult chooser = chooser(media.get());
        Uri first = galleryImage(1);
        Uri second = galleryImage(2);
        // Two URIs in one ClipData, the way a multi-select gallery hands back its picks.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(media.get()).receiveResult(chooser.intent, Activity.RESULT_OK, answer);
        waitFor(media.get()::isFinishing);
        List<MediaPicker.Result> results = pickedResults();
        // Both images come back, in the order they were in the clip.
        assertEquals(2, results.size());
        assertEquals(first, results.get(0).imageUri());
        assertEquals(second, results.get(1).imageUri());
        assertTrue(results.get(1).isGalleryImage());

        pickerAnswers.clear();
        // camera alone, and no camera app on the device: nothing to offer
        MediaActivity empty = startPicker(new MediaPicker.ImageConfig() {
            @Override
            public boolean enableGallery() {
                return false;
            }

            @Override
            public boolean enableFilePicker() {
                return false;
            }
        }).get();
        // With gallery and file picker turned off and no camera app, the picker starts no chooser.
        assertNull(chooser(empty));
        waitFor(empty::isFinishing);
        // The picker finishes and reports a single cancellation.
        assertEquals(Collections.singletonList("cancelled"), pickerAnswers);
    }

    @Test
    public void imagePickedWhileThePickerScreenWasRecreatedIsHandedBack() {
        ActivityController<MediaActivity> media = startPicker(new MediaPicker.ImageConfig());
        ShadowActivity.IntentForResult chooser = chooser(media.get());
        assertNotNull(chooser);
        // turned while the gallery was in front
        media.pause().stop();
        // The recreated picker is a new instance, and it must not open the chooser a second time.
        media.recreate();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNull("the chooser is not opened again", chooser(media.get()));
        Uri picked = galleryImage(3);
        // The result arrives under the request code of the chooser opened before the recreate, and
        // the new instance still accepts it and hands the image back.
        shadowOf(media.get()).callOnActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(media.get()::isFinishing);
        assertEquals(picked, pickedResults().get(0).imageUri());
    }
}
