package at.renrovia.autostrom.common;

import android.location.Location;

import at.renrovia.autostrom.common.cluster.StationsMapMarker;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Distance helpers for finding charging stations along a route.
 */
public class DistanceUtil
{
    /**
     * Stations closer than this to a checked waypoint count as near the route. The route bounds
     * are widened by the same distance.
     */
    private static final double NEARBY_DISTANCE_KM = 5.0;

    private static final double KM_PER_DEGREE_LATITUDE = 111.32;

    /**
     * Moves the latitude NEARBY_DISTANCE_KM north (true) or south (false).
     */
    public static double getNewLat(double latitude, boolean north)
    {
        final double delta = NEARBY_DISTANCE_KM / KM_PER_DEGREE_LATITUDE;
        return north ? latitude + delta : latitude - delta;
    }

    /**
     * Moves the longitude NEARBY_DISTANCE_KM east (true) or west (false). A degree of longitude
     * gets shorter towards the poles, so the step grows with the latitude.
     */
    public static double getNewLng(double latitude, double longitude, boolean east)
    {
        final double kmPerDegree = KM_PER_DEGREE_LATITUDE * Math.cos(Math.toRadians(latitude));
        final double delta = NEARBY_DISTANCE_KM / kmPerDegree;
        return east ? longitude + delta : longitude - delta;
    }

    /**
     * Every station within NEARBY_DISTANCE_KM of at least one waypoint, each once, in the order of
     * the station list. Stations without coordinates are left out.
     */
    public static List<StationsMapMarker> getStationsNearbyRoute(List<ChargingStationItem> stations, List<LatLng> waypoints)
    {
        final List<StationsMapMarker> markers = new ArrayList<>();
        final float[] metres = new float[1];
        for (ChargingStationItem station : stations) {
            if (station.getLat() == null || station.getLng() == null) {
                continue;
            }
            final double lat = station.getLat().doubleValue();
            final double lng = station.getLng().doubleValue();
            for (LatLng waypoint : waypoints) {
                Location.distanceBetween(lat, lng, waypoint.latitude, waypoint.longitude, metres);
                if (metres[0] <= NEARBY_DISTANCE_KM * 1000) {
                    markers.add(new StationsMapMarker(station));
                    break;
                }
            }
        }
        return markers;
    }
}
