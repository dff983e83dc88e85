/*
 * Finds the charging stations that lie near a route. It thins the route's points to every
 * thirtieth one plus the final point, then hands those samples and all stations to DistanceUtil,
 * which builds the map markers. The result is delivered synchronously through onSuccess, and no
 * path here calls onError.
 */
package at.renrovia.autostrom.domain.navigation;

import android.util.Log;

import at.renrovia.autostrom.common.DistanceUtil;
import at.renrovia.autostrom.common.cluster.StationsMapMarker;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.google.android.gms.maps.model.LatLng;
import com.melvitra.support.domain.UseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * Use case calculating all charging station items from {@code chargingStations} that are located
 * within close range of any of the waypoints in {@code waypoints}.
 */
public class CalculateNearbyStations extends UseCase<CalculateNearbyStations.RequestValues, CalculateNearbyStations.ResponseValues> {
    private static final String TAG = "CalculateNearbyStations";

    @Override
    protected void executeUseCase(RequestValues values) {
        List<LatLng> waypoints = new ArrayList<>();
        // Sampling every 30th point cuts the distance checks: with 95 route points, indices 0, 30,
        // 60 and 90 are kept, then index 94 is appended below, giving 5 samples.
        for (int i = 0; i < values.waypoints.size(); i += 30) {
            waypoints.add(values.waypoints.get(i));
        }
        // The waypoint list must hold at least one point, or this index is -1. The contains check
        // avoids adding the last point twice, e.g. with 61 points index 60 is already sampled.
        if (!waypoints.contains(values.waypoints.get(values.waypoints.size() - 1))) {
            waypoints.add(values.waypoints.get(values.waypoints.size() - 1));
        }
        Log.v(TAG, "[executeUseCase] waypoints to check: " + waypoints.size() + ", stations to check: " + values.chargingStations.size());
        List<StationsMapMarker> markers = DistanceUtil.getStationsNearbyRoute(values.chargingStations, waypoints);
        ResponseValues response = new ResponseValues();
        response.nearbyStations = markers;
        getUseCaseCallback().onSuccess(response);
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private final List<LatLng> waypoints;
        private final List<ChargingStationItem> chargingStations;

        public RequestValues(List<LatLng> waypoints, List<ChargingStationItem> chargingStations) {
            this.waypoints = waypoints;
            this.chargingStations = chargingStations;
        }

    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private List<StationsMapMarker> nearbyStations;

        public List<StationsMapMarker> nearbyStations() {
            return nearbyStations;
        }
    }
}
