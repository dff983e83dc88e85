/*
 * Robolectric tests of NavigationPlanningActivity: each starts the local servers, grants location
 * and places a GPS fix at a point in Graz, then plans routes and checks the map's polyline and
 * markers. The pick helper fills the origin or destination field by running SearchActivity and
 * handing its result back, while map contents are read through getMapAsync and told apart by
 * marker z-index. One test first creates a station with no address through direct HTTP calls to
 * the web service. The controller field is destroyed in tearDown unless a test has already
 * destroyed it and set it to null.
 */
package at.renrovia.autostrom.feature.navigation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.TestSupport;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.feature.search.SearchActivity;
import at.renrovia.autostrom.launch.StandInServers;
import standin.EtfServer;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: plan a route from my position to a searched place, see the stations along it, hand it to navigation. */
@RunWith(RobolectricTestRunner.class)
public class NavigationPlanningActivityTest {

    /**
     * Left null by a test that destroys the activity itself, so tearDown does not destroy it a
     * second time.
     */
    private ActivityController<NavigationPlanningActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServers.startAll();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Enabling the GPS provider before simulating the fix at 47.0707, 15.4395 makes this the
        // position the screen reads; the provider reset comes only after it.
        Location graz = TestSupport.gpsFix(47.0707, 15.4395, 0);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(graz);
        TestSupport.resetLocationProvider();
    }

    @After
    public void tearDown() {
        settle(0); // lets ButterKnife's click debouncer enable clicks again for the next test
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void routeFromMyPositionShowsStationsAlongItAndStartsNavigation() {
        // The planning screen is opened the way a user reaches it, through the map's navigate
        // action, and is built from the intent MainActivity started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        main.findViewById(R.id.action_map_navigate).performClick();
        controller = Robolectric.buildActivity(NavigationPlanningActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        NavigationPlanningActivity activity = controller.get();

        // A null text picks "my location", so the origin field must read the German label for it.
        pick(R.id.input_navigation_origin_input, null);
        pick(R.id.input_navigation_destination_input, "Linz");
        assertEquals("Mein Standort", ((EditText) activity.findViewById(R.id.input_navigation_origin_input)).getText().toString());

        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map_navigation)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && stationMarkers(map[0]).size() > 0);
        // The first point of the route must lie near the Graz fix and the last near Linz, both
        // within 0.01 degrees of latitude.
        List<LatLng> line = map[0].getPolylines().get(0).getPoints();
        assertEquals(47.0707, line.get(0).latitude, 0.01);
        assertEquals(48.3069, line.get(line.size() - 1).latitude, 0.01);
        for (Marker station : stationMarkers(map[0])) {
            // Graz and Linz lie on the route; the Vienna stations do not.
            assertTrue(station.getPosition().toString(), station.getPosition().longitude < 15.6);
        }

        // Navigation is handed on as an ACTION_VIEW intent whose origin is the fix written to six
        // decimals, so 47.0707 becomes "47.070700".
        activity.findViewById(R.id.action_start_navigation).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("47.070700,15.439500", navigation.getData().getQueryParameter("origin"));
        assertTrue(navigation.getData().getQueryParameter("destination").contains("Linz"));
    }

    @Test
    public void aStationWithoutAddressGivesTheRouteError() throws Exception {
        // The station is created and looked up over HTTP before the activity is built, so the
        // detail can load it by id.
        String stationId = stationWithoutAddress();
        controller = Robolectric.buildActivity(NavigationPlanningActivity.class).setup();
        controller.get().showChargingStationDetail(stationId);
        // The wait holds until the detail has loaded and its name starts with "Ladestation"; the
        // route action then has no address to plan with and shows the error toast.
        waitFor(() -> ((android.widget.TextView) controller.get().findViewById(R.id.out_name)).getText().toString().startsWith("Ladestation"));
        controller.get().findViewById(R.id.action_route).performClick();
        settle(200);
        assertEquals(controller.get().getString(R.string.navigation_plan_route_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPositionStaysWhileAStationIsChosenAndIsNoLongerFollowedOnceTheScreenIsGone() {
        controller = Robolectric.buildActivity(NavigationPlanningActivity.class).setup();
        NavigationPlanningActivity activity = controller.get();
        pick(R.id.input_navigation_origin_input, null);
        pick(R.id.input_navigation_destination_input, "Linz");
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map_navigation)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && stationMarkers(map[0]).size() > 0);

        // the station detail's route action: the old route goes at once, the new one is planned half a second later
        activity.showChargingStationDetail("4");
        waitFor(() -> ((android.widget.TextView) activity.findViewById(R.id.out_name)).getText().toString().startsWith("Ladestation"));
        activity.findViewById(R.id.action_route).performClick();
        waitFor(() -> map[0].getPolylines().isEmpty());
        // While the old route is cleared, exactly one user marker must stay on the map.
        assertEquals(1, userMarkers(map[0]).size());
        // Advancing the main looper by 500 ms lets the delayed planning of the new route run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> map[0].getPolylines().size() == 1 && stationMarkers(map[0]).size() > 0);
        // The destination field must now hold station 4's location, and the user marker must still
        // not be duplicated.
        assertTrue(((EditText) activity.findViewById(R.id.input_navigation_destination_input)).getText().toString().contains("Liebenauer"));
        assertEquals(1, userMarkers(map[0]).size());

        // a position update after the screen is gone no longer reaches its map
        Marker me = userMarkers(map[0]).get(0);
        controller.pause().stop().destroy();
        controller = null;
        // A fix far away in Vienna, pushed after the destroy, must leave the kept marker at the
        // Graz latitude.
        Location vienna = TestSupport.gpsFix(48.2082, 16.3738, 60);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(vienna);
        settle(50);
        assertEquals(47.0707, me.getPosition().latitude, 0.01);
    }

    /** The user taps a field, and on the search screen picks "my location" (text null) or the first proposal for text. */
    private void pick(int field, String text) {
        NavigationPlanningActivity activity = controller.get();
        // The field click starts SearchActivity for a result; pausing the planning screen stands
        // for leaving it while the search is shown.
        activity.findViewById(field).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        if (text == null) {
            search.findViewById(R.id.action_search_my_location).performClick();
        } else {
            ((EditText) search.findViewById(R.id.input_search_input)).setText(text);
            // Advancing the looper by 400 ms lets the delayed search for the typed text run before
            // the proposals are awaited.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            RecyclerView proposals = search.findViewById(R.id.list_search_proposals);
            waitFor(() -> proposals.getChildCount() > 0);
            proposals.getChildAt(0).findViewById(R.id.action_proposal).performClick();
        }
        // The search screen finishes once a choice is made; its result intent is then delivered to
        // the planning screen, which is resumed as on return.
        waitFor(search::isFinishing);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        controller.resume();
    }

    private static List<Marker> userMarkers(GoogleMap map) {
        List<Marker> user = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // A z-index of -1 marks the user marker.
            if (marker.getZIndex() == -1f) user.add(marker);
        }
        return user;
    }

    private static List<Marker> stationMarkers(GoogleMap map) {
        List<Marker> stations = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Only markers at z-index 0 count as stations.
            if (marker.getZIndex() == 0f) stations.add(marker); // pins and the user marker lie below
        }
        return stations;
    }

    /** A station saved with an empty address, as the ETF server keeps it for its creator. */
    private static String stationWithoutAddress() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.webservice_url);
        // The address is built from System.nanoTime() so that every run registers a new account;
        // the id and access token come from the response's detailresponse object.
        JsonObject session = http("POST", base + "account/register", null, "{\"email\":\"route" + System.nanoTime()
                + "@example.org\",\"password\":\"Geheim123!\",\"firstname\":\"Nora\"}").getAsJsonObject("detailresponse");
        String[] auth = {session.get("id").getAsString(), session.get("access_token").getAsString()};
        // The station is posted with an empty address object, the case the route action cannot
        // plan for.
        http("POST", base + "station/add", auth,
                "{\"lat\":47.5,\"lng\":14.5,\"address\":{},\"spots\":[{\"plug_info\":{\"id\":\"9\"},\"power\":50}]}");
        String id = null;
        for (JsonElement station : http("GET", base + "station/added", auth, null).getAsJsonArray("listresponse")) {
            // Among the stations this account has added, the one whose address object has no keys
            // is chosen; the last such one wins, and null is returned if there is none.
            if (station.getAsJsonObject().getAsJsonObject("address").size() == 0) id = station.getAsJsonObject().get("id").getAsString();
        }
        return id;
    }

    private static JsonObject http(String method, String url, String[] auth, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Every request sends the API key, and the access id and token are added only when auth is
        // given.
        connection.setRequestProperty("x-api-key", EtfServer.DEFAULT_API_KEY);
        if (auth != null) {
            connection.setRequestProperty("melvitra-Access-Id", auth[0]);
            connection.setRequestProperty("melvitra-Access-Token", auth[1]);
        }
        if (body != null) {
            // A body is sent only when one is given, written as UTF-8 JSON.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException on an HTTP error status, so a failed call fails the
        // test; otherwise the whole response is parsed as one JSON object.
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
