/*
 * Snapshot copy of an AddressItem that Gson can write out and read back as plain fields; it serves
 * as the address inside a stored charging station, with each value copied once and returned
 * unchanged.
 */
package at.renrovia.autostrom.data.db;

import at.renrovia.etfdatasource.domain.AddressItem;

public class DbAddressModel implements AddressItem {
    /**
     * Reported by getType() for every copy, whatever type the source address had.
     */
    private static final int TYPE = 1;

    private String id;
    private String street;
    private String number;
    private String city;
    private String zip;
    private String countryId;
    private String location;

    public DbAddressModel(AddressItem source) {
        id = source.getId();
        street = source.getStreet();
        number = source.getNumber();
        city = source.getCity();
        zip = source.getZip();
        countryId = source.getCountryId();
        location = source.getLocation();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getStreet() {
        return street;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public String getCountryId() {
        return countryId;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public Integer getType() {
        return TYPE;
    }
}
