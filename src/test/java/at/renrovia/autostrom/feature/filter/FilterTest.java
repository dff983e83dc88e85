/*
 * Checks that the map's station markers follow the filter chosen in FilterActivity and the filter
 * stored from it. mapAt starts MainActivity and keeps its GoogleMap in the field map; shows reads
 * that field to tell whether a visible marker sits at a position. openFilter taps the filter
 * action and builds FilterActivity from the recorded request intent. Robolectric does not carry an
 * activity result back by itself, so the tests hand FilterActivity's result to MainActivity with
 * receiveResult and restart it before checking the markers.
 */
package at.renrovia.autostrom.feature.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.until;
import static at.renrovia.autostrom.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.PreferenceStorage;
import at.renrovia.autostrom.domain.Run;
import at.renrovia.autostrom.domain.filter.LoadFilter;
import at.renrovia.autostrom.domain.filter.SaveFilter;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.etfdatasource.domain.FilterItem;

/** J7: a filter applied in FilterActivity reaches the map's next station load and is stored. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Reference positions that shows compares against; the power notes show why a 50 kW minimum
     * keeps Handelskai and hides Schwarzenbergplatz.
     */
    private static final LatLng SCHWARZENBERGPLATZ = new LatLng(48.2003, 16.3736); // 11 kW
    private static final LatLng HANDELSKAI = new LatLng(48.2417, 16.3853); // 50 kW

    /**
     * Set by mapAt, so shows can only be used after mapAt has run in the same test.
     */
    private GoogleMap map;

    @Before
    public void setUp() throws ReflectiveOperationException {
        StandInServers.startAll();
        // the presenter is a process-wide singleton holding the first Application's navigator: start it afresh
        java.lang.reflect.Field instance = FilterPresenter.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Registers Picasso's provider under the app's own authority, so Picasso has an instance
        // when the activities load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "at.renrovia.autostrom.com.squareup.picasso");
    }

    private boolean shows(LatLng position) {
        for (Marker m : map.getMarkers()) {
            // Positions are matched within 1e-6 degrees so that tiny floating-point differences
            // don't break the match; a hidden marker counts as not shown.
            if (m.isVisible() && Math.abs(m.getPosition().latitude - position.latitude) < 1e-6
                    && Math.abs(m.getPosition().longitude - position.longitude) < 1e-6) return true;
        }
        return false;
    }

    /** Starts MainActivity, waits for its map and shows Vienna around the given centre. */
    private ActivityController<MainActivity> mapAt(LatLng centre, float zoom) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        GoogleMap[] ready = new GoogleMap[1];
        // The map view is only found once the main screen has put it in place, hence the wait
        // before getMapAsync.
        waitFor(() -> activity.findViewById(R.id.mapView) != null);
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> ready[0] = m);
        // getMapAsync hands the map over later in a callback; the one-element array lets the
        // lambda pass it out.
        waitFor(() -> ready[0] != null);
        map = ready[0];
        settle(500);
        // The camera move sets the area whose stations the tests then wait for.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, zoom));
        return main;
    }

    /** Taps the map's filter action and opens the FilterActivity it asked for, with its plug list loaded. */
    private ActivityController<FilterActivity> openFilter(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.action_map_filter).performClick();
        settle(100);
        // The filter screen is started for a result; the recorded request keeps the intent that
        // receiveResult needs later.
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), request.intent.getComponent().getClassName());
        // Pausing and stopping MainActivity matches another activity covering it, so
        // restart().resume() later runs its return path.
        main.pause().stop();
        ActivityController<FilterActivity> filterController = Robolectric.buildActivity(FilterActivity.class, request.intent).setup();
        RecyclerView plugs = filterController.get().findViewById(R.id.list_plugs);
        // The plug list loads asynchronously; waiting for its first items makes sure the filter
        // screen is ready before any tap.
        waitFor(() -> plugs.getAdapter().getItemCount() > 0);
        return filterController;
    }

    @Test
    public void appliedFilterReachesTheNextLoad() {
        ActivityController<MainActivity> main = mapAt(new LatLng(48.221, 16.38), 12);
        MainActivity activity = main.get();
        until(() -> shows(SCHWARZENBERGPLATZ) && shows(HANDELSKAI));

        ActivityController<FilterActivity> filterController = openFilter(main);
        FilterActivity filter = filterController.get();
        Intent requestIntent = filterController.getIntent();
        filter.findViewById(R.id.action_power_high).performClick();
        settle(100); // the bound click listeners take one tap per frame
        filter.findViewById(R.id.action_apply).performClick();
        settle(300);

        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // The FilterItem comes back serialized under the "filter" extra; a power of 50 is what
        // excludes the 11 kW station.
        assertEquals(50, ((FilterItem) result.getSerializableExtra("filter")).getPower().intValue());
        filterController.pause().stop().destroy();

        // Delivers the result to MainActivity by hand; restart and resume then run it as if
        // FilterActivity had just closed.
        shadowOf(activity).receiveResult(requestIntent, Activity.RESULT_OK, result);
        main.restart().resume();
        until(() -> shows(HANDELSKAI));
        settle(300);
        assertTrue("an 11 kW station is filtered out", !shows(SCHWARZENBERGPLATZ));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.out_map_filter_active).getVisibility());

        // the saved filter is what the filter screen shows next time
        FilterActivity again = Robolectric.buildActivity(FilterActivity.class).setup().get();
        settle(300);
        assertTrue(again.powerHighAction.getCurrentTextColor() == again.getResources().getColor(R.color.white));
    }

    /** With no search and no position of the user's, a distance limit is measured from the map centre at applying. */
    @Test
    public void distanceLimitKeepsTheMapCentreAsOrigin() {
        LatLng centre = new LatLng(48.21, 16.376); // 1.1 km from Schwarzenbergplatz, 3.6 km from Handelskai
        ActivityController<MainActivity> main = mapAt(centre, 11);
        MainActivity activity = main.get();
        until(() -> shows(SCHWARZENBERGPLATZ) && shows(HANDELSKAI));

        ActivityController<FilterActivity> filterController = openFilter(main);
        FilterActivity filter = filterController.get();
        filter.findViewById(R.id.switch_distance).performClick(); // "unbegrenzt" off
        until(() -> filter.findViewById(R.id.seekbar_etf_mobility_seekbar).getWidth() > 0); // laid out once shown
        View seekbar = filter.findViewById(R.id.seekbar_etf_mobility_seekbar);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.seekbar_distance).getVisibility());
        // Assumes a 10 dp thumb inset at each end, converted to pixels with the display density.
        float thumb = 10 * seekbar.getResources().getDisplayMetrics().density;
        // For example, with a 1000 px wide seekbar at density 1 the thumb is 10 px, so x = 10 +
        // 0.03 × 980 = 39.4 px, three percent along the track.
        float x = thumb + 0.03f * (seekbar.getWidth() - 2 * thumb); // 3 of 0..100 km
        // Down, move and up at the same x make one tap, which sets the seekbar to the value at
        // that point.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            seekbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, seekbar.getHeight() / 2f, 0));
        }
        settle(100);
        filter.findViewById(R.id.action_apply).performClick();
        settle(300);
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(3, ((FilterItem) result.getSerializableExtra("filter")).getRange().intValue());
        filterController.pause().stop().destroy();

        shadowOf(activity).receiveResult(filterController.getIntent(), Activity.RESULT_OK, result);
        main.restart().resume();
        // Schwarzenbergplatz, about 1.1 km from the centre, lies within 3 km; Handelskai, at 3.6
        // km, must stay hidden.
        until(() -> shows(SCHWARZENBERGPLATZ));
        settle(300);
        assertTrue("3.6 km away is beyond the limit", !shows(HANDELSKAI));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.out_map_filter_active).getVisibility());
        // Applying the range stored the map centre of that moment as its origin, which is read
        // back here from preferences.
        android.location.Location stored = new PreferenceStorage().util(activity).getMapCenterLocation();
        assertEquals(centre.latitude, stored.getLatitude(), 1e-6);
        assertEquals(centre.longitude, stored.getLongitude(), 1e-6);
        // The first map is destroyed, so the next mapAt starts from stored state only.
        main.pause().stop().destroy();

        // a new map with the saved range filter measures from the stored centre, not from where it looks
        mapAt(new LatLng(48.221, 16.38), 11);
        until(() -> shows(SCHWARZENBERGPLATZ));
        settle(300);
        assertTrue("the range is measured from the stored centre", !shows(HANDELSKAI));
    }

    /** A saved range with nothing to measure from (no search, position or stored centre) is dropped alone. */
    @Test
    public void rangeWithoutOriginIsDroppedAndFreeOnlyStays() {
        // Saves a free-only filter with a 5 km range straight through SaveFilter, without the
        // filter screen.
        FilterEntity saved = new FilterEntity();
        saved.setFree(true);
        saved.setDistance(5);
        Run.of(new SaveFilter(), new SaveFilter.RequestValues(saved));
        // Clearing the stored centre takes away the last origin the range could be measured from.
        new PreferenceStorage().util(org.robolectric.RuntimeEnvironment.getApplication()).setMapCenterLocation(null);

        LatLng jakominiplatz = new LatLng(47.0664, 15.4426); // free of charge
        MainActivity activity = mapAt(jakominiplatz, 12).get();
        until(() -> shows(jakominiplatz));
        settle(300);
        // Read back after the map has loaded: the range must be gone while the filter and its
        // free-only flag remain.
        FilterItem stored = Run.of(new LoadFilter(), new LoadFilter.RequestValues()).response.getFilter();
        assertNotNull("the filter is kept", stored);
        assertNull(stored.getRange());
        assertTrue("free only is kept", stored.isFreeOnly());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.out_map_filter_active).getVisibility());
    }
}
