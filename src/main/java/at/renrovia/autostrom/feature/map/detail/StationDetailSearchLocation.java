/*
 * Adapts a charging station to the SearchLocation shape, so route planning can use it when the
 * place search fails. The name, one-line address and coordinates are copied at construction.
 * placeId returns null because the values come from the station itself rather than from a place
 * lookup.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.location.Location;

import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

class StationDetailSearchLocation implements SearchLocation {

  private final String name;
  private final String formattedAddress;
  private final Double lat;
  private final Double lng;

  StationDetailSearchLocation(ChargingStationItem chargingStation) {
    this.name = chargingStation.getName();
    this.formattedAddress =
        StringUtil.getAddressFromLocationSingleLine(chargingStation.getAddress());
    // Coordinates are unboxed to double and held as Double fields; location() builds a fresh
    // Location from them on every call.
    this.lat = chargingStation.getLat().doubleValue();
    this.lng = chargingStation.getLng().doubleValue();
  }

  @Override
  public String placeId() {
    return null;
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
    Location location = new Location("location");
    location.setLongitude(lng);
    location.setLatitude(lat);
    return location;
  }

  @Override
  public String toString() {
    return "StationDetailSearchLocation{" +
        "name='" + name + '\'' +
        ", formattedAddress='" + formattedAddress + '\'' +
        ", lat=" + lat +
        ", lng=" + lng +
        '}';
  }
}
