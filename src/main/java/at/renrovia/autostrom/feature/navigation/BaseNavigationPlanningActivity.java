/*
 * Route-planning screen: it shows origin and destination names, draws the planned route with start
 * and end pins on a Google map, clusters nearby charging stations and opens a station's detail in
 * a bottom sheet. The activity is a passive view. Clicks and search results go to the presenter,
 * which answers through the display, show and error methods. The map only exists once the
 * MapView's async callback reaches onMapReady, which builds the cluster manager and then asks the
 * presenter for the route, so the map-drawing callbacks rely on that order. The presenter is
 * attached in onCreate and onResume and detached in onPause.
 */
package at.renrovia.autostrom.feature.navigation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.Constants;
import at.renrovia.autostrom.common.LocationProvider;
import at.renrovia.autostrom.common.PermissionsManager;
import at.renrovia.autostrom.common.cluster.StationRenderer;
import at.renrovia.autostrom.common.cluster.StationsMapMarker;
import at.renrovia.autostrom.domain.interfaces.Route;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.feature.map.StationDetailFragment;
import at.renrovia.autostrom.feature.map.detail.BaseStationDetailFragment;
import at.renrovia.autostrom.feature.search.SearchActivity;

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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.melvitra.support.application.CoreActivity;

import java.util.List;

/**
 * Location calls are made without a local permission check, so callers gate them with
 * PermissionsManager.areLocationPermissionsGranted() where needed.
 */
@SuppressLint("MissingPermission")
public abstract class BaseNavigationPlanningActivity extends CoreActivity implements NavigationPlanningContract.View,
       OnMapReadyCallback,
    ClusterManager.OnClusterClickListener<StationsMapMarker>, ClusterManager.OnClusterItemClickListener<StationsMapMarker>, LocationProvider.LocationObserver, BaseStationDetailFragment.NavigationPlanningCallback {

    private static final String TAG = "BaseNavigationPlanningActivity";

    // ------------------------------------------------------------------------ UI

    @BindView(R.id.input_navigation_origin_input)
    protected TextInputEditText navigationOriginInput;

    @BindView(R.id.input_navigation_destination_input)
    protected TextInputEditText navigationDestinationInput;

    @BindView(R.id.action_start_navigation)
    protected MaterialButton startNavigationAction;

    @BindView(R.id.map_navigation)
    protected MapView navigationMap;

    @BindView(R.id.group_navigate_map)
    protected Group navigateMapGroup;

    @BindView(R.id.progress_navigate)
    protected ProgressBar navigateProgress;

    @BindView(R.id.out_navigation_filter_active)
    protected TextView filterActiveOut;

    @BindView(R.id.container_sheet)
    LinearLayout sheetContainer;

    /**
     * Created in initBottomSheetBehavior at the end of onCreate. The back callback and closeDetail
     * use it, so they must not run before that.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Lives in the sheet container. It is reused for every station: showChargingStationDetail only
     * swaps its station id.
     */
    private StationDetailFragment stationDetailFragment;

    // ------------------------------------------------------------------------ Fields

    /**
     * presenter of this view
     */
    private final NavigationPlanningContract.Presenter presenter;

    /**
     * Map showing the route, markers and stations
     */
    private GoogleMap map;

    /**
     * Manages markers for charging stations
     */
    private ClusterManager<StationsMapMarker> clusterManager;

    /**
     * Marker used to display user location on the map
     */
    private Marker userLocation;

    /**
     * Marker used to show the origin on the map
     */
    private Marker originLocation;

    /**
     * Marker used to show destination on the map
     */
    private Marker destinationLocation;

    /**
     * Line used to show the route on the map
     */
    private Polyline route;

    /**
     * Call back to handle back press if sheet is open
     */
    private OnBackPressedCallback backPressedCallback ;

    /**
     * Intent extra key whose value must be a SearchLocation. onCreate reads it to preset the
     * destination.
     */
    public static final String DESTINATION_LOCATION = "destination location";

    // ------------------------------------------------------------------------ Constructors

    public BaseNavigationPlanningActivity() {
        // The presenter comes from the application-wide navigator and connectivity objects. It is
        // fetched in the constructor, before any lifecycle call, so it is ready when onCreate
        // attaches the view.
        presenter = NavigationPlanningPresenter.get(ETFMobilityApplication.get().navigator(), ETFMobilityApplication.get().connectivity());
    }

    // ------------------------------------------------------------------------ Android lifecycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_planning);
        // Fields must be bound before the map view and the filter label below are touched.
        ButterKnife.bind(this);
        // bind map
        navigationMap.onCreate(savedInstanceState);
        // The view is attached before the intent extras are handled, so the presenter can already
        // answer the saves that follow.
        presenter.takeView(this);
        // The filter label stays hidden until the presenter calls showFilterActive.
        filterActiveOut.setVisibility(View.GONE);
        // Both checks are needed: an extra of any other type is ignored, and no destination is
        // preset.
        if(getIntent().hasExtra(NavigationPlanningActivity.DESTINATION_LOCATION) && getIntent().getSerializableExtra(NavigationPlanningActivity.DESTINATION_LOCATION) instanceof SearchLocation) {
            var destination = (SearchLocation)getIntent().getSerializableExtra(NavigationPlanningActivity.DESTINATION_LOCATION);
            if(destination != null) {
                presenter.saveDestinationLocation(destination);
                // Without location permission only the destination is saved. With it, the origin
                // comes from the cached fix, or from a one-shot fresh request when nothing is
                // cached. A null fresh result leaves the origin unset.
                if(PermissionsManager.areLocationPermissionsGranted()) {
                    if (LocationProvider.get().getLastLocation() != null) {
                        presenter.saveUserLocation(LocationProvider.get().getLastLocation(), true);
                    }
                    else {
                        LocationProvider.get().getCurrentLocation(location -> {
                            if(location != null) {
                                presenter.saveUserLocation(location, true);
                            }
                        });
                    }
                }
            }
            else {
                Toast.makeText(this, R.string.navigation_plan_route_error, Toast.LENGTH_SHORT).show();
            }
        }

        // Starts enabled only to be registered. It is disabled right after, so back presses fall
        // through to default handling until a station detail is shown.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A back press while the sheet is already hidden is consumed without doing
                // anything.
                if(bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
                    closeDetail();
            }
        };
        // Registered against this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this,backPressedCallback);
        backPressedCallback.setEnabled(false);

        initBottomSheetBehavior();
    }

    /**
     * Hides the sheet and hands back presses to the default handling again. Map clicks, camera
     * animations and station selection all call it.
     */
    private void closeDetail() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        backPressedCallback.setEnabled(false);
    }

    private void initBottomSheetBehavior() {
        stationDetailFragment = StationDetailFragment.newInstance(this);
        // replace rather than add, so the container holds one detail fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_sheet, stationDetailFragment).commit();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;

        bottomSheetBehavior = BottomSheetBehavior.from(sheetContainer);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Peek height is half the screen minus the bottom bar. For example, a 2000 px display with
        // a 168 px bar gives 1000 - 168 = 832 px, the height shown in the collapsed state.
        bottomSheetBehavior.setPeekHeight(height / 2 - (int)getResources().getDimension(R.dimen.bottom_bar_height));

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        navigationMap.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cluster manager exists only after onMapReady. On a return to the screen, the old
        // station markers are cleared and the empty set is re-rendered before the presenter is
        // reattached.
        if(clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.cluster();
        }
        // Reattaching after onPause dropped the view lets the presenter push fresh state again.
        presenter.takeView(this);
        navigationMap.onResume();
    }

    @Override protected void onPause() {
        // The map is paused before the presenter is detached, so presenter callbacks stop before
        // the view goes away.
        navigationMap.onPause();
        presenter.dropView();
        super.onPause();
    }

    @Override public void onStop() {
        navigationMap.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        navigationMap.onDestroy();
        // Undoes the observer registration made in updateUserLocation.
        LocationProvider.get().removeLocationObserver(this);
        presenter.destroyMe();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Cancelled results and results without data are ignored, without calling super.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SearchActivity.SEARCH_DESTINATION_LOCATION_REQUEST_CODE: // set destination location
                    // The search screen can return the user's own position instead of a place.
                    // That uses the cached fix, with false as the flag here, while the origin
                    // branch passes true.
                    if(data.getBooleanExtra("key_userLocationResult", false)) {
                        presenter.saveUserLocation(LocationProvider.get().getLastLocation(), false);
                    }
                    else {
                        var destinationLocation = (SearchLocation) data.getSerializableExtra("key_searchLocationResult");
                        if (destinationLocation != null) {
                            presenter.saveDestinationLocation(destinationLocation);
                        } else {
                            Toast.makeText(this, R.string.navigation_toast_set_destination_location_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case SearchActivity.SEARCH_ORIGIN_LOCATION_REQUEST_CODE: // set origin location
                    if(data.getBooleanExtra("key_userLocationResult", false)) {
                        presenter.saveUserLocation(LocationProvider.get().getLastLocation(), true);
                    }
                    else {
                        var originLocation = (SearchLocation) data.getSerializableExtra("key_searchLocationResult");
                        if (originLocation != null) {
                            presenter.saveOriginLocation(originLocation);
                        } else {
                            Toast.makeText(this, R.string.navigation_toast_set_origin_location_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    Log.e(TAG, "[onActivityResult] received search location request code, did you use the wrong request code in startActivityForResult?");
                    // Unknown request codes are logged and passed on to the default handling.
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // ------------------------------------------------------------------------ Common public methods

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;

        // init cluster manager
        clusterManager = new ClusterManager<>(this, map);
        // The custom renderer draws the station markers and clusters for this cluster manager.
        StationRenderer markerRenderer = new StationRenderer(this, map, clusterManager);
        clusterManager.setRenderer(markerRenderer);

        // tell the renderer whether the max zoom level is reached, then recluster
        map.setOnCameraIdleListener(() -> {
            // The flag is true only when the zoom equals the map's maximum exactly. The renderer
            // gets it on every camera stop, before reclustering.
            markerRenderer.setMaxZoomLevel(map.getCameraPosition().zoom == map.getMaxZoomLevel());
            clusterManager.cluster();
        });

        // The user location is loaded only after the map has loaded, so the marker lands on a
        // drawn map.
        map.setOnMapLoadedCallback(this::loadUserLocation);

        // disable specific components of the map
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        // Left and right padding are half of map_padding, top is the full value, and bottom is
        // kept from the MapView's own padding. For example, 32 px gives 16, 32, 16 and the view's
        // bottom padding.
        map.setPadding(getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2, getResources().getDimensionPixelOffset(R.dimen.map_padding), getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2, navigationMap.getPaddingBottom());

        // set map listeners, needed for cluster manager
        map.setOnMarkerClickListener(clusterManager);
        // The cluster manager receives marker and info-window clicks and forwards them to
        // onClusterClick or onClusterItemClick.
        map.setOnInfoWindowClickListener(clusterManager);

        map.setOnMapClickListener(latLng -> closeDetail());

        // set cluster listeners
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);

        // Asked last, once the map and cluster manager exist, because displayRoute and
        // displayNearbyStations use both without null checks.
        presenter.loadRoute();
    }

    /**
     * Called once the map has loaded. It removes any stale user marker when permission is missing;
     * otherwise it requests a fresh fix and draws it.
     */
    void loadUserLocation() {
        // check permissions
        if(!PermissionsManager.areLocationPermissionsGranted()) {
            // default
            if(userLocation != null)
                userLocation.remove();
            loadDefaultLocation(false);
            return;
        }

        // retrieve user location
        LocationProvider.get().getCurrentLocation(location -> {
            if(location == null) {
                loadDefaultLocation(false);
            }
            else {
                updateUserLocation(location);
            }
        });
    }

    /**
     * With the custom icon, the built-in location layer is switched off. The old marker is
     * replaced, and the activity observes updates to move the marker. Without the icon, it falls
     * back to the built-in layer and stops observing.
     */
    private void updateUserLocation(Location location) {
        // add user location
        Drawable userIcon = ContextCompat.getDrawable(this, R.drawable.map_user_icon);
        if(userIcon != null) {
            map.setMyLocationEnabled(false);
            if(userLocation != null)
                userLocation.remove();
            userLocation = map.addMarker(new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .anchor(0.5f, 0.5f)
                .zIndex(-1)
                .icon(getIconFromVectorRes(userIcon)));
            LocationProvider.get().addLocationObserver(this);
        }
        else {
            map.setMyLocationEnabled(true);
            LocationProvider.get().removeLocationObserver(this);
        }
    }

    /**
     * Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap, which keeps
     * transparency, because map markers take bitmaps and not vector drawables.
     */
    private BitmapDescriptor getIconFromVectorRes(Drawable vectorDrawable) {
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * With animate set, the camera fits a bounds box spanned by the two country corner constants,
     * with no padding.
     */
    private void loadDefaultLocation(boolean animate) {
        if (animate) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(Constants.AUSTRIA_NORTH_EAST).include(Constants.AUSTRIA_SOUTH_WEST);
            animateToBounds(boundsBuilder.build(), 0);
        }
    }

    private void animateToLocation(Location location) {
        closeDetail();
        // Centres on the location but keeps the current zoom.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), map.getCameraPosition().zoom));
    }

    private void setMapPadding(boolean up) {
        // When up is true, the bottom padding becomes half the sheet height, so centred content
        // sits above the sheet. When false, it goes back to the MapView's bottom padding.
        map.setPadding( getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2, getResources().getDimensionPixelOffset(R.dimen.map_padding), getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2, up ? sheetContainer.getHeight()/2 : navigationMap.getPaddingBottom());
    }

    private void animateToLatLng(LatLng latLng) {
        // The animation starts while the raised padding is in effect, so the marker is centred
        // above the collapsed sheet. The padding is restored right after.
        setMapPadding(true);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.getCameraPosition().zoom));
        setMapPadding(false);
    }

    private void animateToBounds(LatLngBounds bounds, int padding) {
        // Any open detail sheet is closed before the camera moves.
        closeDetail();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    @Override
    public void updatedLocation(Location location) {
        Log.v(TAG, "[onLocationResult] location updated: " + location);
        // Moves the existing marker only. Updates that arrive before a marker exists are ignored.
        if(userLocation != null)
            userLocation.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    // ------------------------------------------------------------------------ Common View Lifecycle & presenter callbacks

    @OnClick(R.id.action_navigation_user_location)
    void onClickedUserLocation() {
        // Without permission or a cached fix, the button falls back to showing the whole default
        // area.
        if(!PermissionsManager.areLocationPermissionsGranted()) {
            loadDefaultLocation(true);
            return;
        }

        Location location = LocationProvider.get().getLastLocation();
        if(location == null) {
            // no known location yet
            loadDefaultLocation(true);
            return;
        }
        // The marker is refreshed before the camera moves, so the camera centres on the current
        // fix.
        updateUserLocation(location);

        // animate map to show user location
        animateToLocation(location);
    }

    @OnClick(R.id.action_start_navigation)
    void onClickedStartNavigation() {
        presenter.startNavigation();
    }

    @OnClick(R.id.input_navigation_origin_input)
    void onClickedOriginInput() {
        presenter.searchOriginLocation();
    }

    @OnClick(R.id.input_navigation_destination_input)
    void onClickedDestinationInput() {
        presenter.searchDestinationLocation();
    }

    @OnClick(R.id.action_navigation_back)
    void onClickedBack() {
        // Goes through the dispatcher, so an open detail sheet closes first instead of the screen.
        onBackPressed();
    }

    @Override
    public void displayOriginLocation(String name) {
        navigationOriginInput.setText(name);
    }

    @Override
    public void displayDestinationLocation(String name) {
        navigationDestinationInput.setText(name);
    }

    @Override
    public void showMap() {
        navigateMapGroup.setVisibility(View.VISIBLE);
        // setOnMapReadyCallback
        navigationMap.getMapAsync(this);
    }

    /**
     * Uses map without a null check, so it relies on being called once onMapReady has set it. It
     * expects at least one waypoint: the first gives the start pin and the last the end pin, which
     * share one point when only one exists.
     */
    @Override
    public void displayRoute(Route route) {
        // reset markers, if there were some
        if(this.route != null)
            this.route.remove();
        if(originLocation != null)
            originLocation.remove();
        if(destinationLocation != null)
            destinationLocation.remove();

        // add polyline to map
        List<LatLng> waypoints = route.waypoints();
        this.route = map.addPolyline(new PolylineOptions()
                .clickable(false)
                .color(getResources().getColor(R.color.text))
                .addAll(waypoints));

        // add markers for start and end location
        originLocation = map.addMarker(new MarkerOptions()
                .position(new LatLng(waypoints.get(0).latitude, waypoints.get(0).longitude))
                .zIndex(-.1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_start)));

        destinationLocation = map.addMarker (new MarkerOptions()
                .position(new LatLng(waypoints.get(waypoints.size()-1).latitude, waypoints.get(waypoints.size()-1).longitude))
                .zIndex(-.1f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_end)));

        // animate the camera so that the route fits on the screen
        animateToBounds(route.routeBounds(), getResources().getDimensionPixelOffset(R.dimen.map_bounds_animation_padding));
    }

    @Override
    public void displayNearbyStations(List<StationsMapMarker> stations) {
        // reset cluster manager and add stations
        clusterManager.clearItems();
        clusterManager.addItems(stations);
        clusterManager.cluster();
    }

    @Override
    public void showProgress(boolean show) {
        navigateProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override public void hideMap() {
        filterActiveOut.setVisibility(View.GONE);
        // The filter label is hidden along with the map group, so it does not show without the
        // map.
        navigateMapGroup.setVisibility(View.GONE);
    }

    @Override public void zoomToClusterBounds(LatLngBounds cluster) {
        animateToBounds(cluster, getResources().getDimensionPixelOffset(R.dimen.map_bounds_animation_padding));
    }

    @Override
    public void routeLoadingError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        // Both error paths clear the station markers, so none from an earlier route stay visible.
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    @Override
    public void showFilterActive(boolean show) {
        filterActiveOut.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean onClusterClick(Cluster<StationsMapMarker> cluster) {
        presenter.clickedChargingCluster(cluster);
        // Returning true marks the click as handled, so the map's default marker behaviour is
        // skipped. The presenter decides what happens, for example zoomToClusterBounds.
        return true;
    }

    @Override
    public boolean onClusterItemClick(StationsMapMarker item) {
        // Centres the station above where the sheet will appear, then lets the presenter decide
        // whether to show its detail.
        animateToLatLng(item.getPosition());
        presenter.clickedChargingStation(item.stationsId());
        return true;
    }

    @Override
    public void showChargingStationDetail(String stationId) {
        stationDetailFragment.setStationId(stationId);
        // Collapsed means the sheet shows at its peek height, about half the screen. Back presses
        // are enabled at the same time, so they close the sheet first.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        backPressedCallback.setEnabled(true);
    }

    @Override
    public void nearbyStationsLoadingError() {
        Toast.makeText(this, R.string.navigation_nearby_stations_loading_error, Toast.LENGTH_SHORT).show();
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    @Override
    public void nearbyStationsEmpty() {
        Toast.makeText(this, R.string.navigation_nearby_stations_empty_error, Toast.LENGTH_SHORT).show();
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(this, R.string.offline_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStationForPlanningSelected(SearchLocation destination) {
        // The old route and its pins are removed at once. Station markers are removed through
        // their cluster manager, as in onResume, and the user marker stays.
        if(map != null) {
            // Only done once the map exists, because these objects are created on it.
            if(route != null)
                route.remove();
            if(originLocation != null)
                originLocation.remove();
            if(destinationLocation != null)
                destinationLocation.remove();
            clusterManager.clearItems();
            clusterManager.cluster();
        }
        // The sheet is closed whatever the map state, before the new destination is saved.
        closeDetail();
        // Runs 500 ms later on the looper of the calling thread, after the sheet has been closed.
        // A screen left in the meantime gets the view back in onResume.
        new Handler().postDelayed(() -> {
            presenter.saveDestinationLocation(destination);
            if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                presenter.takeView(this);
        }, 500);
    }
}
