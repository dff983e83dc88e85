/*
 * Holds the planning state for one screen: an origin and a destination picked through the search
 * screen, or the device location standing in for one of them, plus the loaded station filter.
 * Saving a location and attaching a view both push this state to the view. loadRoute picks between
 * a device-location route and an origin-to-destination route. A successful route then triggers a
 * charging station search in a box around it, followed by a nearby-station calculation along its
 * waypoints. Every step and callback stops while no view is attached, so dropView silences pending
 * results but keeps the state.
 */
package at.renrovia.autostrom.feature.navigation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.common.DistanceUtil;
import at.renrovia.autostrom.common.MapsIntent;
import at.renrovia.autostrom.common.cluster.StationsMapMarker;
import at.renrovia.autostrom.domain.charging_station.LoadChargingStations;
import at.renrovia.autostrom.domain.filter.LoadFilter;
import at.renrovia.autostrom.domain.interfaces.Route;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.domain.navigation.CalculateNearbyStations;
import at.renrovia.autostrom.domain.navigation.LoadRoute;
import at.renrovia.autostrom.feature.search.SearchActivity;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.List;

class NavigationPlanningPresenter implements NavigationPlanningContract.Presenter {
	private static final String TAG = "NavigationPlanningPresenter";
	/**
	 * Single shared presenter, so the planning state outlives any one attached view; only
	 * destroyMe resets it.
	 */
	private static NavigationPlanningContract.Presenter instance;
	/**
	 * Label shown in the origin or destination field while the device location fills that slot.
	 */
	private static final String USER_LOCATION = "Mein Standort";

	private final RenroviaUiNavigator navigator;
	private final Connectivity connectivity;

	private SearchLocation originLocation;
	private SearchLocation destinationLocation;
	private Location userLocation;
	/**
	 * Which slot userLocation fills: true for origin, false for destination; it only matters while
	 * userLocation is non-null.
	 */
	private boolean userLocationAsOrigin;
	private FilterItem filter;

	private NavigationPlanningContract.View view;

	/**
	 * Creates the presenter on the first call only; later calls return the existing instance and
	 * their arguments are not used until destroyMe clears it.
	 */
	static NavigationPlanningContract.Presenter get(RenroviaUiNavigator navigator, Connectivity connectivity) {
		if (instance == null) {
			instance = new NavigationPlanningPresenter(navigator, connectivity);
		}
		return instance;
	}

	private NavigationPlanningPresenter(RenroviaUiNavigator navigator, Connectivity connectivity) {
		this.navigator = navigator;
		this.connectivity = connectivity;
	}

	@Override
	public void searchOriginLocation() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_originLocation", true);
		if (originLocation != null) {
			bundle.putSerializable("key_previousSearchResult", originLocation);
		}
		// Flagged only when the device location currently fills the destination slot, the one
		// opposite to the slot being searched.
		if (!userLocationAsOrigin && userLocation != null) {
			bundle.putBoolean("key_previousResultUserLocation", true);
		}
		navigator.startActivityForResult(SearchActivity.class, bundle, SearchActivity.SEARCH_ORIGIN_LOCATION_REQUEST_CODE);
	}

	@Override
	public void searchDestinationLocation() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_destinationLocation", true);
		if (destinationLocation != null) {
			bundle.putSerializable("key_previousSearchResult", destinationLocation);
		}
		// Mirror of the origin search: flagged only when the device location currently fills the
		// origin slot.
		if (userLocationAsOrigin && userLocation != null) {
			bundle.putBoolean("key_previousResultUserLocation", true);
		}
		navigator.startActivityForResult(SearchActivity.class, bundle, SearchActivity.SEARCH_DESTINATION_LOCATION_REQUEST_CODE);
	}

	@Override
	public void startNavigation() {
		if (view == null) return;
		Intent intent;
		// The device-location pair is checked before the picked pair. For example, with
		// userLocationAsOrigin true and a destination set, directions run from the device location
		// to that destination, even if an origin is also stored. Without any complete pair nothing
		// is launched and only the state is logged.
		if (userLocation != null && (userLocationAsOrigin && destinationLocation != null || !userLocationAsOrigin && originLocation != null)) {
			intent = new Intent(Intent.ACTION_VIEW, new MapsIntent().builder().buildDirection(userLocation, userLocationAsOrigin, userLocationAsOrigin ? destinationLocation : originLocation));
			navigator.startIntent(intent);
		} else if (originLocation != null && destinationLocation != null) {
			intent = new Intent(Intent.ACTION_VIEW, new MapsIntent().builder().buildDirection(originLocation, destinationLocation));
			navigator.startIntent(intent);
		} else {
			Log.e(TAG, "[startNavigation] userLocation = " + userLocation + ", originLocation = " + originLocation + ", destinationLocation = " + destinationLocation);
		}
	}

	@Override
	public void saveOriginLocation(SearchLocation originLocation) {
		this.originLocation = originLocation;
		// A picked origin replaces the device location only when that location was the origin; if
		// it was the destination, it is kept.
		if (userLocationAsOrigin) userLocation = null;
		displayLocations();
	}

	@Override
	public void saveDestinationLocation(SearchLocation destinationLocation) {
		this.destinationLocation = destinationLocation;
		// Same rule for the destination: the device location is dropped only if it was filling the
		// destination slot.
		if (!userLocationAsOrigin) userLocation = null;
		displayLocations();
	}

	@Override
	public void saveUserLocation(Location location, boolean userLocationAsOrigin) {
		this.userLocation = location;
		this.userLocationAsOrigin = userLocationAsOrigin;
		// Clears the stored search result in the slot the device location now fills, so a picked
		// location and the device location never claim the same slot.
		if (userLocationAsOrigin) {
			originLocation = null;
		} else {
			destinationLocation = null;
		}
		displayLocations();
	}

	@Override
	public void clickedChargingCluster(Cluster<StationsMapMarker> cluster) {
		if (view == null) return;
		// The zoom target is the smallest box containing the position of every item in the
		// cluster.
		LatLngBounds.Builder bounds = LatLngBounds.builder();
		for (ClusterItem item : cluster.getItems()) {
			bounds.include(item.getPosition());
		}
		view.zoomToClusterBounds(bounds.build());
	}

	@Override
	public void clickedChargingStation(String stationId) {
		view.showChargingStationDetail(stationId);
	}

	@Override
	public void destroyMe() {
		// Only resets the singleton, so the next get builds a new presenter with empty state.
		instance = null;
	}

	private void loadFilter() {
		UseCaseHandler.getInstance().execute(new LoadFilter(), new LoadFilter.RequestValues(), new UseCase.UseCaseCallback<LoadFilter.ResponseValues>() {
			@Override public void onSuccess(LoadFilter.ResponseValues response) {
				Log.v(TAG, "[loadFilter] filter set!");
				// The filter is stored before the view check, so later station searches use it
				// even if the view was dropped meanwhile.
				filter = response.getFilter();
				if (view == null) return;
				view.showFilterActive(filter != null && !filter.isDefaultFilter());
			}

			@Override public void onError(LoadFilter.ResponseValues response) {
				// After a failure the station request later receives null as its filter, and the
				// filter marker reads inactive.
				filter = null;
			}
		});
	}

	@Override
	public void takeView(NavigationPlanningContract.View view) {
		// The view is stored first because each following step returns early without it.
		this.view = view;
		loadFilter();
		displayLocations();
		routeLoadable();
	}

	private void displayLocations() {
		if (view == null) return;
		// The device-location label is written first, so a stored address for the same slot,
		// written afterwards, would overwrite it.
		if (userLocation != null) {
			if (userLocationAsOrigin) {
				view.displayOriginLocation(USER_LOCATION);
			} else {
				view.displayDestinationLocation(USER_LOCATION);
			}
		}
		if (originLocation != null) {
			view.displayOriginLocation(originLocation.formattedAddress());
		}
		if (destinationLocation != null) {
			view.displayDestinationLocation(destinationLocation.formattedAddress());
		}
	}

	private void routeLoadable() {
		if (view == null) return;
		// Same completeness test as startNavigation and loadRoute: the map is shown only when a
		// route could be loaded, and the filter marker is refreshed from the current filter field.
		if (userLocation != null && (userLocationAsOrigin && destinationLocation != null || !userLocationAsOrigin && originLocation != null)) {
			view.showMap();
			view.showFilterActive(filter != null && !filter.isDefaultFilter());
		} else if (originLocation != null && destinationLocation != null) {
			view.showMap();
			view.showFilterActive(filter != null && !filter.isDefaultFilter());
		} else {
			Log.e(TAG, "[startNavigation] userLocation = " + userLocation + ", originLocation = " + originLocation + ", destinationLocation = " + destinationLocation);
			view.hideMap();
		}
	}

	@Override
	public void loadRoute() {
		if (view == null) return;
		// When neither pair is complete, no branch runs and the call does nothing.
		if (userLocation != null && (userLocationAsOrigin && destinationLocation != null || !userLocationAsOrigin && originLocation != null)) {
			loadRouteWithUserLocation();
		} else if (originLocation != null && destinationLocation != null) {
			loadRouteWithOriginAndDest();
		}
	}

	private void loadRouteWithOriginAndDest() {
		if (view == null) return;

		// The offline check comes before progress is switched on, so no progress indicator is left
		// showing.
		if (connectivity.isOffline()) {
			view.showOfflineError();
			return;
		}

		view.showProgress(true);

		LoadRoute.RequestValues values;
		// Place IDs are used only when both are non-empty. For example, an origin with an ID and a
		// destination without one falls back to coordinates for both ends.
		if (!TextUtils.isEmpty(destinationLocation.placeId()) && !TextUtils.isEmpty(originLocation.placeId())) {
			values = new LoadRoute.RequestValues(originLocation.placeId(), destinationLocation.placeId());
		} else {
			values = new LoadRoute.RequestValues(originLocation.location(), destinationLocation.location());
		}
		UseCaseHandler.getInstance().execute(new LoadRoute(), values, new UseCase.UseCaseCallback<LoadRoute.ResponseValues>() {
			@Override public void onSuccess(LoadRoute.ResponseValues response) {
				if (view == null) return;
				view.showProgress(false);
				view.displayRoute(response.route());
				// A successful route chains straight into the station search for that same route.
				loadNearbyStations(response.route());
			}

			@Override public void onError(LoadRoute.ResponseValues response) {
				if (view == null) return;
				view.showProgress(false);
				view.routeLoadingError(response.errorMessage());
			}
		});
	}

	private void loadRouteWithUserLocation() {
		if (view == null) return;

		if (connectivity.isOffline()) {
			view.showOfflineError();
			return;
		}

		view.showProgress(true);

		LoadRoute.RequestValues values;
		// Coordinates are used when the picked location has no place ID; otherwise the device
		// location, its slot flag and the picked place ID are sent. In the coordinate case with
		// the device location as destination, the picked origin goes first and the device location
		// second.
		if (userLocationAsOrigin && TextUtils.isEmpty(destinationLocation.placeId())) {
			values = new LoadRoute.RequestValues(userLocation, destinationLocation.location());
		} else if (!userLocationAsOrigin && TextUtils.isEmpty(originLocation.placeId())) {
			values = new LoadRoute.RequestValues(originLocation.location(), userLocation);
		} else {
			values = new LoadRoute.RequestValues(userLocation, userLocationAsOrigin, userLocationAsOrigin ? destinationLocation.placeId() : originLocation.placeId());
		}
		UseCaseHandler.getInstance().execute(new LoadRoute(), values, new UseCase.UseCaseCallback<LoadRoute.ResponseValues>() {
			@Override public void onSuccess(LoadRoute.ResponseValues response) {
				if (view == null) return;
				view.showProgress(false);
				view.displayRoute(response.route());
				loadNearbyStations(response.route());
			}

			@Override public void onError(LoadRoute.ResponseValues response) {
				if (view == null) return;
				view.showProgress(false);
				view.routeLoadingError(response.errorMessage());
			}
		});
	}

	private void loadNearbyStations(final Route route) {
		if (view == null) return;

		if (connectivity.isOffline()) {
			view.showOfflineError();
			return;
		}

		view.showProgress(true);

		// The search box is built from the route bounds. Each corner goes through DistanceUtil,
		// with true for the northeast corner and false for the southwest corner, and the longitude
		// step also takes that corner's latitude.
		LatLng northeast = new LatLng(DistanceUtil.getNewLat(route.routeBounds().northeast.latitude, true), DistanceUtil.getNewLng(route.routeBounds().northeast.latitude, route.routeBounds().northeast.longitude, true));
		LatLng southwest = new LatLng(DistanceUtil.getNewLat(route.routeBounds().southwest.latitude, false), DistanceUtil.getNewLng(route.routeBounds().southwest.latitude, route.routeBounds().southwest.longitude, false));
		LatLngBounds boundingBox = new LatLngBounds(southwest, northeast);
		// The current filter, which may be null, goes into the station request alongside the box.
		LoadChargingStations.RequestValues requestValues = new LoadChargingStations.RequestValues(null, boundingBox, filter);
		UseCaseHandler.getInstance().execute(new LoadChargingStations(), requestValues, new UseCase.UseCaseCallback<LoadChargingStations.ResponseValues>() {
			@Override public void onSuccess(LoadChargingStations.ResponseValues response) {
				Log.v(TAG, "[loadNearbyStations] success, stations in bounding box: " + response.chargingStations().size());
				if (view == null) return;
				// Progress stays on here; calculateNearbyStations switches it on again, and only
				// its callbacks turn it off.
				calculateNearbyStations(route, response.chargingStations());
			}

			@Override public void onError(LoadChargingStations.ResponseValues response) {
				if (view == null) return;
				Log.v(TAG, "[loadNearbyStations] failed");
				view.showProgress(false);
				view.nearbyStationsLoadingError();
			}
		});
	}

	private void calculateNearbyStations(Route route, List<ChargingStationItem> stationsRadius) {
		if (view == null) return;

		view.showProgress(true);

		// Nearby stations are judged against the route waypoints, using only the stations already
		// found inside the box.
		CalculateNearbyStations.RequestValues requestValues = new CalculateNearbyStations.RequestValues(route.waypoints(), stationsRadius);
		UseCaseHandler.getInstance().execute(new CalculateNearbyStations(), requestValues, new UseCase.UseCaseCallback<CalculateNearbyStations.ResponseValues>() {
			@Override
			public void onSuccess(CalculateNearbyStations.ResponseValues response) {
				if (view == null) return;
				view.showProgress(false);
				// An empty result gets its own view call rather than an empty marker list.
				if (response.nearbyStations().isEmpty()) {
					view.nearbyStationsEmpty();
				} else {
					Log.v(TAG, "[calculateNearbyStations] processed and found " + response.nearbyStations().size() + " nearby stations.");
					view.displayNearbyStations(response.nearbyStations());
				}
			}

			@Override
			public void onError(CalculateNearbyStations.ResponseValues response) {
				if (view == null) return;
				view.showProgress(false);
				view.nearbyStationsLoadingError();
			}
		});
	}

	@Override
	public void dropView() {
		// Stored locations and the filter are kept, so a later takeView shows them again, while
		// pending callbacks see no view and drop their results.
		this.view = null;
	}
}
