/*
 * Requests a route between two points from the application repository, passing the origin, the
 * destination and the Google API key read from string resources. The request constructors
 * pre-format each endpoint either as coordinates or as a place-id reference. On success only the
 * first route in the reply is returned, and on failure the HTTP response code and error message
 * are copied into the response.
 */
package at.renrovia.autostrom.domain.navigation;

import android.location.Location;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.interfaces.Route;

import com.melvitra.support.domain.UseCase;

import java.util.Locale;

/**
 * Loads the route between two points from google API over the data layer.
 */
public class LoadRoute extends UseCase<LoadRoute.RequestValues, LoadRoute.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues values) {
        ETFMobilityApplication.get().repository().loadRoute(
                values.origin,
                values.destination,
                ETFMobilityApplication.get().getString(R.string.google_api_key),
                result -> {
                    final ResponseValues response = new ResponseValues();
                    if (result.success()) {
                        // Only the first route is used, so a successful reply must contain at
                        // least one route.
                        response.route = result.result().routes().get(0);
                        getUseCaseCallback().onSuccess(response);
                    } else {
                        response.errorCode = result.httpResponseCode();
                        response.errorMessage = result.errorMessage();
                        getUseCaseCallback().onError(response);
                    }
                });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * Format for place-based endpoints; String.format inserts the id after the prefix.
         */
        private static final String PLACE_ID_PREFIX = "place_id:%s";

        private final String origin;
        private final String destination;

        public RequestValues(Location origin, Location destination) {
            // Locale.US forces a dot as decimal separator, so latitude 48.2 and longitude 16.37
            // become "48.200000,16.370000" whatever the device locale.
            this.origin = String.format(Locale.US, "%.6f,%.6f", origin.getLatitude(), origin.getLongitude());
            this.destination = String.format(Locale.US, "%.6f,%.6f", destination.getLatitude(), destination.getLongitude());
        }

        /**
         * Mixes one coordinate endpoint with one place-id endpoint; locIsOrigin decides which side
         * gets the coordinates.
         */
        public RequestValues(Location loc, boolean locIsOrigin, String placeId) {
            final String locString = String.format(Locale.US, "%.6f,%.6f", loc.getLatitude(), loc.getLongitude());
            if (locIsOrigin) {
                origin = locString;
                destination = String.format(PLACE_ID_PREFIX, placeId);
            } else {
                origin = String.format(PLACE_ID_PREFIX, placeId);
                destination = locString;
            }
        }

        public RequestValues(String originPlaceId, String destinationPlaceId) {
            this.origin = String.format(PLACE_ID_PREFIX, originPlaceId);
            this.destination = String.format(PLACE_ID_PREFIX, destinationPlaceId);
        }
    }

    static public final class ResponseValues implements UseCase.ResponseValues {
        private String errorMessage;
        /**
         * Stays zero when the route loads, so it is meaningful only after onError.
         */
        private int errorCode;
        private Route route;

        public Route route() {return route;}
        public String errorMessage() {return errorMessage;}
        public int errorCode() {return errorCode;}

    }

}
