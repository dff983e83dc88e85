/*
 * Serializable search result giving a place's address text, place id, name and position.
 */
package at.renrovia.autostrom.domain.interfaces;

import android.location.Location;

import java.io.Serializable;

public interface SearchLocation extends Serializable {

  String formattedAddress();

  String placeId();

  String name();

  Location location();
}
