/*
 * Checks the directions Uri that MapsIntent's builder makes from a current location and a
 * SearchLocation. place builds an anonymous SearchLocation that returns the same string as both
 * name and formatted address, so a test can supply a place id with or without coordinates.
 */
package at.renrovia.autostrom.common;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.net.Uri;

import at.renrovia.autostrom.domain.interfaces.SearchLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsIntentTest {

    private static SearchLocation place(String placeId, String address, Location location) {
        return new SearchLocation() {
            @Override public String placeId() { return placeId; }
            @Override public String formattedAddress() { return address; }
            @Override public Location location() { return location; }
            @Override public String name() { return address; }
        };
    }

    @Test
    public void directionUsesPlaceIdOrCoordinatesWithDotDecimals() {
        Location here = new Location("test");
        here.setLatitude(48.2082);
        here.setLongitude(16.3738);
        // The destination has a place id and a null location, so the Uri should carry
        // destination_place_id plus the address as destination; the origin is written with six
        // decimals and dot separators, so 48.2082 becomes 48.208200.
        Uri uri = new MapsIntent().builder().buildDirection(here, true, place("abc", "Graz", null));
        assertEquals("48.208200,16.373800", uri.getQueryParameter("origin"));
        assertEquals("abc", uri.getQueryParameter("destination_place_id"));
        assertEquals("Graz", uri.getQueryParameter("destination"));
    }
}
