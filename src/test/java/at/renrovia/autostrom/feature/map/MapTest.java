/*
 * Robolectric tests that drive the map tab of MainActivity against the local servers started
 * before each test, covering markers and clustering, the my-location button, location updates
 * across the lifecycle, permission denial, the station detail sheet and its lists, the route and
 * favourite actions, and offline loading. Every test begins with openMapTab, either directly or
 * through openStationSheet, which fills the controller, activity and fragment fields that all the
 * helpers read. Camera changes go through moveCamera, which waits until the region's load has
 * finished before the test inspects markers. Markers are found by position within 1e-6 degrees,
 * and the user marker is told apart by its z-index of -1.
 */
package at.renrovia.autostrom.feature.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.until;
import static at.renrovia.autostrom.TestSupport.waitFor;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.TestSupport;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.charging_station.review.ReviewEntity;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.feature.map.detail.ReviewAdapter;
import at.renrovia.autostrom.feature.map.detail.SpotAdapter;
import at.renrovia.autostrom.feature.map.detail.plug.SpotDetailActivity;
import at.renrovia.autostrom.feature.navigation.NavigationPlanningActivity;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.SpotItem;

/** J5, J6, J9, J10, J11: the Map tab of MainActivity against the ETF stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Fixed points used to find station markers: the first two lie close together at latitude
     * 48.2, close enough to share one cluster at zoom 8, and the third lies far away at latitude
     * 47.
     */
    private static final LatLng SCHWARZENBERGPLATZ = new LatLng(48.2003, 16.3736);
    private static final LatLng HANDELSKAI = new LatLng(48.2417, 16.3853);
    private static final LatLng JAKOMINIPLATZ = new LatLng(47.0664, 15.4426);

    /**
     * Kept so that a test can drive the lifecycle itself, as the location test does with pause,
     * resume and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Set by openMapTab, so every helper that reads fragment.map or fragment.mapView must run
     * after it.
     */
    private MapFragment fragment;

    /**
     * Runs before every test, so each test gets running servers and a Picasso that can be reached
     * through Picasso.get().
     */
    @Before
    public void setUp() {
        StandInServers.startAll();
        // Registers Picasso's content provider under this authority, which gives Picasso the
        // context it needs in a Robolectric test.
        Robolectric.setupContentProvider(PicassoProvider.class, "at.renrovia.autostrom.com.squareup.picasso");
    }

    private void openMapTab() {
        // setup() takes MainActivity through create, start and resume, but the map arrives
        // asynchronously, so the next line polls until the fragment exists and holds its
        // GoogleMap.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> mapFragment() != null && mapFragment().map != null);
        fragment = mapFragment();
        // the first load shows Austria: one visible marker per city cluster
        until(() -> !visibleMarkers().isEmpty());
    }

    private MapFragment mapFragment() {
        // Scans only the activity's top-level fragments and returns the first MapFragment, or null
        // while none has been added yet.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment) return (MapFragment) f;
        }
        return null;
    }

    private List<Marker> visibleMarkers() {
        List<Marker> shown = new ArrayList<>();
        // Hidden markers are dropped, so markers that a reload has hidden do not count as shown.
        for (Marker m : fragment.map.getMarkers()) if (m.isVisible()) shown.add(m);
        return shown;
    }

    private Marker markerAt(LatLng position) {
        for (Marker m : visibleMarkers()) {
            // A 1e-6 degree tolerance (about 0.1 m) absorbs floating-point rounding of the stored
            // positions; the first visible marker within it is returned, or null if none matches.
            if (Math.abs(m.getPosition().latitude - position.latitude) < 1e-6
                    && Math.abs(m.getPosition().longitude - position.longitude) < 1e-6) return m;
        }
        return null;
    }

    /** The user pans/zooms; the camera idle reloads the stations of the visible region. */
    private void moveCamera(LatLng target, float zoom) {
        // Moves the camera instantly; the 300 ms settle gives the camera-idle callback time to
        // start the load, the wait covers the load while the progress view is shown, and the last
        // 200 ms let the results reach the map.
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        settle(300);
        waitFor(() -> fragment.mapProgress.getVisibility() != View.VISIBLE);
        settle(200);
    }

    private void tap(LatLng position) {
        // The projection turns the position into screen pixels; a down and an up event at the same
        // point, 50 ms apart, reach the map view as a tap.
        Point p = fragment.map.getProjection().toScreenLocation(position);
        long t = SystemClock.uptimeMillis();
        fragment.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        fragment.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** Opens the detail sheet of the station at Schwarzenbergplatz by tapping its marker. */
    private StationDetailFragment openStationSheet() {
        openMapTab();
        // Zoom 15 right on the station makes it show as its own marker rather than inside a
        // cluster.
        moveCamera(SCHWARZENBERGPLATZ, 15);
        until(() -> markerAt(SCHWARZENBERGPLATZ) != null);
        tap(SCHWARZENBERGPLATZ);
        // The sheet lives in the map fragment's child fragment manager, and its fields fill
        // asynchronously, so the next line waits for the station name before the sheet is
        // returned.
        StationDetailFragment sheet = (StationDetailFragment) fragment.getChildFragmentManager().findFragmentById(R.id.container_sheet);
        waitFor(() -> "Renrovia Schwarzenbergplatz".contentEquals(((TextView) sheet.requireView().findViewById(R.id.out_name)).getText()));
        return sheet;
    }

    @Test
    public void stationsInsideTheCameraBoundsAppearAsMarkers() {
        openMapTab();
        moveCamera(SCHWARZENBERGPLATZ, 15);
        until(() -> markerAt(SCHWARZENBERGPLATZ) != null);
        // At zoom 15 the second Vienna point lies about 4.6 km north of the centre, beyond the
        // visible region, so no marker may be drawn for it.
        assertNull("outside the bounds", markerAt(HANDELSKAI));

        moveCamera(JAKOMINIPLATZ, 15);
        until(() -> markerAt(JAKOMINIPLATZ) != null);
        // Moving to the distant third point must leave no visible marker from the previous region.
        assertNull("markers of the last region are replaced", markerAt(SCHWARZENBERGPLATZ));
    }

    @Test
    public void clusterTapZoomsInUntilTheStationsSeparate() {
        openMapTab();
        // Zoom 8, centred between the two Vienna stations, is far enough out that they merge; the
        // wait holds until markers exist but the single station marker is absent.
        moveCamera(new LatLng(48.22, 16.38), 8);
        until(() -> !visibleMarkers().isEmpty() && markerAt(SCHWARZENBERGPLATZ) == null);
        // Starts from the first visible marker and keeps the one whose latitude is nearest 48.22;
        // only latitude is compared, which is enough to tell the Vienna cluster from the one at
        // latitude 47.
        Marker cluster = visibleMarkers().get(0); // the Vienna stations drawn as one cluster
        for (Marker m : visibleMarkers()) {
            if (Math.abs(m.getPosition().latitude - 48.22) < Math.abs(cluster.getPosition().latitude - 48.22)) cluster = m;
        }
        // Tapping the cluster must zoom in past 8 until both Vienna stations show as separate
        // markers.
        tap(cluster.getPosition());
        settle(300);
        until(() -> markerAt(SCHWARZENBERGPLATZ) != null && markerAt(HANDELSKAI) != null);
        assertTrue(fragment.map.getCameraPosition().zoom > 8);
    }

    /** Marker icons load in the background; a garbage collection meanwhile still lets every marker show. */
    @Test
    public void markerIconsShowThoughTheHeapIsCollectedWhileTheyLoad() {
        openMapTab();
        // Five statuses times four levels gives 20 icon URLs whose Picasso memory-cache entries
        // are dropped.
        for (int status = 1; status <= 5; status++) {
            for (int level = 1; level <= 4; level++) { // loaded again, not taken from the memory cache
                Picasso.get().invalidate(activity.getString(R.string.webservice_url) + "icons/marker-" + status + "-" + level + ".png");
            }
        }
        // Calls the map directly instead of moveCamera, so the icon downloads overlap the loop
        // below, which forces a collection on every poll until the marker appears.
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(SCHWARZENBERGPLATZ, 15));
        until(() -> {
            System.gc();
            return markerAt(SCHWARZENBERGPLATZ) != null;
        });
    }

    private LocationManager grantLocationAt(LatLng position) {
        // Grants both location permissions on the application, so no permission prompt is needed
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestSupport.resetLocationProvider();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The last known GPS fix is what the my-location button reads; the manager is returned so
        // that a test can later push further fixes through its shadow.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, TestSupport.gpsFix(position.latitude, position.longitude, 0));
        return lm;
    }

    private Marker userMarker() {
        Marker user = null;
        // Keeps the last marker with z-index -1, the one the tests treat as the user marker, and
        // fails the test if there is none.
        for (Marker m : fragment.map.getMarkers()) if (m.getZIndex() == -1f) user = m;
        assertNotNull("user marker", user);
        return user;
    }

    @Test
    public void myLocationButtonCentresTheMapOnMyPosition() throws Exception {
        grantLocationAt(HANDELSKAI);

        openMapTab();
        // Moving the camera to the third point first shows that the button really moves the
        // camera, rather than the map merely starting near the user.
        moveCamera(JAKOMINIPLATZ, 10);
        activity.findViewById(R.id.action_map_user_location).performClick();
        settle(300);

        LatLng target = fragment.map.getCameraPosition().target;
        // The camera must centre on the granted position within 1e-4 degrees at zoom 14, and the
        // user marker must be placed there too.
        assertEquals(HANDELSKAI.latitude, target.latitude, 1e-4);
        assertEquals(HANDELSKAI.longitude, target.longitude, 1e-4);
        assertEquals(14f, fragment.map.getCameraPosition().zoom, 0.01f);
        assertEquals(HANDELSKAI.latitude, userMarker().getPosition().latitude, 1e-6);
    }

    /** The user marker follows the position while the map is shown, again after a pause, and no longer once it is gone. */
    @Test
    public void locationUpdatesReachTheMapOnlyWhileItIsShown() {
        LocationManager lm = grantLocationAt(HANDELSKAI);
        openMapTab();
        activity.findViewById(R.id.action_map_user_location).performClick(); // starts the continuous updates
        settle(300);

        // Pausing and resuming checks that updates start again after onResume; the fix pushed next
        // must move the user marker.
        controller.pause().resume();
        settle(300);
        shadowOf(lm).simulateLocation(TestSupport.gpsFix(SCHWARZENBERGPLATZ.latitude, SCHWARZENBERGPLATZ.longitude, 20));
        settle(100);
        Marker user = userMarker();
        assertEquals(SCHWARZENBERGPLATZ.latitude, user.getPosition().latitude, 1e-6);

        // The marker reference is kept from before the destroy, so the later assertion can show
        // that a new fix no longer moves it.
        controller.pause().stop().destroy();
        shadowOf(lm).simulateLocation(TestSupport.gpsFix(JAKOMINIPLATZ.latitude, JAKOMINIPLATZ.longitude, 40));
        settle(100);
        assertEquals("the closed map is not called any more", SCHWARZENBERGPLATZ.latitude, user.getPosition().latitude, 1e-6);
    }

    /** Answers the pending permission request as Android does: through the activity's result for it. */
    private void denyPendingPermissionRequest() {
        // Each call takes the next queued intent for a result, and the loop skips those whose
        // action is not the platform's permission request.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction())) {
            asked = shadowOf(activity).getNextStartedActivityForResult();
        }
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One PERMISSION_DENIED per requested name, so the result answers every permission that
        // was asked for.
        int[] denied = new int[names.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The answer comes back through receiveResult with the permission names and results
        // extras, the same path the platform uses to deliver a permission request's result.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        settle(100);
    }

    @Test
    public void deniedLocationLeadsToTheAppSettings() {
        openMapTab();
        // Answering the start-up request first clears it from the queue, so the next request found
        // is the one the button makes.
        denyPendingPermissionRequest(); // MainActivity's own request at start-up
        activity.findViewById(R.id.action_map_user_location).performClick();
        // The button must ask for fine location, and no dialog may show before the answer arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertNull("no dialog before the answer", ShadowDialog.getLatestDialog());
        denyPendingPermissionRequest(); // for good: no rationale is due afterwards

        // no rationale due after a denial: "never ask again" dialog, whose positive button opens the settings
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // After two denials the dialog must carry the "never ask again" message, and its positive
        // button must start the settings screen.
        assertEquals(activity.getString(R.string.map_location_permission_dialog_message_never_ask_again),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getData() == null) next = shadowOf(activity).getNextStartedActivity(); // skip the permission requests
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The URI must name this app's package, so the settings screen opens on this app's
        // details.
        assertEquals("package:" + activity.getPackageName(), next.getData().toString());
    }

    @Test
    public void markerTapOpensTheSheetWithTheStationDetail() {
        StationDetailFragment sheet = openStationSheet();
        // Taps on markers open the sheet only in the collapsed state.
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(fragment.sheetContainer);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        assertTrue(((TextView) sheet.requireView().findViewById(R.id.out_address)).getText().toString().contains("Schwarzenbergplatz 1"));
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.group_phone).getVisibility());
        // The station must list two plugs, show its phone group and offer the more-reviews action.
        assertEquals(2, ((RecyclerView) sheet.requireView().findViewById(R.id.list_plugs)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.action_more_reviews).getVisibility());

        // a tap beside the markers closes the sheet
        tap(new LatLng(SCHWARZENBERGPLATZ.latitude + 0.003, SCHWARZENBERGPLATZ.longitude));
        settle(100);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.getState());
    }

    @Test
    public void spotRowOpensTheSpotDetail() {
        StationDetailFragment sheet = openStationSheet();
        RecyclerView plugs = sheet.requireView().findViewById(R.id.list_plugs);
        // Under Robolectric a RecyclerView has no size until it is measured and laid out; the 1000
        // by 2000 px layout creates the row holders that findViewHolderForAdapterPosition returns.
        plugs.measure(0, 0);
        plugs.layout(0, 0, 1000, 2000);
        // Position 1 is the second of the station's two plugs.
        plugs.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotDetailActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent the row click started, so the plug is read from
        // the intent's SPOT extra.
        SpotDetailActivity spot = Robolectric.buildActivity(SpotDetailActivity.class, next).setup().get();
        settle(100);
        assertEquals("Typ 2", ((TextView) spot.findViewById(R.id.out_name)).getText().toString());
        assertEquals(spot.getString(R.string.plug_status_occupied), ((TextView) spot.findViewById(R.id.out_status)).getText().toString());
        assertTrue(((RecyclerView) spot.findViewById(R.id.list_plug_items)).getAdapter().getItemCount() > 0);

        // the screen's own factory opens it the same way
        Intent made = SpotDetailActivity.newInstance(activity, (SpotItem) next.getSerializableExtra(SpotDetailActivity.SPOT));
        SpotDetailActivity again = Robolectric.buildActivity(SpotDetailActivity.class, made).setup().get();
        assertEquals("Typ 2", ((TextView) again.findViewById(R.id.out_name)).getText().toString());
    }

    /** The sheet's rows are bound again for the next station: a value that one lacks leaves its text empty. */
    @Test
    public void reboundRowsShowNothingOfTheirLastItem() {
        StationDetailFragment sheet = openStationSheet();
        RecyclerView plugs = sheet.requireView().findViewById(R.id.list_plugs);
        RecyclerView ratings = sheet.requireView().findViewById(R.id.list_ratings);
        for (RecyclerView list : new RecyclerView[] {plugs, ratings}) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        // Rows at position 0 are kept to check later that the adapters reuse them instead of
        // inflating new ones.
        View spotRow = plugs.findViewHolderForAdapterPosition(0).itemView;
        View reviewRow = ratings.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lukas M.", ((TextView) reviewRow.findViewById(R.id.out_name)).getText().toString());

        // a free spot of which nothing else is known, and a review with neither author, date nor comment
        SpotItem bareSpot = (SpotItem) java.lang.reflect.Proxy.newProxyInstance(SpotItem.class.getClassLoader(),
                new Class<?>[] {SpotItem.class}, (proxy, method, args) -> method.getReturnType() == Boolean.class ? Boolean.TRUE : null);
        ((SpotAdapter) plugs.getAdapter()).setData(Collections.singletonList(bareSpot));
        ((ReviewAdapter) ratings.getAdapter()).setData(Collections.singletonList(new ReviewEntity("")));
        for (RecyclerView list : new RecyclerView[] {plugs, ratings}) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        // Identity comparison proves the same views were bound again, so the empty texts below
        // come from rebinding rather than from a new inflate.
        assertTrue("the rows are reused", spotRow == plugs.findViewHolderForAdapterPosition(0).itemView
                && reviewRow == ratings.findViewHolderForAdapterPosition(0).itemView);
        for (int id : new int[] {R.id.out_name, R.id.out_power}) {
            assertEquals("", ((TextView) spotRow.findViewById(id)).getText().toString());
        }
        for (int id : new int[] {R.id.out_name, R.id.out_date, R.id.out_text}) {
            assertEquals("", ((TextView) reviewRow.findViewById(id)).getText().toString());
        }
    }

    /** The map's view is made anew while the fragment stays (detached and attached again): the old map view is destroyed. */
    @Test
    public void aRecreatedMapViewDestroysTheOldOne() {
        openMapTab();
        com.google.android.gms.maps.MapView old = fragment.mapView;
        // Detaching and attaching with commitNow tears down and rebuilds the fragment's view while
        // the fragment instance stays.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(() -> fragment.mapView != old);

        boolean[] called = new boolean[1];
        // The callback would set the flag if the old map view still handed out its map; after the
        // settle it must still be false.
        old.getMapAsync(m -> called[0] = true);
        settle(100);
        assertFalse("a destroyed map view hands out no map", called[0]);
    }

    @Test
    public void routeActionLooksUpTheStationAddressAndOpensRoutePlanning() {
        StationDetailFragment sheet = openStationSheet();
        sheet.requireView().findViewById(R.id.action_route).performClick();
        Intent[] next = new Intent[1];
        // Polls the queue until an intent with a component arrives; the permission requests on the
        // queue carry none.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null); // skips permission requests
        assertEquals(NavigationPlanningActivity.class.getName(), next[0].getComponent().getClassName());

        // the station's address "Schwarzenbergplatz 1, 1010 Wien" as the Places stand-in resolved it
        SearchLocation destination = (SearchLocation) next[0].getSerializableExtra(NavigationPlanningActivity.DESTINATION_LOCATION);
        assertEquals("Schwarzenbergplatz 1", destination.name());
        assertTrue(destination.formattedAddress(), destination.formattedAddress().contains("1010 Wien"));
        assertNotNull(destination.placeId());
        assertEquals(SCHWARZENBERGPLATZ.latitude, destination.location().getLatitude(), 0.02);
        assertEquals(SCHWARZENBERGPLATZ.longitude, destination.location().getLongitude(), 0.02);

        org.robolectric.android.controller.ActivityController<NavigationPlanningActivity> planning =
                Robolectric.buildActivity(NavigationPlanningActivity.class, next[0]).setup();
        settle(100);
        assertTrue(((TextView) planning.get().findViewById(R.id.input_navigation_destination_input)).getText().toString().contains("Schwarzenbergplatz 1"));
        planning.pause().stop().destroy(); // drops the planning presenter, a process-wide singleton
    }

    @Test
    public void favouriteToggleIsStoredInRoomWhileTheButtonStaysHidden() {
        StationDetailFragment sheet = openStationSheet();
        // The favourite button is hidden, but performClick still runs its listener, so each click
        // toggles station "1" in the stored favourites.
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.action_favorite).getVisibility());

        sheet.requireView().findViewById(R.id.action_favorite).performClick();
        assertTrue(favouriteIds().contains("1"));
        sheet.requireView().findViewById(R.id.action_favorite).performClick();
        assertFalse(favouriteIds().contains("1"));
    }

    private List<String> favouriteIds() {
        List<String> ids = new ArrayList<>();
        // The callback adds the id of every stored favourite to the list; the 50 ms settle lets it
        // run before the list is returned.
        ETFMobilityApplication.get().repository().loadFavorites((list, info) -> {
            for (ChargingStationItem item : list) ids.add(item.getId());
        });
        settle(50);
        return ids;
    }

    @Test
    public void offlineShowsTheToastAndLoadsNothing() {
        openMapTab();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to code that checks connectivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing the recorded toasts ensures the toast checked below comes from this camera
        // move.
        ShadowToast.reset();
        moveCamera(SCHWARZENBERGPLATZ, 15);
        assertEquals(activity.getString(R.string.offline_error), ShadowToast.getTextOfLatestToast());
        assertNull(markerAt(SCHWARZENBERGPLATZ));
    }
}
