/*
 * Tests the repository the application builds, together with its Room database, against the ETF
 * server that StandInServers starts. Each test fetches the repository after the servers are up and
 * drives it in one of two ways: through its callback methods, with results caught in
 * AtomicReference holders, or through use cases run with Run. Network-backed callbacks are awaited
 * with waitFor. Results of saveFilter, loadFilter, resetFilter, saveFavorite and loadFavorites are
 * asserted straight after the call, so those callbacks must have fired before the method returns.
 * A new repository from RepositoryFactory shows what persisted login state a restart would see.
 */
package at.renrovia.autostrom.data;

import static at.renrovia.autostrom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.data.db.DbPlugEntity;
import at.renrovia.autostrom.data.db.ETFMobilityDatabase;
import at.renrovia.autostrom.domain.Run;
import at.renrovia.autostrom.domain.account.GetProfileETF;
import at.renrovia.autostrom.domain.account.LoginETF;
import at.renrovia.autostrom.domain.account.UserEntity;
import at.renrovia.autostrom.domain.charging_station.LoadChargingStations;
import at.renrovia.autostrom.feature.startup.StartupActivity;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melvitra.support.domain.UseCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The data layer as the app builds it (ETFMobilityApplication's repository and Room) against the ETF stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryImplTest {

    /**
     * The box passed as bounds to LoadChargingStations in stationNames.
     */
    private static final LatLngBounds VIENNA = new LatLngBounds(new LatLng(48.1, 16.3), new LatLng(48.3, 16.5));

    private final Context context = RuntimeEnvironment.getApplication();
    private Repository repository;

    @Before
    public void setUp() {
        StandInServers.startAll();
        repository = ETFMobilityApplication.get().repository();
    }

    @Test
    public void startupRefreshesThePlugCacheInRoom() {
        ETFMobilityDatabase db = ETFMobilityApplication.get().db();
        // A plug the server does not know, saved first so the test can tell whether startup
        // replaces the cached plugs or adds to them.
        DbPlugEntity stale = new DbPlugEntity();
        stale.setId("stale");
        stale.setName("Stale");
        repository.savePlugs(Collections.singletonList(stale));

        // Setting up StartupActivity starts the refresh; the wait needs both the plug Typ 2 in the
        // plug table and a filled set of charging-class info elements.
        Robolectric.buildActivity(StartupActivity.class).setup();
        waitFor(() -> names(new ArrayList<>(db.plugDao().getPlugs())).contains("Typ 2")
                && !db.plugInfoElementDao().getPlugInfoElementsForChargingClasses().isEmpty());

        // The stale plug is gone, so the refresh replaced the table's contents rather than merging
        // into them.
        assertFalse(names(new ArrayList<>(db.plugDao().getPlugs())).contains("Stale"));
        assertFalse(db.plugInfoElementDao().getPlugInfoElementsForPaymentTypes().isEmpty());
        assertFalse(db.plugInfoElementDao().getPlugInfoElementsForAccessTypes().isEmpty());
    }

    @Test
    public void stationListKeepsToTheBoundsAndTheFilterStoredInRoom() {
        AtomicReference<List<PlugItem>> plugs = new AtomicReference<>();
        repository.getListOfPlugs((list, info) -> plugs.set(list));
        waitFor(() -> plugs.get() != null);
        PlugItem type2 = null;
        for (PlugItem plug : plugs.get()) if ("Typ 2".equals(plug.getName())) type2 = plug;

        AtomicReference<Boolean> saved = new AtomicReference<>();
        // No wait between saving and loading: the filter goes to Room and both callbacks are
        // expected to have run by the time their calls return.
        repository.saveFilter(new Filter(type2, true), info -> saved.set(info.isSuccessful()));
        AtomicReference<FilterItem> stored = new AtomicReference<>();
        repository.loadFilter((item, info) -> stored.set(item));
        assertTrue(saved.get());
        // The plug id "2" is the id of the server's Typ 2 plug, read back through the stored
        // filter.
        assertEquals("2", stored.get().getPlugs().get(0).getId());
        assertTrue(stored.get().isOnlyRenroviaStations());
        // BigDecimal is compared with compareTo because equals also compares scale; 25 and 25.0
        // are unequal under equals but compare as 0.
        assertEquals(0, BigDecimal.valueOf(25).compareTo(stored.get().getRange()));

        // Without a filter both stations inside VIENNA come back, sorted by name; with the stored
        // filter (one plug, flag set, 25 km) only one remains.
        assertEquals(List.of("Renrovia Schwarzenbergplatz", "Schnellladepark Handelskai"), stationNames(null));
        assertEquals(List.of("Renrovia Schwarzenbergplatz"), stationNames(stored.get()));

        // After resetFilter, loadFilter reports failure, meaning no stored filter is found.
        repository.resetFilter(info -> { });
        AtomicReference<Boolean> found = new AtomicReference<>();
        repository.loadFilter((item, info) -> found.set(info.isSuccessful()));
        assertFalse(found.get());
    }

    @Test
    public void favouritesRoundTripThroughRoom() {
        AtomicReference<ChargingStationItem> station = new AtomicReference<>();
        // Station "3" is fetched by id; this detail call is awaited, unlike the favourite calls
        // after it.
        repository.getDetailOfChargingStation(null, null, "3", (item, info) -> station.set(item));
        waitFor(() -> station.get() != null);

        // Favourites are kept in Room, so isFavorite and loadFavorites are checked immediately
        // without waiting.
        repository.saveFavorite(station.get());
        assertTrue(repository.isFavorite(station.get()));
        AtomicReference<List<ChargingStationItem>> favourites = new AtomicReference<>();
        repository.loadFavorites((list, info) -> favourites.set(list));
        assertEquals(1, favourites.get().size());
        assertEquals("Renrovia Jakominiplatz", favourites.get().get(0).getName());

        repository.removeFavorite(favourites.get().get(0));
        assertFalse(repository.isFavorite(station.get()));
    }

    @Test
    public void loginPersistsUntilLogout() {
        // nanoTime makes the email unique, so registering does not clash with an account an
        // earlier run left on the server.
        String email = "persist" + System.nanoTime() + "@example.org";
        AtomicReference<Boolean> registered = new AtomicReference<>();
        repository.registerETF(new UserEntity(email, "geheim1234", "Eva", "Test", "1"),
                (item, info) -> registered.set(info.isSuccessful()));
        waitFor(() -> registered.get() != null);
        assertTrue(registered.get());

        LoginETF.ResponseValues login = run(new LoginETF(), new LoginETF.RequestValues(email, "geheim1234"), true);
        assertEquals(email, login.user().getEmail());

        // A second repository from RepositoryFactory must read the login from persisted state to
        // report isLoggedIn.
        Repository restarted = RepositoryFactory.get(context);
        assertTrue(restarted.isLoggedIn());
        GetProfileETF.ResponseValues profile = run(new GetProfileETF(), new GetProfileETF.RequestValues(), true);
        assertEquals(email, profile.getUserItem().getEmail());

        AtomicReference<Boolean> loggedOut = new AtomicReference<>();
        // Logout is asynchronous, so its result is awaited; a new repository from the factory must
        // then see the user as logged out.
        restarted.logout(null, null, info -> loggedOut.set(info.isSuccessful()));
        waitFor(() -> loggedOut.get() != null);
        assertTrue(loggedOut.get());
        assertFalse(RepositoryFactory.get(context).isLoggedIn());
    }

    @Test
    public void unauthorisedCallsReachTheCallerAsErrors() {
        // Without a login the profile call ends in onError with code 401 and no user.
        GetProfileETF.ResponseValues profile = run(new GetProfileETF(), new GetProfileETF.RequestValues(), false);
        assertEquals(401, (int) profile.getErrorCode());
        assertNull(profile.getUserItem());

        // A wrong password also gives 401, and the repository stays logged out.
        LoginETF.ResponseValues login = run(new LoginETF(), new LoginETF.RequestValues("anna.huber@example.org", "falsch"), false);
        assertEquals(401, login.errorCode());
        assertFalse(repository.isLoggedIn());
    }

    /**
     * Runs LoadChargingStations for VIENNA with the given filter, null meaning none, and sorts the
     * names so the comparison does not depend on the order the server returns.
     */
    private List<String> stationNames(FilterItem filter) {
        LoadChargingStations.ResponseValues response = run(new LoadChargingStations(),
                new LoadChargingStations.RequestValues(null, VIENNA, filter), true);
        List<String> names = new ArrayList<>();
        for (ChargingStationItem item : response.chargingStations()) names.add(item.getName());
        Collections.sort(names);
        return names;
    }

    private static List<String> names(List<PlugItem> plugs) {
        List<String> names = new ArrayList<>();
        for (PlugItem plug : plugs) names.add(plug.getName());
        return names;
    }

    /** Runs the use case through the app's UseCaseHandler and returns its response, failing on the other outcome. */
    private static <Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> P run(UseCase<Q, P> useCase, Q values, boolean success) {
        // Run blocks until one callback fires; the outcome must match success or the assertion
        // fails, and otherwise the response is returned whichever callback delivered it.
        Run<P> run = Run.of(useCase, values);
        assertEquals(success, run.success);
        return run.response;
    }

    /** A map filter as the filter screen hands it on: one plug, only Renrovia stations, 25 km around the user. */
    private static final class Filter implements FilterItem {
        private final PlugItem plug;
        private final boolean onlyRenrovia;

        Filter(PlugItem plug, boolean onlyRenrovia) {
            this.plug = plug;
            this.onlyRenrovia = onlyRenrovia;
        }

        @Override public String getId() { return "1"; }
        @Override public Integer getType() { return 5; }
        @Override public List<PlugItem> getPlugs() { return Collections.singletonList(plug); }
        @Override public Integer getPower() { return 0; }
        @Override public Integer getAvailableOnly() { return 0; }
        @Override public Boolean isFreeOnly() { return false; }
        @Override public BigDecimal getRange() { return BigDecimal.valueOf(25); }
        @Override public Boolean isOnlyRenroviaStations() { return onlyRenrovia; }
        @Override public String getUserName() { return null; }
        @Override public boolean isDefaultFilter() { return false; }
    }
}
