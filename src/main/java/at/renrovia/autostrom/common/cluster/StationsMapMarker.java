/*
 * Adapts a ChargingStationItem to the clustering item interface, passing its id, icon, name and
 * address info straight through.
 */
package at.renrovia.autostrom.common.cluster;

import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds a {@link ChargingStationItem} for the
 * {@link com.google.maps.android.clustering.ClusterManager}.
 */
public class StationsMapMarker implements StationsClusterItem {
    private final ChargingStationItem chargingStation;

    public StationsMapMarker(ChargingStationItem chargingStation) {
        this.chargingStation = chargingStation;
    }

    @Override
    public String stationsId() {
        return chargingStation.getId();
    }

    @Override
    public String markerImage() {
        return chargingStation.getIcon();
    }

    @Override
    public LatLng getPosition() {
        // Builds a new LatLng on every call from the station's latitude and longitude number
        // objects; a null coordinate throws NullPointerException.
        return new LatLng(chargingStation.getLat().doubleValue(), chargingStation.getLng().doubleValue());
    }

    @Override
    public String getTitle() {
        return chargingStation.getName();
    }

    @Override
    public String getSnippet() {
        return chargingStation.getAdditionalInfoAddress();
    }
}
