package at.renrovia.autostrom.common;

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

    private static final double EARTH_RADIUS_KM = 6371.0;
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
        if (stations == null || waypoints == null) {
            return markers;
        }
        for (ChargingStationItem station : stations) {
            if (station.getLat() == null || station.getLng() == null) {
                continue;
            }
            final double lat = station.getLat().doubleValue();
            final double lng = station.getLng().doubleValue();
            for (LatLng waypoint : waypoints) {
                if (distanceInKm(lat, lng, waypoint.latitude, waypoint.longitude) <= NEARBY_DISTANCE_KM) {
                    markers.add(new StationsMapMarker(station));
                    break;
                }
            }
        }
        return markers;
    }

    /**
     * Great-circle distance (haversine).
     */
    private static double distanceInKm(double lat1, double lng1, double lat2, double lng2)
    {
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLng = Math.toRadians(lng2 - lng1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
