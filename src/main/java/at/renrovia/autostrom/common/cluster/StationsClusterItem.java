package at.renrovia.autostrom.common.cluster;

import com.google.maps.android.clustering.ClusterItem;

/**
 * Extends {@link ClusterItem} with Autostrom specific methods.
 */
public interface StationsClusterItem extends ClusterItem {
    /**
     * Identifier of the station behind this item.
     */
    String stationsId();
    /**
     * Image source that the renderer loads as the marker icon.
     */
    String markerImage();
}
