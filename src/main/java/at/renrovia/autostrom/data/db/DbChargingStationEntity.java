/*
 * Reduced, storable form of a charging station kept as a favorite. The copy constructor keeps only
 * id, name, coordinates, icon and the address, which it packs into a JSON string through
 * DbAddressModel. getAddress() unpacks that string into a new DbAddressModel on each call. Every
 * other ChargingStationItem getter returns null, so a station read back from this form has lost
 * those details. The no-argument constructor and setters let the storage layer rebuild an entity
 * field by field.
 */
package at.renrovia.autostrom.data.db;

import at.renrovia.etfdatasource.domain.AddressItem;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;
import at.renrovia.etfdatasource.domain.ReviewItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

public class DbChargingStationEntity implements ChargingStationItem {

    private static final int TYPE = 1;

    /**
     * Starts at 1 and is not copied by the copy constructor, so a copied station reports type 1
     * unless setType changes it.
     */
    private int type = TYPE;
    private String id;
    private String name;
    private BigDecimal lat;
    private BigDecimal lng;
    private String icon;
    private String address;

    public DbChargingStationEntity() {

    }

    public DbChargingStationEntity(ChargingStationItem source) {
        id = source.getId();
        name = source.getName();
        lat = source.getLat();
        lng = source.getLng();
        icon = source.getIcon();
        // Going through DbAddressModel keeps only the AddressItem fields and fixes the address
        // type at 1 before serializing.
        address = new Gson().toJson(new DbAddressModel(source.getAddress()));
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public Integer getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    @Override
    public BigDecimal getLng() {
        return lng;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public AddressItem getAddress() {
        // Returns a new object on each call, so changes to the returned address do not reach the
        // stored JSON.
        return new Gson().fromJson(address, DbAddressModel.class);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Raw JSON text of the address, the counterpart of setAddress.
     */
    public String address() {
        return address;
    }

    /**
     * From here on every getter returns null, because these details are neither copied nor stored.
     */
    @Override
    public String getAdditionalInfoAddress() {
        return null;
    }

    @Override
    public String getComment() {
        return null;
    }

    @Override
    public Integer getDenyCounter() {
        return null;
    }

    @Override
    public List<String> getImages() {
        return null;
    }

    @Override
    public Boolean isIsEco() {
        return null;
    }

    @Override
    public Boolean isIsMyStation() {
        return null;
    }

    @Override
    public Boolean isIsParkingFree() {
        return null;
    }

    @Override
    public Boolean isIsVerified() {
        return null;
    }

    @Override
    public Integer getNegativeFeedback() {
        return null;
    }

    @Override
    public String getOpeningHoursAlt() {
        return null;
    }

    @Override
    public OpeningHoursItem getOpeningTimes() {
        return null;
    }

    @Override
    public Integer getParkingSpacesCar() {
        return null;
    }

    @Override
    public Integer getParkingSpacesSingleLane() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public Integer getPositiveFeedback() {
        return null;
    }

    @Override
    public String getPowerLevel() {
        return null;
    }

    @Override
    public BigDecimal getRating() {
        return null;
    }

    @Override
    public List<ReviewItem> getReviews() {
        return null;
    }

    @Override
    public List<SpotItem> getSpots() {
        return null;
    }

    @Override
    public Integer getStationCreator() {
        return null;
    }

    @Override
    public Integer getStatus() {
        return null;
    }
}
