/*
 * Shows the current user's charging stations as a list and as pins on a non-interactive map, and
 * serves as the view for a MyItemsPresenter. onCreate binds the views, sizes the system-bar
 * spacers, sets up the toolbar and list, and asks the MapView for its map. Only once onMapReady
 * stores the map is the presenter attached, and it is dropped on every pause and reattached on
 * resume. The presenter pushes results back through itemsLoaded, which redraws the list and
 * rebuilds the markers, and through showEmptyView, showProgress and the error toasts. Row taps
 * travel from the adapter through this activity to the presenter.
 */
package at.renrovia.autostrom.feature.profile.my_items;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.Constants;
import at.renrovia.autostrom.common.Window;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvitra.support.application.CoreActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses fix the flavor through isEtfMyItemsActivity, which switches the add menu entry, the
 * verified block in each row and the presenter's mode.
 */
public abstract class BaseMyItemsActivity extends CoreActivity
        implements MyItemsContract.View, OnMapReadyCallback, MyItemsAdapter.MyItemsInteractionListener {

    protected @BindView(R.id.list_users_my_items) RecyclerView myItemsList;
    protected @BindView(R.id.progress_users_my_items) ProgressBar myItemsProgress;
    protected @BindView(R.id.group_users_my_items_empty) Group myItemsEmptyGroup;

    // Map View
    protected @BindView(R.id.map_user_my_items) MapView myItemsMap;
    /**
     * Null until onMapReady runs, and onResume checks it so the presenter is never attached before
     * markers can be drawn.
     */
    protected GoogleMap map;

    private MyItemsAdapter adapter;
    /**
     * Picasso keeps its targets only weakly, so the marker targets are held here until the next
     * rebuild.
     */
    private final List<Target> markerTargets = new ArrayList<>();
    /**
     * Built in a field initializer, so isEtfMyItemsActivity runs during construction, before any
     * subclass field is set; an implementation must return a value that needs no instance state,
     * as MyItemsActivity's constant does.
     */
    private final MyItemsContract.Presenter presenter = new MyItemsPresenter(
            ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().connectivity(),
            ETFMobilityApplication.get().repository(),
            isEtfMyItemsActivity()
    );

    // Stuff for the toolbar
    protected @BindView(R.id.status_bar_margin) View statusBarMargin;
    protected @BindView(R.id.system_navigation_bar_margin) View systemNavigationBarMargin;
    protected @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Null when the height is unknown; kept so onMapReady can add it to the map's top padding.
     */
    private Integer statusBarHeight;

    /**
     * Method indicating if the screen is shown for Etf
     *
     * @return true if -etf flavor
     */
    protected abstract boolean isEtfMyItemsActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_my_items);
        // Binding must come after setContentView and before the setup calls, all of which use the
        // bound views.
        ButterKnife.bind(this);

        setupScreenProperties();
        setupToolbar();
        setupList();
        // MapView needs the host's lifecycle calls forwarded, starting with onCreate here and
        // continuing in the lifecycle region below; getMapAsync later delivers the map to
        // onMapReady.
        myItemsMap.onCreate(savedInstanceState);
        myItemsMap.getMapAsync(this);
    }

    // --------------------------------------------------------------------------------
    // region Toolbar-stuff

    private void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the flavor returning true gets the add entry, so R.id.action_add can only arrive in
        // that flavor.
        if (isEtfMyItemsActivity()) {
            getMenuInflater().inflate(R.menu.menu_add_charging_station, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.action_add) {
            presenter.addItem();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // endregion Toolbar-stuff
    // --------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------
    // region Activity-lifecycle

    @Override
    public void onStart() {
        super.onStart();
        myItemsMap.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myItemsMap.onResume();

        // On the first resume map may still be null, and onMapReady attaches the presenter
        // instead; on later resumes this reattaches the presenter that onPause dropped.
        if (map != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onPause() {
        myItemsMap.onPause();
        // The presenter is detached on every pause, which pairs with the attach in onResume or
        // onMapReady.
        presenter.dropView();
        super.onPause();
    }

    @Override
    public void onStop() {
        myItemsMap.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        myItemsMap.onDestroy();
        super.onDestroy();
    }

    // endregion Activity-lifecycle
    // --------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------
    // region UI-specific-stuff

    private void setupScreenProperties() {
        // Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars, so the spacer views
        // are sized to the bar heights to keep the content clear of them. A null status bar height
        // leaves that spacer at its layout height, while a null navigation bar height hides its
        // spacer entirely.
        statusBarHeight = new Window().util().getStatusBarHeight();
        if (statusBarHeight != null) {
            statusBarMargin.getLayoutParams().height = statusBarHeight;
        }

        Integer navigationBarHeight = new Window().util().getSoftwareNavigationBarHeight();
        if (navigationBarHeight != null) {
            systemNavigationBarMargin.getLayoutParams().height = navigationBarHeight;
        } else {
            systemNavigationBarMargin.setVisibility(View.GONE);
        }
    }

    private void setupList() {
        myItemsList.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is the row listener, so clicks come back through clickedItem and
        // clickedItemAction and are forwarded to the presenter.
        adapter = new MyItemsAdapter(this, isEtfMyItemsActivity());
        myItemsList.setAdapter(adapter);
    }

    // endregion UI-specific stuff
    // --------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------
    // region OnMapReady-callback
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Gestures and the map buttons are off, so the camera moves only through displayMapMarker
        // and showEmptyView.
        map.getUiSettings().setAllGesturesEnabled(false);
        // Side padding is half of map_padding, and top padding adds the status bar height so
        // markers stay out from under it. Example: map_padding 32px and a 24px status bar give
        // 16px left and right and 56px top. An unknown status bar height adds nothing. Bottom
        // keeps the MapView's own bottom padding.
        map.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2,
                getResources().getDimensionPixelOffset(R.dimen.map_padding) + (statusBarHeight != null ? statusBarHeight : 0),
                getResources().getDimensionPixelOffset(R.dimen.map_padding) / 2,
                myItemsMap.getPaddingBottom());
        // takeView is only reached once map is set, which itemsLoaded and showEmptyView rely on
        // because they draw on the map.
        presenter.takeView(this);
    }

    @Override
    public void clickedItem(ChargingStationItem item) {
        presenter.clickedItem(item);
    }

    @Override
    public void clickedItemAction(ChargingStationItem item, int position) {
        presenter.clickedItemAction(item, position);
    }
    // endregion OnMapReady
    // --------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------
    // region Contract

    @Override
    public void itemsLoaded(List<ChargingStationItem> items) {
        // The list and the map are rebuilt from the same items.
        adapter.setData(items);
        displayMapMarker(items);
    }

    private void displayMapMarker(List<ChargingStationItem> items) {
        // Clearing the map removes the markers from the previous rebuild, and clearing the list
        // lets the old targets be released.
        map.clear();

        markerTargets.clear();
        final List<LatLng> chargingStationLocations = new ArrayList<>(items.size());
        int targetIndex = 0;
        for (ChargingStationItem item : items) {
            final LatLng position = new LatLng(item.getLat().doubleValue(), item.getLng().doubleValue());
            // In case the map is displayed for multiple items we want to move the
            // map camera and tell it which positions it needs to fit.
            chargingStationLocations.add(position);

            // Each target creates its marker on its first callback and afterwards only swaps the
            // icon. On a cache miss Picasso calls onPrepareLoad first, so the fallback pin shows
            // at once and onBitmapLoaded or onBitmapFailed later replaces or keeps it.
            markerTargets.add(new Target() {
                Marker mapMarker;
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (mapMarker != null) {
                        mapMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    } else {
                        mapMarker = map.addMarker(new MarkerOptions()
                                .position(position)
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        );
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    if (mapMarker != null) {
                        mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fallback_pin));
                    } else {
                        mapMarker = map.addMarker(new MarkerOptions()
                                .position(position)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.fallback_pin))
                        );
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    if (mapMarker != null) {
                        mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fallback_pin));
                    } else {
                        mapMarker = map.addMarker(new MarkerOptions()
                                .position(position)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.fallback_pin))
                        );
                    }
                }
            });

            Picasso.get()
                    // Path to the map pin
                    .load(item.getIcon())
                    .resizeDimen(R.dimen.map_marker_width, R.dimen.map_marker_height)
                    .placeholder(R.drawable.fallback_pin)
                    .into(markerTargets.get(targetIndex++));
        }

        // The list has probably only 1 entry, but there might be cases where the list has more.
        // For these cases we want to modify the map camera to fit all positions
        if (chargingStationLocations.size() > 1) {
            // With two or more positions the camera fits their bounds with map_padding around
            // them; for example, three stations give the smallest box that holds all three.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (LatLng location : chargingStationLocations) {
                builder.include(location);
            }

            LatLngBounds bounds = builder.build();
            animateToBounds(bounds, getResources().getDimensionPixelOffset(R.dimen.map_padding));
        } else {
            // A single position centers the camera on that position at zoom level 15.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(chargingStationLocations.get(0), 15));
        }
    }

    private void animateToBounds(LatLngBounds bounds, int padding) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    @Override
    public void showEmptyView(boolean show) {
        // The list and the empty group swap visibility. When shown, the markers are removed and
        // the camera moves to the box spanned by the two Constants corner points, with no extra
        // padding; hiding leaves the camera to itemsLoaded.
        myItemsList.setVisibility(show ? View.GONE : View.VISIBLE);
        myItemsEmptyGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            map.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder()
                    .include(Constants.AUSTRIA_NORTH_EAST)
                    .include(Constants.AUSTRIA_SOUTH_WEST);

            LatLngBounds bounds = builder.build();
            animateToBounds(bounds, 0);
        }
    }

    @Override
    public void showProgress(boolean show) {
        myItemsProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeItem(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void removeFavoriteError() {
        Toast.makeText(this, R.string.users_my_items_favorite_remove_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(this, R.string.offline_error, Toast.LENGTH_SHORT).show();
    }

    // endregion Contract
    // --------------------------------------------------------------------------------
}
