/*
 * Holds a user-entered charging station as a ChargingStationItem for the create, edit and
 * duplicate-check use cases. Form values come from the constructor. Values a new station cannot
 * have yet, such as id, rating, status and feedback, are null. Images and reviews are new empty
 * lists, and the verified, eco and own-station flags are false.
 */
package at.renrovia.autostrom.feature.add_station;

import at.renrovia.etfdatasource.domain.AddressItem;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;
import at.renrovia.etfdatasource.domain.ReviewItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class CreatableChargingStation implements ChargingStationItem {

    private final String name;
    /**
     * Boxed doubles that getLat and getLng convert with BigDecimal.valueOf, which uses the
     * double's shortest string form, so 48.2 stays 48.2 instead of a long binary expansion.
     */
    private final Double lat;
    private final Double lng;
    private final AddressItem address;
    private final boolean parkingFree;
    private final int parkingSpacesCar;
    private final int parkingSpacesSingleLane;
    private final OpeningHoursItem openingHours;
    /**
     * Stored as given, so later changes to the presenter's spot list show through getSpots.
     */
    private final List<SpotItem> spots;
    private final String phone;

    CreatableChargingStation(String name, Double lat, Double lng, AddressItem address, boolean parkingFree,
                             int parkingSpacesCar, int parkingSpacesSingleLane, OpeningHoursItem openingHours,
                             List<SpotItem> spots, String phone) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.parkingFree = parkingFree;
        this.parkingSpacesCar = parkingSpacesCar;
        this.parkingSpacesSingleLane = parkingSpacesSingleLane;
        this.openingHours = openingHours;
        this.spots = spots;
        this.phone = phone;
    }


    /**
     * Every station built here reports the fixed type 1.
     */
    @Override
    public Integer getType() {
        return 1;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public BigDecimal getLat() {
        return BigDecimal.valueOf(lat);
    }

    @Override
    public BigDecimal getLng() {
        return BigDecimal.valueOf(lng);
    }

    @Override
    public AddressItem getAddress() {
        return address;
    }

    @Override
    public Boolean isIsVerified() {
        return false;
    }

    @Override
    public Boolean isIsParkingFree() {
        return parkingFree;
    }

    @Override
    public Integer getParkingSpacesCar() {
        return parkingSpacesCar;
    }

    @Override
    public Integer getParkingSpacesSingleLane() {
        return parkingSpacesSingleLane;
    }

    @Override
    public OpeningHoursItem getOpeningTimes() {
        return openingHours;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public Boolean isIsEco() {
        return false;
    }

    @Override
    public Boolean isIsMyStation() {
        return false;
    }

    /**
     * Every station built here reports the fixed creator code 3.
     */
    @Override
    public Integer getStationCreator() {
        return 3;
    }

    /**
     * A new empty list on each call, so callers never share one instance.
     */
    @Override
    public List<String> getImages() {
        return new ArrayList<>();
    }

    @Override
    public List<SpotItem> getSpots() {
        return spots;
    }

    @Override
    public List<ReviewItem> getReviews() {
        return new ArrayList<>();
    }

    /**
     * From here down the values are not known for a station that has not been saved yet, and each
     * getter returns null.
     */
    @Override
    public BigDecimal getRating() {
        return null;
    }

    @Override
    public String getOpeningHoursAlt() {
        return null;
    }

    @Override
    public Integer getStatus() {
        return null;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public String getPowerLevel() {
        return null;
    }

    @Override
    public Integer getDenyCounter() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }


    @Override
    public Integer getNegativeFeedback() {
        return null;
    }

    @Override
    public Integer getPositiveFeedback() {
        return null;
    }

    @Override
    public String getComment() {
        return null;
    }

    @Override
    public String getAdditionalInfoAddress() {
        return null;
    }
}
