/*
 * Read-only shape of a charging station as the ETFRepository callbacks deliver it. It holds the
 * position as BigDecimal lat/lng, plus the address, opening hours, spots, reviews and feedback
 * counters.
 */
package at.renrovia.etfdatasource.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A charging station (item type 1). Stations travel in Bundles, so every item is Serializable.
 */
public interface ChargingStationItem extends Serializable {
    String getId();

    Integer getType();

    String getName();

    BigDecimal getLat();

    BigDecimal getLng();

    String getIcon();

    Integer getStatus();

    String getPowerLevel();

    AddressItem getAddress();

    /**
     * The is… getters return Boolean wrappers, so callers must handle null before unboxing.
     */
    Boolean isIsVerified();

    BigDecimal getRating();

    Boolean isIsParkingFree();

    Integer getParkingSpacesCar();

    Integer getParkingSpacesSingleLane();

    OpeningHoursItem getOpeningTimes();

    String getPhone();

    Boolean isIsMyStation();

    Boolean isIsEco();

    Integer getStationCreator();

    List<String> getImages();

    /**
     * Each SpotItem also carries this station's id through getStationId.
     */
    List<SpotItem> getSpots();

    String getComment();

    String getAdditionalInfoAddress();

    String getOpeningHoursAlt();

    Integer getPositiveFeedback();

    Integer getNegativeFeedback();

    Integer getDenyCounter();

    List<ReviewItem> getReviews();
}
