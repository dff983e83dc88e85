package at.renrovia.autostrom.feature.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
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
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.etfdatasource.domain.FilterItem;

/** J7: a filter applied in FilterActivity reaches the map's next station load and is stored. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private static final LatLng SCHWARZENBERGPLATZ = new LatLng(48.2003, 16.3736); // 11 kW
    private static final LatLng HANDELSKAI = new LatLng(48.2417, 16.3853); // 50 kW

    private GoogleMap map;

    @Before
    public void setUp() {
        StandInServers.startAll();
        Robolectric.setupContentProvider(PicassoProvider.class, "at.renrovia.autostrom.com.squareup.picasso");
    }

    /** waitFor that also moves the clock: Picasso hands loaded marker icons over in 200 ms batches. */
    private static void until(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private boolean shows(LatLng position) {
        for (Marker m : map.getMarkers()) {
            if (m.isVisible() && Math.abs(m.getPosition().latitude - position.latitude) < 1e-6
                    && Math.abs(m.getPosition().longitude - position.longitude) < 1e-6) return true;
        }
        return false;
    }

    @Test
    public void appliedFilterReachesTheNextLoad() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        GoogleMap[] ready = new GoogleMap[1];
        waitFor(() -> activity.findViewById(R.id.mapView) != null);
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> ready[0] = m);
        waitFor(() -> ready[0] != null);
        map = ready[0];
        settle(500);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.221, 16.38), 12));
        until(() -> shows(SCHWARZENBERGPLATZ) && shows(HANDELSKAI));

        activity.findViewById(R.id.action_map_filter).performClick();
        settle(100);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), request.intent.getComponent().getClassName());
        main.pause().stop();

        ActivityController<FilterActivity> filterController = Robolectric.buildActivity(FilterActivity.class, request.intent).setup();
        FilterActivity filter = filterController.get();
        RecyclerView plugs = filter.findViewById(R.id.list_plugs);
        waitFor(() -> plugs.getAdapter().getItemCount() > 0);
        filter.findViewById(R.id.action_power_high).performClick();
        settle(100); // the bound click listeners take one tap per frame
        filter.findViewById(R.id.action_apply).performClick();
        settle(300);

        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(50, ((FilterItem) result.getSerializableExtra("filter")).getPower().intValue());
        filterController.pause().stop().destroy();

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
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
}
