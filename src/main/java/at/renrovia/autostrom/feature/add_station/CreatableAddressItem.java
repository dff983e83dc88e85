package at.renrovia.autostrom.feature.add_station;

import android.location.Address;

import at.renrovia.etfdatasource.domain.AddressItem;

/**
 * Address sent with a new or edited station, taken either from the geocoded device position or
 * from the form fields. It has no id yet and no additional location info.
 */
class CreatableAddressItem implements AddressItem {

    private final String street;
    private final String number;
    private final String city;
    private final String zip;
    private final String countryId;

    /**
     * From a geocoder result. The city is the district (sub-admin area), as the form shows it.
     */
    CreatableAddressItem(final Address address) {
        this.street = address.getThoroughfare();
        this.number = address.getSubThoroughfare();
        this.city = address.getSubAdminArea();
        this.zip = address.getPostalCode();
        this.countryId = address.getCountryCode();
    }

    /**
     * From the form fields. Note the order: city comes before zip.
     */
    CreatableAddressItem(final String street, final String number, final String city, final String zip) {
        this.street = street;
        this.number = number;
        this.city = city;
        this.zip = zip;
        this.countryId = null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Integer getType() {
        return 7;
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
        return null;
    }
}
