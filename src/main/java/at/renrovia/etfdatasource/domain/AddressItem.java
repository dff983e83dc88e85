package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * Postal address of a station (item type 7).
 */
public interface AddressItem extends Serializable {
    String getId();

    Integer getType();

    String getStreet();

    String getNumber();

    String getCity();

    String getZip();

    String getCountryId();

    String getLocation();
}
