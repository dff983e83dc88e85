/*
 * Immutable value for one location search result. It holds the name, formatted address,
 * coordinates and place id given to the constructor. location() builds an Android Location from
 * the coordinates, and toString prints every field for logging.
 */
package at.renrovia.autostrom.data.source.remote;

import android.location.Location;

import at.renrovia.autostrom.domain.interfaces.SearchLocation;

public class SearchLocationEntity implements SearchLocation {

    private static final String TAG = SearchLocationEntity.class.getSimpleName();
    private final String name;
    private final String formattedAddress;
    /**
     * The coordinates are boxed Doubles. location() unboxes them, so a null lat or lng passes the
     * constructor but throws NullPointerException when location() is called.
     */
    private final Double lat;
    private final Double lng;
    private final String placeId;

    public SearchLocationEntity(String name, String formattedAddress, Double lat, Double lng, String placeId) {
        this.name = name;
        this.formattedAddress = formattedAddress;
        this.lat = lat;
        this.lng = lng;
        this.placeId = placeId;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String formattedAddress() {
        return formattedAddress;
    }

    @Override
    public Location location() {
        // "location" is only the provider label. A new Location is built on each call, so changes
        // made by the caller never reach this entity.
        Location location = new Location("location");
        location.setLongitude(lng);
        location.setLatitude(lat);
        return location;
    }

    @Override
    public String placeId() {
        return placeId;
    }

    @Override
    public String toString() {
        return "SearchLocationEntity{" +
                "name='" + name + '\'' +
                ", formattedAddress='" + formattedAddress + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", placeId='" + placeId + '\'' +
                '}';
    }
}
