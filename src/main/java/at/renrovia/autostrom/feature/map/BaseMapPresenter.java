/*
 * Drives the base map screen by turning user actions into navigation, station loads and filter
 * changes, and reporting the results to an attached view. takeView attaches a view and starts
 * loading the stored filter, and dropView detaches it. Every asynchronous callback checks for a
 * view before touching it, so results that arrive after a detach only update state. The filter
 * field is shared by the load, set and reset paths and is read each time stations are loaded. A
 * load started before the stored filter arrives therefore uses the value set at that moment, which
 * may be null. Starting a station load cancels the Future of the previous one.
 */
package at.renrovia.autostrom.feature.map;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.common.cluster.StationsMapMarker;
import at.renrovia.autostrom.domain.charging_station.LoadChargingStations;
import at.renrovia.autostrom.domain.filter.LoadFilter;
import at.renrovia.autostrom.domain.filter.ResetFilter;
import at.renrovia.autostrom.domain.filter.SaveFilter;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.feature.navigation.NavigationPlanningActivity;
import at.renrovia.autostrom.feature.search.SearchActivity;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class BaseMapPresenter implements BaseMapContract.Presenter {

    private final RenroviaUiNavigator navigator;
    private final Connectivity connectivity;
    @Nullable
    private BaseMapContract.View view;
    @Nullable
    private SearchLocation searchLocation;

    @Nullable
    private Future loadStationsUseCase;

    /**
     * Null until the stored filter loads, after a failed load, and after resetRangeFilter takes
     * its reset path.
     */
    private FilterItem filter;

    BaseMapPresenter(RenroviaUiNavigator navigator, Connectivity connectivity) {
        this.navigator = navigator;
        this.connectivity = connectivity;
    }

    @Override
    public void openSearch() {
        final Bundle args = new Bundle();
        args.putBoolean("key_searchLocation", true);
        if (searchLocation != null) {
            args.putSerializable("key_previousSearchResult", searchLocation);
        }
        // Started for a result with SearchActivity's request code, so the host can tell this
        // result apart from other activity results.
        this.navigator.startActivityForResult(SearchActivity.class, args, SearchActivity.SEARCH_LOCATION_REQUEST_CODE);
    }

    @Override
    public void openNavigation() {
        navigator.startActivity(NavigationPlanningActivity.class, null);
    }

    @Override
    public void clickedChargingStation(String stationId) {
        view.showChargingStationDetail(stationId);
    }

    @Override
    public void clickedChargingCluster(Cluster<StationsMapMarker> cluster) {
        // The bounding box grows to include every item's position: items at (48.1, 16.3) and
        // (48.3, 16.5) give southwest (48.1, 16.3) and northeast (48.3, 16.5). A cluster with no
        // items would make build() throw.
        if (view == null) return;

        // Create the Builder for the bounding box we want to show
        LatLngBounds.Builder builder = LatLngBounds.builder();

        // Add the position of each StationsMapMarker to the Builder
        for (ClusterItem i : cluster.getItems()) {
            builder.include(i.getPosition());
        }

        // Zoom into that bounding box
        view.zoomToClusterBounds(builder.build());
    }

    @Override
    public void loadChargingStations(Location userLocation, LatLngBounds mapBounds) {
        // Order matters: with no view nothing happens; when offline only the error is shown and
        // the running load is neither cancelled nor replaced; otherwise progress is shown before
        // the old load is cancelled.
        if (view == null) return;
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }
        view.showProgress(true);
        if (loadStationsUseCase != null) {
            // Cancelling with interruption stops an earlier load that is still running for the old
            // bounds; a load that already finished is unaffected.
            loadStationsUseCase.cancel(true);
            Log.v(BaseMapPresenter.class.getSimpleName(), "[loadChargingStations] cancelled previous usecase");
        }
        // The filter is read at this moment, so changing it later does not affect a load that has
        // already started.
        final LoadChargingStations.RequestValues requestValue = new LoadChargingStations.RequestValues(userLocation, mapBounds, filter);
        //noinspection unchecked
        loadStationsUseCase =
                UseCaseHandler.getInstance()
                        .execute(new LoadChargingStations(), requestValue,
                                new UseCase.UseCaseCallback<LoadChargingStations.ResponseValues>() {
                                    @Override
                                    public void onSuccess(LoadChargingStations.ResponseValues response) {
                                        if (view == null) return;
                                        view.showProgress(false);
                                        final List<ChargingStationItem> itemList = response.chargingStations();
                                        // An empty response produces the empty-state call instead
                                        // of passing an empty marker list to
                                        // chargingStationsLoaded.
                                        if (itemList.isEmpty()) {
                                            view.showStationsEmpty();
                                        } else {
                                            // Each station is wrapped in exactly one marker, in
                                            // the order of the response.
                                            List<StationsMapMarker> markerList = new ArrayList<>();
                                            for (ChargingStationItem item : itemList) {
                                                markerList.add(new StationsMapMarker(item));
                                            }
                                            view.chargingStationsLoaded(markerList);
                                        }
                                    }

                                    @Override
                                    public void onError(LoadChargingStations.ResponseValues response) {
                                        if (view == null) return;
                                        view.showProgress(false);
                                        // Both callbacks hide progress before reporting, so the
                                        // spinner is cleared whether the load succeeds or fails.
                                        view.stationLoadingError();
                                    }
                                });
    }

    @Override
    public void deleteSearchInput() {
        // Only the stored result is forgotten; the view's shown address and marker are not changed
        // here.
        this.searchLocation = null;
    }

    @Override
    public void setSearchResult(SearchLocation searchLocation) {
        // Stored even with no view attached, so openSearch can still pass it on; searchLocation
        // and its location must be non-null.
        this.searchLocation = searchLocation;
        if (view != null) {
            final MarkerOptions searchLocationMarker = new MarkerOptions()
                    .zIndex(-1)
                    .position(new LatLng(searchLocation.location().getLatitude(), searchLocation.location().getLongitude()));
            view.displaySearchLocation(searchLocation.formattedAddress(), searchLocationMarker);
            view.centerLocationOnMap(this.searchLocation.location());
        }
    }

    @Override
    public void takeView(BaseMapContract.View view) {
        this.view = view;
        // Each attach reloads the stored filter, so the view's filter badge is refreshed every
        // time a view is taken.
        loadFilter();
    }

    private void loadFilter() {
        //noinspection unchecked
        UseCaseHandler.getInstance().execute(new LoadFilter(),
                new LoadFilter.RequestValues(),
                new UseCase.UseCaseCallback<LoadFilter.ResponseValues>() {
                    @Override
                    public void onSuccess(LoadFilter.ResponseValues data) {
                        filter = data.getFilter();
                        if (view == null) {
                            return;
                        }
                        // The second flag is true only for a non-null range that is not zero: a
                        // range of 25 gives true, while 0, 0.00 or null give false.
                        view.showFilterActive(!filter.isDefaultFilter(), filter.getRange() != null && !(filter.getRange().doubleValue() == 0));
                    }

                    @Override
                    public void onError(LoadFilter.ResponseValues data) {
                        // After a failed load, station loads run with a null filter and the view
                        // shows no active filter.
                        filter = null;
                        if (view == null) {
                            return;
                        }
                        view.showFilterActive(false, false);
                    }
                });
    }

    @Override
    public void setFilter(FilterItem filter) {
        // Stored before the view check, so the next station load uses it even when no view is
        // attached.
        this.filter = filter;
        if (view == null) {
            return;
        }
        if (filter == null) {
            view.showFilterActive(false, false);
        } else {
            view.showFilterActive(!filter.isDefaultFilter(), filter.getRange() != null && !(filter.getRange().doubleValue() == 0));
        }
    }

    /**
     * Requires a non-null filter. If plugs, power, availability, free-only and station flags all
     * match the values below and no operator is set, the whole stored filter is reset; otherwise a
     * copy with no range is saved.
     */
    @Override
    public void resetRangeFilter() {
        // The Integer and Boolean getters are unboxed here, so each must return a value. When
        // everything but the range matches these neutral values, removing the range leaves nothing
        // set, and the stored filter is reset instead of saving an empty copy.
        if (filter.getPlugs().isEmpty()
                && filter.getPower().intValue() == 0
                && filter.getAvailableOnly().intValue() == 0
                && filter.isFreeOnly() == false
                && filter.isOnlyRenroviaStations() == false
                && TextUtils.isEmpty(filter.getUserName())) {
            //noinspection unchecked
            UseCaseHandler.getInstance().execute(new ResetFilter(),
                    new ResetFilter.RequestValues(),
                    new UseCase.UseCaseCallback<ResetFilter.ResponseValues>() {
                        @Override
                        public void onSuccess(ResetFilter.ResponseValues data) {
                            // The filter becomes null on both outcomes of the reset; only success
                            // with a view attached updates the badge.
                            filter = null;
                            if (view == null) {
                                return;
                            }
                            view.showFilterActive(false, false);
                        }

                        @Override
                        public void onError(ResetFilter.ResponseValues data) {
                            filter = null;
                        }
                    });
        } else {

            // Delegate to the current filter, not to the field that is replaced by this item below
            final FilterItem currentFilter = filter;
            // Forwards every getter to the captured filter object except range, which is always
            // null; the captured filter itself is not modified by this.
            FilterItem filterWithoutRange = new FilterItem() {
                @Override
                public String getId() {
                    return currentFilter.getId();
                }

                @Override
                public Integer getType() {
                    return currentFilter.getType();
                }

                @Override
                public List<PlugItem> getPlugs() {
                    return currentFilter.getPlugs();
                }

                @Override
                public Integer getPower() {
                    return currentFilter.getPower();
                }

                @Override
                public Integer getAvailableOnly() {
                    return currentFilter.getAvailableOnly();
                }

                @Override
                public Boolean isFreeOnly() {
                    return currentFilter.isFreeOnly();
                }

                @Override
                public Boolean isOnlyRenroviaStations() {
                    return currentFilter.isOnlyRenroviaStations();
                }

                @Override
                public String getUserName() {
                    return currentFilter.getUserName();
                }

                @Override
                public boolean isDefaultFilter() {
                    return currentFilter.isDefaultFilter();
                }

                @Override
                public BigDecimal getRange() {
                    return null;
                }
            };

            //noinspection unchecked
            UseCaseHandler.getInstance().execute(new SaveFilter(),
                    new SaveFilter.RequestValues(filterWithoutRange),
                    new UseCase.UseCaseCallback<SaveFilter.ResponseValues>() {
                        @Override
                        public void onSuccess(SaveFilter.ResponseValues data) {
                            // The field takes the range-free filter on both outcomes, so later
                            // station loads in this presenter drop the range even when saving
                            // failed.
                            filter = filterWithoutRange;
                            if (view == null) {
                                return;
                            }
                            // The range flag is passed as false directly because this filter's
                            // range is always null.
                            view.showFilterActive(!filter.isDefaultFilter(), false);
                        }

                        @Override
                        public void onError(SaveFilter.ResponseValues data) {
                            filter = filterWithoutRange;
                        }
                    });
        }
    }

    @Override
    public void dropView() {
        // Callbacks still pending after this keep updating filter, but they skip every view call.
        view = null;
    }
}
