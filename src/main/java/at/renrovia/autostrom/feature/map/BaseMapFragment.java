/*
 * Shows charging stations on a Google map and runs the map controls shared by subclasses. It binds
 * the layout and waits for the map. Each time the camera comes to rest it asks the presenter for
 * stations and clusters what comes back. The presenter answers through the view methods: it fills
 * clusters, moves the camera, marks a search result or opens a station's detail sheet. Search,
 * user and stored map-centre positions are kept in fields and pick the point a range filter
 * measures from. Lifecycle calls are forwarded by hand to the MapView, and the presenter is
 * attached on resume and released on pause together with the location observer.
 */
package at.renrovia.autostrom.feature.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.Constants;
import at.renrovia.autostrom.common.LocationProvider;
import at.renrovia.autostrom.common.PermissionsManager;
import at.renrovia.autostrom.common.PreferenceStorage;
import at.renrovia.autostrom.common.Window;
import at.renrovia.autostrom.common.cluster.StationRenderer;
import at.renrovia.autostrom.common.cluster.StationsMapMarker;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.feature.filter.FilterActivity;
import at.renrovia.etfdatasource.domain.FilterItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Base to reuse for map fragments with same fab actions
 */
public abstract class BaseMapFragment extends Fragment
        implements BaseMapContract.View, OnMapReadyCallback, ClusterManager.OnClusterClickListener<StationsMapMarker>, ClusterManager.OnClusterItemClickListener<StationsMapMarker>, LocationProvider.LocationObserver {

    private final static String TAG = "BaseMapFragment";

    /**
     * Null until onMapReady assigns it; onResume and onPause check for null before touching it.
     */
    protected GoogleMap map;

    /**
     * Built once per fragment instance from the application's navigator and connectivity, then
     * re-attached with takeView on every resume and in setSearchLocation.
     */
    private final BaseMapContract.Presenter presenter = new BaseMapPresenter(
            ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().connectivity()
    );

    /**
     * Filled by setupScreenProperties and added into the top map padding, together with the search
     * button height, so the map content clears the overlaid status bar and search field.
     */
    private Integer statusBarHeight;
    /**
     * Enabled only while the station detail sheet is shown, so that back closes the sheet before
     * it leaves the screen.
     */
    private OnBackPressedCallback backPressedCallback;

    @BindView(R.id.mapView)
    protected MapView mapView;

    @BindView(R.id.out_map_filter_active)
    protected TextView filterActiveOut;

    @BindView(R.id.action_map_filter)
    protected ImageView filterAction;

    @BindView(R.id.container_sheet)
    protected LinearLayout sheetContainer;

    /**
     * Hosts stationDetailFragment inside sheetContainer; created by initBottomSheetBehavior and
     * starts hidden.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private StationDetailFragment stationDetailFragment;

    @BindView(R.id.progress_map)
    protected ProgressBar mapProgress;

    @BindView(R.id.status_bar_margin)
    protected View statusBarMargin;

    @BindView(R.id.action_map_search)
    protected Button searchAction;

    @BindView(R.id.action_map_delete_search_input)
    protected ImageButton clearSearchAction;

    @BindView(R.id.action_map_add_charging_station)
    protected FloatingActionButton addChargingStationAction;

    /**
     * Markers this fragment draws itself rather than through the cluster manager; the marker click
     * listener checks them to recentre instead of passing the click on.
     */
    private Marker userLocation;
    private Marker searchLocation;

    /**
     * Possible centres for a range filter, tried in this order by
     * loadChargingStationsDependingOnMode: search result, then user fix, then a map centre stored
     * in preferences.
     */
    private Location searchPosition = null;
    private Location userPosition = null;
    private Location mapCenterPosition = null;

    /**
     * Set by the filter result and by showFilterActive; while false, stations load around the
     * camera target.
     */
    private boolean isRangeFilterApplied = false;

    /**
     * Created in onMapReady; it holds the station markers its renderer draws and receives clicks
     * on every marker that is not the user or search marker.
     */
    private ClusterManager<StationsMapMarker> clusterManager;

    /**
     * True until the first map load, so only that load may animate to the user's position.
     */
    private boolean isFirstInit = true;

    /**
     * Set views, UI, actions in fragment view
     */
    protected abstract void setupViews();

    /**
     * Null on a first start; written by the camera idle listener and the animate helpers, then
     * read by the map-loaded callback.
     */
    private LatLngBounds lastBounds = null;

    /**
     * Wires the map once: it creates the cluster manager and renderer, defers station loading to
     * the map-loaded callback, fixes the UI settings and padding, and routes marker, info window
     * and map clicks. If the fragment has lost its context it returns before any of this, and map
     * stays null.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (getContext() == null) {
            return;
        }

        map = googleMap;

        clusterManager = new ClusterManager<>(getContext(), map);
        final StationRenderer renderer = new StationRenderer(getContext(), map, clusterManager);
        clusterManager.setRenderer(renderer);

        map.setOnMapLoadedCallback(() -> {
            // Runs once the map has its size, which bounds need, and before the camera idle
            // listener is attached, so a fragment whose view was recreated reopens on the last
            // recorded region, using moveCamera with no animation; a first start has no bounds and
            // keeps the default camera.
            if (lastBounds != null) {
                animateToBounds(lastBounds, 0, false);
            }

            // Animates to the user only on the very first load and only when no search marker
            // exists; later loads just refresh the marker.
            loadUserLocation(isFirstInit && searchLocation == null);
            isFirstInit = false;

            map.setOnCameraIdleListener(() -> {
                // On every camera idle/stopped reload & cluster
                Log.v(TAG, "[onCameraIdle] Camera stopped moving, reload!");

                // Exact equality is needed: a zoom of 20.5 with a maximum of 21 gives false, and
                // only 21 gives true.
                renderer.setMaxZoomLevel(map.getCameraPosition().zoom == map.getMaxZoomLevel());

                loadChargingStationsDependingOnMode();
                // Recorded after the reload request so that a later map load can restore this
                // exact region.
                lastBounds = map.getProjection().getVisibleRegion().latLngBounds;
            });
        });

        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        // An UNSPECIFIED spec lets the search button report its natural height before layout, and
        // the top padding below needs that height.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        searchAction.measure(measureSpec, measureSpec);

        // Set map padding top
        map.setPadding(getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2, getResources().getDimensionPixelOffset(R.dimen.map_padding) + statusBarHeight + searchAction.getMeasuredHeight(), getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2, mapView.getPaddingBottom());

        // Tapping the user or search marker only recentres the camera and consumes the click; the
        // cluster manager decides about every other marker.
        map.setOnMarkerClickListener(marker -> {
            if (marker.equals(userLocation) || marker.equals(searchLocation)) {
                animateToLatLng(marker.getPosition());
                return true;
            } else {
                return clusterManager.onMarkerClick(marker);
            }
        });

        map.setOnInfoWindowClickListener(clusterManager);

        // A tap on empty map closes the station sheet.
        map.setOnMapClickListener(latLng -> closeDetail());

        // Cluster taps go to onClusterClick and single station taps go to onClusterItemClick.
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
    }

    /**
     * Registers a back handler tied to this fragment's lifecycle; it starts disabled, and
     * showChargingStationDetail enables it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // If the sheet is already hidden, the handler returns without changing anything.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    return;
                }

                closeDetail();
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        backPressedCallback.setEnabled(false);
    }

    /**
     * Hides the sheet and disables the back handler so back presses reach the activity again; does
     * nothing before the sheet exists.
     */
    private void closeDetail() {
        if (bottomSheetBehavior == null) {
            return;
        }

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        backPressedCallback.setEnabled(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_map, container, false);

        ButterKnife.bind(this, root);

        setupScreenProperties();
        setupViews();

        initBottomSheetBehavior();

        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        return root;
    }

    /**
     * Puts a new detail fragment, created with an empty id, into the sheet container and hides the
     * sheet. The peek height is half the screen height minus the bottom bar: a 2000 px display
     * with a 150 px bar gives 1000 - 150 = 850 px.
     */
    private void initBottomSheetBehavior() {
        stationDetailFragment = StationDetailFragment.newInstance("");

        getChildFragmentManager().beginTransaction()
                .replace(R.id.container_sheet, stationDetailFragment)
                .commit();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;

        bottomSheetBehavior = BottomSheetBehavior.from(sheetContainer);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.setPeekHeight(height / 2 - (int) getResources().getDimension(R.dimen.bottom_bar_height));

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, @BottomSheetBehavior.State int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

    }

    /**
     * Lets the window draw under the status bar, then sizes the statusBarMargin spacer to the
     * status bar height so the overlaid controls start below it. Without an activity nothing
     * changes and statusBarHeight stays null.
     */
    private void setupScreenProperties() {
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            statusBarHeight = new Window().util().getStatusBarHeight();

            if (statusBarHeight != null) {
                ViewGroup.LayoutParams layoutParams = statusBarMargin.getLayoutParams();
                // The params object is edited before the view is first laid out, so the new height
                // applies on that first pass.
                layoutParams.height = statusBarHeight;
            }
        }
    }

    /**
     * Each MapView lifecycle step has to be forwarded from the matching fragment callback, here
     * and in the callbacks below.
     */
    @Override
    public void onStart() {
        super.onStart();

        mapView.onStart();
    }

    /**
     * Clears leftover clusters, rebuilds the sheet if it is missing, re-attaches the presenter and
     * resumes the MapView. Once a map exists it refreshes the user marker without animation,
     * reloads stations and redraws the search marker, because map.clear in onPause removed every
     * marker.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Clear clustered markers before reloading
        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.cluster();
        }

        if (bottomSheetBehavior == null) {
            initBottomSheetBehavior();
        }

        presenter.takeView(this);

        mapView.onResume();

        if (map != null) {
            loadUserLocation(false);
            loadChargingStationsDependingOnMode();

            if (searchLocation != null) {
                searchLocation.remove();
                // The old marker object is stale after map.clear, so a new one is added at
                // searchPosition, with zIndex -1 to sit behind the station markers.
                MarkerOptions markerOptions = new MarkerOptions().zIndex(-1.0f).position(new LatLng(searchPosition.getLatitude(), searchPosition.getLongitude()));
                searchLocation = map.addMarker(markerOptions);
            }
        }
    }

    /**
     * Picks the point the presenter loads around and always passes the visible bounds along with
     * it. With a range filter the point is the search position, else the user fix, else the stored
     * centre, else the camera target; without a range filter it is always the camera target. For
     * example, with a range filter, no search and a known user fix, stations load around the user
     * even while the camera shows another area.
     */
    private void loadChargingStationsDependingOnMode() {
        Location location;

        if (isRangeFilterApplied) {
            if (searchPosition != null) {
                location = searchPosition;
            } else if (userPosition != null) {
                location = userPosition;
            } else if (mapCenterPosition != null) {
                location = mapCenterPosition;
            } else {
                location = new Location("location");
                location.setLatitude(map.getCameraPosition().target.latitude);
                location.setLongitude(map.getCameraPosition().target.longitude);
            }
        } else {
            location = new Location("location");
            location.setLatitude(map.getCameraPosition().target.latitude);
            location.setLongitude(map.getCameraPosition().target.longitude);
        }

        presenter.loadChargingStations(location, map.getProjection().getVisibleRegion().latLngBounds);
    }

    /**
     * Removes the clustered items and every map marker, pauses the MapView and detaches the
     * presenter so that its answers no longer reach a paused view.
     */
    @Override
    public void onPause() {
        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.cluster();
        }

        if (map != null) {
            map.clear();
        }

        mapView.onPause();
        // Observing starts again when onResume reloads the user location.
        LocationProvider.get().removeLocationObserver(this);
        presenter.dropView();

        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Only the map is destroyed with the view; the fragment instance keeps fields such as
        // lastBounds and isFirstInit.
        mapView.onDestroy();

        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to BaseMapFragmentPermissionsDispatcher, the same helper that starts
        // the location permission check.
        BaseMapFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    /**
     * Attaches the presenter before passing the result, so the presenter has a view to answer
     * through even if onResume has not run yet.
     */
    protected void setSearchLocation(SearchLocation result) {
        presenter.takeView(this);
        presenter.setSearchResult(result);
    }


    /**
     * Places the user marker from the provider's last fix, or asks for a current fix while the
     * progress bar shows. Without permission, an existing user marker is removed; with permission
     * but no fix, it is left in place. In both cases the camera moves to the default region only
     * when performAnimate is true.
     */
    void loadUserLocation(boolean performAnimate) {
        Log.v(TAG, "[loadUserLocation] performAnimate: " + performAnimate);

        if (getContext() != null && getActivity() != null) {
            // Location permission granted?
            if (PermissionsManager.areLocationPermissionsGranted()) {
                // Use last known location, otherwise request the current one
                if (LocationProvider.get().getLastLocation() != null) {
                    updateUserLocation(LocationProvider.get().getLastLocation(), performAnimate);
                } else {
                    showProgress(true);

                    // The callback can arrive after the fragment has lost its context;
                    // updateUserLocation checks for that first.
                    LocationProvider.get().getCurrentLocation((location) -> {
                        showProgress(false);

                        if (location == null) {
                            if (performAnimate) {
                                loadDefaultLocation();
                            }
                            return;
                        }

                        updateUserLocation(location, performAnimate);
                    });
                }
            } else {
                // Use default location
                if (userLocation != null) {
                    userLocation.remove();
                }

                if (performAnimate) {
                    loadDefaultLocation();
                }
            }
        } else {
            Log.e(TAG, "[loadUserLocation] Context or Activity is null");
        }
    }

    /**
     * Replaces the user marker with the custom icon at the fix, stores the fix, subscribes to
     * location updates and forgets any stored centre, since a user position now comes before it
     * for range filtering. If there is no context or the icon does not load, it turns on the map's
     * own location layer and unsubscribes instead. The early return for a missing context also
     * skips the camera move.
     */
    private void updateUserLocation(Location location, boolean performAnimate) {
        Log.v(TAG, "[updateUserLocation] performAnimate: " + performAnimate);

        if (getContext() == null) {
            Log.v(TAG, "[updateUserLocation] context null");
            map.setMyLocationEnabled(true);
            LocationProvider.get().removeLocationObserver(this);
            return;
        }

        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.map_user_icon);

        if (getContext() != null && background != null) {
            map.setMyLocationEnabled(false);

            if (userLocation != null) {
                userLocation.remove();
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude())).anchor(0.5f, 0.5f).zIndex(-1.0f).icon(getIconFromVectorRes(background));

            userLocation = map.addMarker(markerOptions);

            userPosition = location;

            // Added on every call; updatedLocation then moves this marker as new fixes arrive.
            LocationProvider.get().addLocationObserver(this);

            mapCenterPosition = null;

            // The stored centre in preferences is cleared too, so showFilterActive will not bring
            // it back later.
            new PreferenceStorage().util(ETFMobilityApplication.get()).setMapCenterLocation(null);

        } else {
            map.setMyLocationEnabled(true);
            LocationProvider.get().removeLocationObserver(this);
        }

        if (performAnimate) {
            animateToLocation(location);
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, because
     * BitmapDescriptorFactory builds marker icons from bitmaps.
     */
    private BitmapDescriptor getIconFromVectorRes(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private void loadDefaultLocation() {
        // Austria

        closeDetail();

        // Fits the region spanned by the two constant corners with an animated move and no
        // padding.
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        latLngBounds.include(Constants.AUSTRIA_NORTH_EAST);
        latLngBounds.include(Constants.AUSTRIA_SOUTH_WEST);

        animateToBounds(latLngBounds.build(), 0, true);
    }

    /**
     * Closes the sheet, then animates to the location at a fixed zoom of 14.
     */
    private void animateToLocation(Location location) {
        closeDetail();

        Log.v(TAG, "[animateToLocation]");

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));

        lastBounds = map.getProjection().getVisibleRegion().latLngBounds;
    }

    /**
     * Pans only and keeps the current zoom. The bottom padding is raised to half the sheet height
     * around the animateCamera call and then set back.
     */
    private void animateToLatLng(LatLng latLng) {
        Log.v(TAG, "[animateToLatLng]");

        setMapPadding(true);

        Log.v(TAG, "[animateToLatLng] sheetBehavior peekHeight: " + bottomSheetBehavior.getPeekHeight());

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.getCameraPosition().zoom));

        setMapPadding(false);

        lastBounds = map.getProjection().getVisibleRegion().latLngBounds;
    }

    /**
     * Side and top padding match onMapReady. The bottom is half the sheet height when isSheet is
     * true, so a 1200 px sheet gives 600 px; otherwise it is the MapView's own bottom padding.
     */
    private void setMapPadding(boolean isSheet) {
        map.setPadding(getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2, getResources().getDimensionPixelOffset(R.dimen.map_padding) + statusBarHeight + searchAction.getMeasuredHeight(), getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2, isSheet ? sheetContainer.getHeight() / 2 : mapView.getPaddingBottom());
    }

    /**
     * perform chooses an animated move or an instant jump; restoring lastBounds on map load uses
     * the instant jump.
     */
    private void animateToBounds(LatLngBounds bounds, int padding, boolean perform) {
        closeDetail();

        Log.v(TAG, "[animateToBounds]");

        if (perform) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }
    }

    /**
     * Returning true suppresses the cluster manager's default handling; the presenter decides what
     * follows.
     */
    @Override
    public boolean onClusterClick(Cluster<StationsMapMarker> cluster) {
        Log.v(TAG, "[onMapClick] onClusterClick");

        presenter.clickedChargingCluster(cluster);

        return true;
    }

    /**
     * Pans to the station before asking the presenter for its detail; returning true consumes the
     * tap, so the map's own marker click handling does not run.
     */
    @Override
    public boolean onClusterItemClick(StationsMapMarker stationsMapMarker) {
        Log.v(TAG, "[onMapClick] onClusterItemClick");

        animateToLatLng(stationsMapMarker.getPosition());

        presenter.clickedChargingStation(stationsMapMarker.stationsId());

        return true;
    }

    /**
     * Replaces all clustered items with the new list and reclusters; adding without clearing would
     * keep stations from the previous viewport.
     */
    @Override
    public void chargingStationsLoaded(List<StationsMapMarker> stations) {
        clusterManager.clearItems();
        clusterManager.addItems(stations);
        clusterManager.cluster();
    }

    @Override
    public void centerLocationOnMap(Location location) {
        animateToLocation(location);
    }

    @Override
    public void zoomToClusterBounds(LatLngBounds bounds) {
        // An animated fit with the dimension padding, so markers at the edge stay off the map
        // border.
        animateToBounds(bounds, getResources().getDimensionPixelOffset(R.dimen.map_bounds_animation_padding), true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void showFilterActive(boolean active, boolean isRangeFilter) {
        filterActiveOut.setVisibility(active ? View.VISIBLE : View.GONE);
        filterAction.setImageDrawable(active ? getResources().getDrawable(R.drawable.navbar_sort_active) : getResources().getDrawable(R.drawable.navbar_sort));

        this.isRangeFilterApplied = isRangeFilter;

        if (isRangeFilter) {
            if (searchPosition == null && userPosition == null) {
                mapCenterPosition = new PreferenceStorage().util(ETFMobilityApplication.get()).getMapCenterLocation();
            }

            if (searchPosition != null || userPosition != null || mapCenterPosition != null) {
                // ok
            } else {
                presenter.resetRangeFilter();
            }

            loadChargingStationsDependingOnMode();
        } else {
            mapCenterPosition = null;

            new PreferenceStorage().util(ETFMobilityApplication.get()).setMapCenterLocation(null);
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        mapProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displaySearchLocation(String text, MarkerOptions markerOptions) {
        // Shows the text on the search button, swaps the search marker and keeps its position as a
        // Location so that range filtering can measure from it.
        searchAction.setText(text);

        if (searchLocation != null) {
            searchLocation.remove();
        }

        searchLocation = map.addMarker(markerOptions);

        searchPosition = new Location("");
        searchPosition.setLatitude(markerOptions.getPosition().latitude);
        searchPosition.setLongitude(markerOptions.getPosition().longitude);

        clearSearchAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChargingStationDetail(String stationsId) {
        // Points the existing detail fragment at the station, opens the sheet at peek height and
        // lets back close it.
        stationDetailFragment.setStationId(stationsId);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        backPressedCallback.setEnabled(true);
    }

    @Override
    public void stationLoadingError() {
        // Reclusters whatever items remain, then shows a short toast.
        clusterManager.cluster();
        Toast.makeText(getContext(), R.string.map_station_loading_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showStationsEmpty() {
        // An empty result removes the previous stations instead of leaving them drawn.
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
    }

    ////// LocationObserver impl

    @Override
    public void updatedLocation(Location location) {
        // Only moves an existing user marker; with no marker the update is ignored, and
        // userPosition is never changed here.
        Log.v(TAG, "[onLocationResult] location updated: " + location);

        if (userLocation != null) {
            userLocation.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    ////// ActionController

    @OnClick(R.id.action_map_filter)
    void onClickedFilter() {
        // Request code 101 is matched again in onActivityResult.
        startActivityForResult(new Intent(getContext(), FilterActivity.class), 101);
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // A filter extra is handed to the presenter and decides the range mode. The mode is on
        // only when the range is present and its signum is nonzero, so a range of 0 counts as no
        // range. With range on and no search or user position, the current camera target becomes
        // the centre and is saved to preferences. Any other result for request 101 clears the
        // filter.
        super.onActivityResult(req, res, data);

        Log.v(TAG, "[onActivityResult] req: " + req + ", result: " + res);

        if (req == 101) {
            if (data != null && data.hasExtra("filter")) {
                FilterItem filterItem = (FilterItem) data.getSerializableExtra("filter");

                Log.v(TAG, "[onActivityResult] filter");

                presenter.setFilter(filterItem);

                isRangeFilterApplied = filterItem != null && filterItem.getRange() != null && filterItem.getRange().signum() != 0;

                if (isRangeFilterApplied && searchPosition == null && userPosition == null) {
                    mapCenterPosition = new Location("location");
                    mapCenterPosition.setLatitude(map.getCameraPosition().target.latitude);
                    mapCenterPosition.setLongitude(map.getCameraPosition().target.longitude);

                    new PreferenceStorage().util(ETFMobilityApplication.get()).setMapCenterLocation(mapCenterPosition);
                }

            } else {
                presenter.setFilter(null);
            }

        }
    }

    @OnClick(R.id.action_map_search)
    void onClickedSearch() {
        presenter.openSearch();
    }

    @OnClick(R.id.action_map_add_charging_station)
    void onClickedNavigate() {
        presenter.openNavigation();
    }

    @OnClick(R.id.action_map_delete_search_input)
    void onClickedDeleteSearchInput() {
        // Removes the search text, marker and position. With a range filter on, the reference
        // falls back to the user fix, or without one to the current camera target, which is
        // stored; stations then reload.
        searchAction.setText(null);

        if (searchLocation != null) {
            searchLocation.remove();
        }
        searchLocation = null;

        clearSearchAction.setVisibility(View.GONE);

        presenter.deleteSearchInput();

        searchPosition = null;

        if (isRangeFilterApplied) {
            if (userPosition == null) {
                mapCenterPosition = new Location("location");
                mapCenterPosition.setLatitude(map.getCameraPosition().target.latitude);
                mapCenterPosition.setLongitude(map.getCameraPosition().target.longitude);

                new PreferenceStorage().util(ETFMobilityApplication.get()).setMapCenterLocation(mapCenterPosition);
            }

            loadChargingStationsDependingOnMode();
        }
    }

    @OnClick(R.id.action_map_center_user_location)
    void onClickedUserLocation() {
        BaseMapFragmentPermissionsDispatcher.centerUserLocationWithPermissionCheck(this);
    }

    /**
     * Starts location updates, then loads the user position. performAnimate is true whenever the
     * search button is bound, so after onCreateView a tap always recentres the camera.
     */
    void centerUserLocation() {
        LocationProvider.get().requestLocationUpdates();
        loadUserLocation(searchAction != null);
    }

    /**
     * Offers to run the permission check again, or to fall back to the default region.
     */
    void centerLocationPermissionDenied() {
        if (getContext() != null) {
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(getString(R.string.map_location_permission_dialog_title))
                    .setMessage(getString(R.string.map_location_permission_dialog_message_permission_denied))
                    .setPositiveButton(getString(R.string.map_location_permission_dialog_positive_permission_denied), (dialog, which) -> BaseMapFragmentPermissionsDispatcher.centerUserLocationWithPermissionCheck(this))
                    .setNegativeButton(getString(R.string.map_location_permission_dialog_negative_permission_denied), (dialog, which) -> loadDefaultLocation())
                    .show();
        }
    }

    /**
     * The positive button opens the system settings through the navigator; the negative button
     * only dismisses the dialog.
     */
    void centerLocationNeverAskAgain() {
        if (getContext() != null) {
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(getString(R.string.map_location_permission_dialog_title))
                    .setMessage(getString(R.string.map_location_permission_dialog_message_never_ask_again))
                    .setPositiveButton(getString(R.string.map_location_permission_dialog_positive_never_ask_again), (dialog, which) -> ETFMobilityApplication.get().navigator().gotoSettings())
                    .setNegativeButton(getString(R.string.map_location_permission_dialog_negative_never_ask_again), null)
                    .show();
        }
    }

    /**
     * Continues or cancels the pending permission request depending on which button is chosen.
     */
    void centerLocationShowRationale(final PermissionRequest request) {
        if (getContext() != null) {
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(getString(R.string.map_location_permission_dialog_title))
                    .setMessage(getString(R.string.map_location_permission_dialog_message_rationale))
                    .setPositiveButton(getString(R.string.map_location_permission_dialog_positive_rationale), (dialog, which) -> request.proceed())
                    .setNegativeButton(getString(R.string.map_location_permission_dialog_negative_rationale), (dialog, which) -> request.cancel())
                    .show();
        }
    }
}
