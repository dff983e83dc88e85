/*
 * Loads charging stations inside a map rectangle from the application repository, optionally with
 * the user's position and narrowed by a filter. RequestValues flattens an Android Location and a
 * Google Maps LatLngBounds into plain latitude, longitude and four edge values at construction
 * time, so the use case itself only forwards numbers and the filter. The repository reply decides
 * the path. A successful reply puts the station list into the response for onSuccess, and a failed
 * one copies the HTTP status and error message for onError.
 */
package at.renrovia.autostrom.domain.charging_station;

import android.location.Location;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;

import com.google.android.gms.maps.model.LatLngBounds;
import com.melvitra.support.domain.UseCase;

import java.util.List;

public class LoadChargingStations extends UseCase<LoadChargingStations.RequestValues, LoadChargingStations.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        ETFMobilityApplication.get().repository()
                .getListOfChargingStations(
                        null, null,
                        requestValues.latitude, requestValues.longitude,
                        requestValues.north, requestValues.south, requestValues.east, requestValues.west,
                        requestValues.filterItem, (list, listResponseInfo) -> {

                            ResponseValues response = new ResponseValues();
                            if (listResponseInfo.isSuccessful()) {

                                response.chargingStations = list;
                                getUseCaseCallback().onSuccess(response);
                            } else {

                                response.errorCode = listResponseInfo.httpStatusCode();
                                response.errorMessage = listResponseInfo.errorMessage();
                                getUseCaseCallback().onError(response);
                            }
                        });
    }

    public static final class ResponseValues implements UseCase.ResponseValues {
        private List<ChargingStationItem> chargingStations;
        private int errorCode;
        private String errorMessage;

        public List<ChargingStationItem> chargingStations() {
            return chargingStations;
        }

        public int errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final Double latitude;
        private final Double longitude;

        private final Double north;
        private final Double south;
        private final Double east;
        private final Double west;

        private final FilterItem filterItem;

        /**
         * The values are copied out now, so later changes to the caller's Location do not alter
         * the request; bounds is read without a null check, so callers must pass one.
         */
        public RequestValues(Location location, LatLngBounds bounds, FilterItem filterItem) {
            // A missing location leaves both coordinates null rather than 0.0, which would be a
            // real point on the map.
            if (location == null) {
                this.latitude = null;
                this.longitude = null;
            } else {
                this.latitude = location.getLatitude();
                this.longitude = location.getLongitude();
            }

            // North and east come from the northeast corner, south and west from the southwest
            // corner; for example, corners (48.3, 16.5) and (48.1, 16.2) give north 48.3, south
            // 48.1, east 16.5 and west 16.2.
            this.north = bounds.northeast.latitude;
            this.south = bounds.southwest.latitude;
            this.east = bounds.northeast.longitude;
            this.west = bounds.southwest.longitude;

            this.filterItem = filterItem;
        }
    }
}
