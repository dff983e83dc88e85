/*
 * Resolves the device's current location into a postal address. It asks LocationProvider for a
 * location asynchronously, and inside that callback runs the request's geocoder on the location's
 * coordinates, asking for at most one result. The first address found is returned, with any
 * missing latitude or longitude copied from the raw location. A null location, a null or empty
 * geocoder result, or an IOException from the geocoder each lead to onError with an empty
 * response.
 */
package at.renrovia.autostrom.domain.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import at.renrovia.autostrom.common.LocationProvider;

import com.melvitra.support.domain.UseCase;

import java.io.IOException;
import java.util.List;

/**
 * Use case to get the user's current location as an address resolved by the given geocoder.
 */
public class GetUserLocationAsAddress extends UseCase<GetUserLocationAsAddress.RequestValues, GetUserLocationAsAddress.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues values) {
        final ResponseValues response = new ResponseValues();
        LocationProvider.get().getCurrentLocation(location -> {
            if (location != null) {
                try {
                    // A maxResults of 1 limits the geocoder to a single candidate, so only
                    // addresses.get(0) is ever used.
                    List<Address> addresses = values.geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        getUseCaseCallback().onError(response);
                    } else {
                        response.userAddress = addresses.get(0);
                        // The geocoder may return an address without coordinates; filling them
                        // from the device fix means a successful response carries a usable
                        // position.
                        if (!response.userAddress.hasLatitude()) {
                            response.userAddress.setLatitude(location.getLatitude());
                        }
                        if (!response.userAddress.hasLongitude()) {
                            response.userAddress.setLongitude(location.getLongitude());
                        }
                        getUseCaseCallback().onSuccess(response);
                    }
                } catch (IOException e) {
                    getUseCaseCallback().onError(response);
                }
            } else {
                getUseCaseCallback().onError(response);
            }
        });
    }

    static public final class RequestValues implements UseCase.RequestValues {
        final Geocoder geocoder;

        public RequestValues(Geocoder geocoder) {
            this.geocoder = geocoder;
        }
    }

    static public final class ResponseValues implements UseCase.ResponseValues {
        private Address userAddress;

        public Address userAddress() {
            return userAddress;
        }
    }

}
