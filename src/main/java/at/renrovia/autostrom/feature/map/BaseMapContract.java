package at.renrovia.autostrom.feature.map;

import android.location.Location;

import at.renrovia.autostrom.common.cluster.StationsMapMarker;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.etfdatasource.domain.FilterItem;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BaseMapContract {

    /**
     * Map screen view driven by the presenter; calls may arrive from station and filter loads that
     * finish after they were started.
     */
    interface View extends BaseView<Presenter> {

        void showProgress(boolean show);

        void showOfflineError();

        void stationLoadingError();

        /**
         * Called if the search didn't return any charging station.
         */
        void showStationsEmpty();

        void zoomToClusterBounds(LatLngBounds bounds);

        void chargingStationsLoaded(List<StationsMapMarker> itemList);

        /**
         * Display the chosen search Location on the map. Shows the address as well as a marker on
         * the map.
         */
        void displaySearchLocation(String formattedAddress, MarkerOptions markerOptions);

        /**
         * Request centering the map to the given location.
         */
        void centerLocationOnMap(Location location);

        void showChargingStationDetail(String id);

        /**
         * filterActive is true when the filter is not the default one; isInRange is true only for
         * a non-null, non-zero range. Both are false with no filter.
         */
        void showFilterActive(boolean filterActive, boolean isInRange);
    }

    /**
     * Presenter for the map screen; taking a view also loads the saved filter.
     */
    interface Presenter extends BasePresenter<View> {

        void openSearch();

        void openNavigation();

        void clickedChargingStation(String id);

        void clickedChargingCluster(Cluster<StationsMapMarker> cluster);

        /**
         * Cancels a load still running before starting a new one, so only the latest bounds reach
         * the view.
         */
        void loadChargingStations(Location userLocation, LatLngBounds mapBounds);

        void deleteSearchInput();

        void setSearchResult(SearchLocation searchLocation);

        void setFilter(FilterItem filter);

        void resetRangeFilter();
    }
}
