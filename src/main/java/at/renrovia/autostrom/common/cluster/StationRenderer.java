/*
 * Draws charging-station markers and clusters on a Google map through the clustering library's
 * default renderer. Each station marker starts hidden. Picasso loads its image into a Target kept
 * in loadingTargets, and the callback sets the icon (or the fallback pin on failure) and then
 * shows the marker. Clusters show their item count, and the isMaxZoomLevel flag, set through
 * setMaxZoomLevel, lets stations that share one position be drawn singly.
 */
package at.renrovia.autostrom.common.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Renders MapMarkers and their providing MapMarker on the GoogleMaps.
 */
public class StationRenderer extends DefaultClusterRenderer<StationsMapMarker> {
    /**
     * Built from the application context, set up once in the constructor and reused for every
     * cluster icon.
     */
    private final IconGenerator clusterIconGenerator =
            new IconGenerator(ETFMobilityApplication.get());
    /**
     * Stays false until setMaxZoomLevel is called; shouldRenderAsCluster reads it on every
     * decision.
     */
    private boolean isMaxZoomLevel = false;
    /**
     * Picasso holds its targets only weakly, so each one is kept here until its callback has run.
     */
    private final Set<Target> loadingTargets = new HashSet<>();

    public StationRenderer(Context context, GoogleMap map, ClusterManager<StationsMapMarker> clusterManager) {
        super(context, map, clusterManager);
        clusterIconGenerator.setContentView(LayoutInflater.from(context).inflate(R.layout.include_map_cluster, null));
        clusterIconGenerator.setBackground(null);
    }

    @Override
    protected void onBeforeClusterItemRendered(StationsMapMarker clusterItem, MarkerOptions markerOptions) {
        // The marker stays invisible until the Picasso callback in onClusterItemRendered has set
        // its icon.
        markerOptions.visible(false);
    }

    @Override
    protected void onClusterItemRendered(StationsMapMarker clusterItem, Marker marker) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Removed first, so the target is released even if setting the icon throws.
                loadingTargets.remove(this);
                try {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    marker.setVisible(true);
                } catch (IllegalArgumentException e) {
                    // On this exception the marker is left hidden, because setVisible is skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                loadingTargets.remove(this);
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fallback_pin));
                marker.setVisible(true);
            }

            // Left empty, so the placeholder drawable never reaches the marker, which stays hidden
            // until a callback runs.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}
        };

        // Added before into() because a cached image can deliver the callback at once; adding it
        // afterwards would leave a finished target in the set.
        loadingTargets.add(target);
        Picasso.get()
               .load(clusterItem.markerImage())
               .resizeDimen(R.dimen.map_marker_width, R.dimen.map_marker_height)
               .placeholder(R.drawable.fallback_pin)
               .into(target);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<StationsMapMarker> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
        // The icon text is the item count, so a cluster of 12 stations shows "12"; anchor 0.5, 0.5
        // centres the icon on the cluster position.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(String.valueOf(cluster.getSize())))).anchor(0.5f, 0.5f);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<StationsMapMarker> cluster) {
        // At max zoom, items that all share one position are drawn as separate markers. With 3
        // items at one LatLng the count is 3, and 3 > 3 is false. If any position differs the
        // count is 1, and 3 > 1 keeps the cluster.
        if (isMaxZoomLevel && cluster.getItems().size() > 1) {
            int markersWithSamePosition = getSamePositionMarkers(cluster.getItems());
            return cluster.getSize() > markersWithSamePosition;
        } else {
            return cluster.getSize() > 1;
        }
    }

    /**
     * Returns the item count when every position equals the first one by equals, otherwise 1; an
     * empty collection also gives 1.
     */
    private int getSamePositionMarkers(Collection<StationsMapMarker> markers) {
        int markersWithSamePosition = 1;
        List<LatLng> latLngList = new ArrayList<>();
        for (StationsMapMarker mapMarker : markers) {
            if (latLngList.contains(mapMarker.getPosition())) {
                markersWithSamePosition++;
            } else if (latLngList.isEmpty()) {
                latLngList.add(mapMarker.getPosition());
            } else {
                return 1;
            }
        }
        return markersWithSamePosition;
    }

    public void setMaxZoomLevel(boolean maxZoomLevel) {
        isMaxZoomLevel = maxZoomLevel;
    }
}
