/*
 * Defines the two sides of the route planning screen. The presenter takes user actions: picking an
 * origin, a destination or the device location, tapping a station cluster or a single station, and
 * loading or launching a route. It answers by calling the view to show addresses, the route,
 * nearby charging stations, progress, errors, the map and an active-filter marker.
 */
package at.renrovia.autostrom.feature.navigation;

import android.location.Location;

import at.renrovia.autostrom.common.cluster.StationsMapMarker;
import at.renrovia.autostrom.domain.interfaces.Route;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

interface NavigationPlanningContract {
	interface View extends BaseView<Presenter> {
		void displayOriginLocation(String formattedAddress);

		void displayDestinationLocation(String formattedAddress);

		void zoomToClusterBounds(LatLngBounds latLngBounds);

		void showChargingStationDetail(String stationId);

		void showFilterActive(boolean show);

		void displayRoute(Route route);

		void displayNearbyStations(List<StationsMapMarker> nearbyStations);

		void routeLoadingError(String errorMessage);

		void nearbyStationsLoadingError();

		void showOfflineError();

		void showProgress(boolean progress);

		void nearbyStationsEmpty();

		void showMap();

		void hideMap();
	}

	interface Presenter extends BasePresenter<View> {
		void searchOriginLocation();

		void searchDestinationLocation();

		void startNavigation();

		void saveOriginLocation(SearchLocation searchLocation);

		void saveDestinationLocation(SearchLocation searchLocation);

		/**
		 * userLocationAsOrigin decides whether the location fills the origin slot (true) or the
		 * destination slot (false).
		 */
		void saveUserLocation(Location location, boolean userLocationAsOrigin);

		void clickedChargingCluster(Cluster<StationsMapMarker> cluster);

		void clickedChargingStation(String stationId);

		void destroyMe();

		void loadRoute();
	}
}
