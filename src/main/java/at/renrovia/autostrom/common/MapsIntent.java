/*
 * Builds Google Maps directions URIs from a base URL that already carries api=1, then appends
 * origin and destination query parameters. builder() hands out a MapsIntentBuilder through the
 * Builder interface. Each buildDirection call starts from a fresh Uri.Builder, so calls share no
 * state. An endpoint with a non-empty place id is written as its formatted address plus a matching
 * *_place_id parameter. Any other endpoint is written as "lat,lng" with six decimals. One overload
 * places the device Location at either end of the route; the other takes two SearchLocation
 * endpoints.
 */
package at.renrovia.autostrom.common;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import at.renrovia.autostrom.domain.interfaces.SearchLocation;

import java.util.Locale;

/**
 * Creates Google Maps direction URLs.
 */
public class MapsIntent
{
    /**
     * Returns a new builder on every call. MapsIntentBuilder is a non-static inner class and so
     * needs an enclosing MapsIntent instance, which is why this is an instance method and not a
     * static one.
     */
    public Builder builder()
    {
        return new MapsIntentBuilder();
    }

    public interface Builder
    {
        Uri buildDirection(@NonNull Location currentLocation, boolean currentIsOrigin, @NonNull SearchLocation otherLocation);
        Uri buildDirection(@NonNull SearchLocation origin, @NonNull SearchLocation destination);
    }

    private class MapsIntentBuilder implements Builder
    {
        /**
         * Because the base already has a query, each appendQueryParameter adds "&name=value", and
         * Uri.Builder percent-encodes the value, so addresses with spaces or commas stay intact.
         */
        private static final String MAPS_BASE_URL = "https://www.google.com/maps/dir/?api=1";
        private static final String ORIGIN = "origin";
        private static final String ORIGIN_PLACE_ID = "origin_place_id";
        private static final String DESTINATION = "destination";
        private static final String DESTINATION_PLACE_ID = "destination_place_id";

        private MapsIntentBuilder()
        {
        }

        @Override
        public Uri buildDirection(@NonNull Location currentLocation, boolean currentIsOrigin, @NonNull SearchLocation otherLocation)
        {
            Uri.Builder builder = Uri.parse(MAPS_BASE_URL).buildUpon();
            // Locale.US forces '.' as the decimal separator, so a device locale that uses ','
            // cannot break the "lat,lng" pair; for example 48.2082 and 16.3738 become
            // "48.208200,16.373800".
            String currentLocationString = String.format(Locale.US, "%.6f,%.6f", currentLocation.getLatitude(), currentLocation.getLongitude());
            // currentIsOrigin chooses which end the device position fills; otherLocation always
            // fills the opposite end.
            if (currentIsOrigin) {
                builder.appendQueryParameter(ORIGIN, currentLocationString);
                // TextUtils.isEmpty treats null and "" the same, so both cases fall back to
                // coordinates, and formattedAddress is only read when a place id exists.
                if (!TextUtils.isEmpty(otherLocation.placeId())) {
                    builder.appendQueryParameter(DESTINATION, otherLocation.formattedAddress())
                           .appendQueryParameter(DESTINATION_PLACE_ID, otherLocation.placeId());
                } else {
                    // This coordinate fallback needs otherLocation.location() to be non-null; a
                    // null there throws instead of producing a URI.
                    builder.appendQueryParameter(
                            DESTINATION,
                            String.format(
                                    Locale.US,
                                    "%.6f,%.6f",
                                    otherLocation.location().getLatitude(),
                                    otherLocation.location().getLongitude()
                            )
                    );
                }
            } else {
                // Mirror of the branch above: the device position becomes the destination, and the
                // other location supplies the origin.
                builder.appendQueryParameter(DESTINATION, currentLocationString);
                if (!TextUtils.isEmpty(otherLocation.placeId())) {
                    builder.appendQueryParameter(ORIGIN, otherLocation.formattedAddress())
                           .appendQueryParameter(ORIGIN_PLACE_ID, otherLocation.placeId());
                } else {
                    builder.appendQueryParameter(
                            ORIGIN,
                            String.format(
                                    Locale.US,
                                    "%.6f,%.6f",
                                    otherLocation.location().getLatitude(),
                                    otherLocation.location().getLongitude()
                            )
                    );
                }
            }
            return builder.build();
        }

        @Override
        public Uri buildDirection(@NonNull SearchLocation origin, @NonNull SearchLocation destination)
        {
            // Each endpoint picks place-id or coordinates on its own, so one may use an address
            // and the other raw coordinates; origin is always appended before destination.
            Uri.Builder builder = Uri.parse(MAPS_BASE_URL).buildUpon();
            if (!TextUtils.isEmpty(origin.placeId())) {
                builder.appendQueryParameter(ORIGIN, origin.formattedAddress())
                       .appendQueryParameter(ORIGIN_PLACE_ID, origin.placeId());
            } else {
                // Uses the same six-decimal Locale.US format as the device-location overload, and
                // it likewise needs origin.location() to be non-null.
                builder.appendQueryParameter(ORIGIN, String.format(Locale.US,
                                                                   "%.6f,%.6f",
                                                                   origin.location().getLatitude(),
                                                                   origin.location().getLongitude()));
            }
            if (!TextUtils.isEmpty(destination.placeId())) {
                builder.appendQueryParameter(DESTINATION, destination.formattedAddress())
                       .appendQueryParameter(DESTINATION_PLACE_ID, destination.placeId());
            } else {
                builder.appendQueryParameter(DESTINATION, String.format(Locale.US,
                                                                        "%.6f,%.6f",
                                                                        destination.location().getLatitude(),
                                                                        destination.location().getLongitude()));
            }
            return builder.build();
        }
    }
}
