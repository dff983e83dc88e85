/*
 * Holds one charging station as it travels as JSON: Gson fills the private fields from the keys
 * named in @SerializedName, and code can set the same fields through chained builder methods or
 * void setters. The getters implement ChargingStationItem, and the id and type come from the
 * superclass through id() and type() rather than from fields here. Three text getters trim on
 * read, and the spot and review getters hand out fresh lists typed by the item interfaces, while
 * images comes back as the stored list. equals, hashCode and toString work on the raw stored
 * values plus the superclass id and type, so what they see can differ from what the getters
 * return.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;
import at.renrovia.etfdatasource.domain.ReviewItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A charging station */
@ApiModel(description = "A charging station")
class ChargingStationModel extends com.melvitra.support.webservices.ApiModel implements ChargingStationItem {

    @SerializedName("name")
    private String name = null;

    /**
     * Latitude and longitude are BigDecimal, so the decimal digits from the JSON are kept exactly
     * rather than rounded to a double.
     */
    @SerializedName("lat")
    private BigDecimal lat = null;

    @SerializedName("lng")
    private BigDecimal lng = null;

    @SerializedName("icon")
    private String icon = null;

    /**
     * A plain Integer code; nothing in this class checks it against the values listed on
     * getStatus, so any number or null passes through unchanged.
     */
    @SerializedName("status")
    private Integer status = null;

    /**
     * Held as a String although its documented values are digits, so code that tests it must
     * compare against text such as "3", not the Integer 3.
     */
    @SerializedName("power_level")
    private String powerLevel = null;

    @SerializedName("address")
    private AddressModel address = null;

    @SerializedName("is_verified")
    private Boolean isVerified = null;

    @SerializedName("rating")
    private BigDecimal rating = null;

    @SerializedName("is_parking_free")
    private Boolean isParkingFree = null;

    @SerializedName("parking_spaces_car")
    private Integer parkingSpacesCar = null;

    @SerializedName("parking_spaces_single_lane")
    private Integer parkingSpacesSingleLane = null;

    /**
     * The field has the concrete OpeningHoursModel type so Gson can build an instance from JSON;
     * getOpeningTimes then exposes it under the OpeningHoursItem interface.
     */
    @SerializedName("opening_times")
    private OpeningHoursModel openingTimes = null;

    @SerializedName("phone")
    private String phone = null;

    @SerializedName("is_my_station")
    private Boolean isMyStation = null;

    @SerializedName("is_eco")
    private Boolean isEco = null;

    @SerializedName("station_creator")
    private Integer stationCreator = null;

    /**
     * The three list fields keep concrete element types for the same reason. images, spots and
     * reviews stay null until a list is set or until the first add*Item call creates one.
     */
    @SerializedName("images")
    private List<String> images = null;

    @SerializedName("spots")
    private List<SpotModel> spots = null;

    @SerializedName("comment")
    private String comment = null;

    @SerializedName("additional_info_address")
    private String additionalInfoAddress = null;

    @SerializedName("opening_hours_alt")
    private String openingHoursAlt = null;

    @SerializedName("positive_feedback")
    private Integer positiveFeedback = null;

    @SerializedName("negative_feedback")
    private Integer negativeFeedback = null;

    @SerializedName("deny_counter")
    private Integer denyCounter = null;

    @SerializedName("reviews")
    private List<ReviewModel> reviews = null;

    @SerializedName("is_search_result")
    private Boolean isSearchResult = null;

    /**
     * The id of the charging station
     *
     * @return id
     */
    @Override
    @ApiModelProperty(value = "The id of the charging station")
    public String getId() {
        // The id is not stored in this class; it is read from the superclass, and equals, hashCode
        // and toString reach the same value through id().
        return super.id();
    }

    public ChargingStationModel id(String id) {
        return this;
    }

    /**
     * itemtype=1
     *
     * @return type
     */
    @Override
    @ApiModelProperty(value = "itemtype=1")
    public Integer getType() {
        // Type also lives in the superclass, and this class offers no setter for it, so the value
        // is whatever the superclass holds.
        return super.type();
    }

    /**
     * Builder methods like this one assign the field and return this, so calls chain, e.g. new
     * ChargingStationModel().name("A").lat(x).lng(y); the matching set methods assign the same
     * field and return nothing.
     */
    public ChargingStationModel name(String name) {
        this.name = name;
        return this;
    }

    /**
     * The name of the charging station
     *
     * @return name
     */
    @Override
    @ApiModelProperty(value = "The name of the charging station")
    public String getName() {
        // Trimming happens on read, not on write: after setName("  Station 1 ") the field keeps
        // the spaces and getName() returns "Station 1", while equals, hashCode and toString still
        // see the raw value. A name made only of spaces comes back as an empty string, not null.
        return name != null ? name.trim() : null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ChargingStationModel lat(BigDecimal lat) {
        this.lat = lat;
        return this;
    }

    /**
     * The latitude of the location
     *
     * @return lat
     */
    @Override
    @ApiModelProperty(value = "The latitude of the location")
    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public ChargingStationModel lng(BigDecimal lng) {
        this.lng = lng;
        return this;
    }

    /**
     * The longitude of the location
     *
     * @return lng
     */
    @Override
    @ApiModelProperty(value = "The longitude of the location")
    public BigDecimal getLng() {
        return lng;
    }

    public void setLng(BigDecimal lng) {
        this.lng = lng;
    }

    public ChargingStationModel icon(String icon) {
        this.icon = icon;
        return this;
    }

    /**
     * The url to the map marker for the charging station
     *
     * @return icon
     */
    @Override
    @ApiModelProperty(value = "The url to the map marker for the charging station")
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ChargingStationModel status(Integer status) {
        this.status = status;
        return this;
    }

    /**
     * Current status of the charging station (1&#x3D;unknown/2&#x3D;available/3&#x3D;occupied/4&#x3D;reserved/5&#x3D;out of service)
     *
     * @return status
     */
    @Override
    @ApiModelProperty(value = "Current status of the charging station (1=unknown/2=available/3=occupied/4=reserved/5=out of service)")
    public Integer getStatus() {
        // Returned as stored; a caller that unboxes it into an int must check for null first,
        // because a station read without a status key would make the unboxing throw
        // NullPointerException.
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ChargingStationModel powerLevel(String powerLevel) {
        this.powerLevel = powerLevel;
        return this;
    }

    /**
     * The power level of the charging station. The power level indicates how much power the station has (1&#x3D;low/2&#x3D;middle/3&#x3D;high/4&#x3D;unknown)
     *
     * @return powerLevel
     */
    @Override
    @ApiModelProperty(value = "The power level of the charging station. The power level indicates how much power the station has (1=low/2=middle/3=high/4=unknown)")
    public String getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(String powerLevel) {
        this.powerLevel = powerLevel;
    }

    /**
     * The AddressModel is kept by reference, so changes made later through the caller's own handle
     * to that object show up in this station and in its equals and hashCode.
     */
    public ChargingStationModel address(AddressModel address) {
        this.address = address;
        return this;
    }

    /**
     * Get address
     *
     * @return address
     */
    @Override
    @ApiModelProperty(value = "")
    public AddressModel getAddress() {
        return address;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public ChargingStationModel isVerified(Boolean isVerified) {
        this.isVerified = isVerified;
        return this;
    }

    /**
     * Indicates if the charging station is verified or not
     *
     * @return isVerified
     */
    @Override
    @ApiModelProperty(value = "Indicates if the charging station is verified or not")
    public Boolean isIsVerified() {
        // Returns the Boolean wrapper, so null means the value was never set; writing if
        // (model.isIsVerified()) on such a station throws NullPointerException during unboxing.
        // The other Boolean getters below behave the same way.
        return isVerified;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public ChargingStationModel rating(BigDecimal rating) {
        this.rating = rating;
        return this;
    }

    /**
     * The overall rating of the charging station
     *
     * @return rating
     */
    @Override
    @ApiModelProperty(value = "The overall rating of the charging station")
    public BigDecimal getRating() {
        return rating;
    }

    public void setRating(BigDecimal rating) {
        this.rating = rating;
    }

    public ChargingStationModel isParkingFree(Boolean isParkingFree) {
        this.isParkingFree = isParkingFree;
        return this;
    }

    /**
     * Indicates if parking is free on this charging station
     *
     * @return isParkingFree
     */
    @Override
    @ApiModelProperty(value = "Indicates if parking is free on this charging station")
    public Boolean isIsParkingFree() {
        return isParkingFree;
    }

    public void setIsParkingFree(Boolean isParkingFree) {
        this.isParkingFree = isParkingFree;
    }

    public ChargingStationModel parkingSpacesCar(Integer parkingSpacesCar) {
        this.parkingSpacesCar = parkingSpacesCar;
        return this;
    }

    /**
     * The number of parking spaces for cars
     *
     * @return parkingSpacesCar
     */
    @Override
    @ApiModelProperty(value = "The number of parking spaces for cars")
    public Integer getParkingSpacesCar() {
        return parkingSpacesCar;
    }

    public void setParkingSpacesCar(Integer parkingSpacesCar) {
        this.parkingSpacesCar = parkingSpacesCar;
    }

    public ChargingStationModel parkingSpacesSingleLane(Integer parkingSpacesSingleLane) {
        this.parkingSpacesSingleLane = parkingSpacesSingleLane;
        return this;
    }

    /**
     * The number of parking spaces for single lane vehicles (bikes, etc)
     *
     * @return parkingSpacesSingleLane
     */
    @Override
    @ApiModelProperty(value = "The number of parking spaces for single lane vehicles (bikes, etc)")
    public Integer getParkingSpacesSingleLane() {
        return parkingSpacesSingleLane;
    }

    public void setParkingSpacesSingleLane(Integer parkingSpacesSingleLane) {
        this.parkingSpacesSingleLane = parkingSpacesSingleLane;
    }

    public ChargingStationModel openingTimes(OpeningHoursModel openingTimes) {
        this.openingTimes = openingTimes;
        return this;
    }

    /**
     * Get openingTimes
     *
     * @return openingTimes
     */
    @Override
    @ApiModelProperty(value = "")
    public OpeningHoursItem getOpeningTimes() {
        // The concrete OpeningHoursModel is returned under the interface type, while
        // setOpeningTimes and the builder accept only the concrete type.
        return openingTimes;
    }

    public void setOpeningTimes(OpeningHoursModel openingTimes) {
        this.openingTimes = openingTimes;
    }

    public ChargingStationModel phone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * The telephone number of the owner of the charging station
     *
     * @return phone
     */
    @Override
    @ApiModelProperty(value = "The telephone number of the owner of the charging station")
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ChargingStationModel isMyStation(Boolean isMyStation) {
        this.isMyStation = isMyStation;
        return this;
    }

    /**
     * Indicates if the charging station was added by the user
     *
     * @return isMyStation
     */
    @Override
    @ApiModelProperty(value = "Indicates if the charging station was added by the user")
    public Boolean isIsMyStation() {
        return isMyStation;
    }

    public void setIsMyStation(Boolean isMyStation) {
        this.isMyStation = isMyStation;
    }

    public ChargingStationModel isEco(Boolean isEco) {
        this.isEco = isEco;
        return this;
    }

    /**
     * Indicates if the charging station is eco
     *
     * @return isEco
     */
    @Override
    @ApiModelProperty(value = "Indicates if the charging station is eco")
    public Boolean isIsEco() {
        return isEco;
    }

    public void setIsEco(Boolean isEco) {
        this.isEco = isEco;
    }

    public ChargingStationModel stationCreator(Integer stationCreator) {
        this.stationCreator = stationCreator;
        return this;
    }

    /**
     * The creator of the charging station. Hubject stations are from an external database, operator is used when the owner of the station created it and user are user created stations (1&#x3D;hubject/2&#x3D;operator/3&#x3D;user)
     *
     * @return stationCreator
     */
    @Override
    @ApiModelProperty(value = "The creator of the charging station. Hubject stations are from an external database, operator is used when the owner of the station created it and user are user created stations (1=hubject/2=operator/3=user)")
    public Integer getStationCreator() {
        return stationCreator;
    }

    public void setStationCreator(Integer stationCreator) {
        this.stationCreator = stationCreator;
    }

    /**
     * The list is stored as given, not copied, so a later addImagesItem appends to the caller's
     * own list; if that list is unmodifiable, for example one from List.of, the append throws
     * UnsupportedOperationException.
     */
    public ChargingStationModel images(List<String> images) {
        this.images = images;
        return this;
    }

    public ChargingStationModel addImagesItem(String image) {
        // The list is created on the first add, so a station read from JSON without an images key
        // can still be filled item by item; a null image is added as an entry like any other.
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(image);
        return this;
    }

    /**
     * A list of images of the charging station
     *
     * @return images
     */
    @Override
    @ApiModelProperty(value = "A list of images of the charging station")
    public List<String> getImages() {
        // Unlike getSpots and getReviews, this hands out the stored list itself: a caller that
        // adds or removes entries changes this station, and null comes back when no images were
        // ever set.
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public ChargingStationModel spots(List<SpotModel> spots) {
        this.spots = spots;
        return this;
    }

    /**
     * Same lazy creation as addImagesItem; spots added here appear in every list getSpots builds
     * afterwards, but not in copies it returned before.
     */
    public ChargingStationModel addSpotsItem(SpotModel model) {
        if (spots == null) {
            spots = new ArrayList<>();
        }
        spots.add(model);
        return this;
    }

    /**
     * Get spots
     *
     * @return spots
     */
    @Override
    @ApiModelProperty(value = "")
    public List<SpotItem> getSpots() {
        // A new list is built on each call because a List<SpotModel> cannot be returned as a
        // List<SpotItem>. Callers may add to or remove from the copy without touching this
        // station, but the SpotModel elements themselves are shared. A station without spots
        // gives an empty list, which callers add to and iterate.
        if (spots == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(spots);
    }

    public void setSpots(List<SpotModel> spots) {
        // Storing null here makes getSpots return an empty list again, since it never returns
        // null.
        this.spots = spots;
    }

    public ChargingStationModel comment(String comment) {
        this.comment = comment;
        return this;
    }

    /**
     * Comment on charging station
     *
     * @return comment
     */
    @Override
    @ApiModelProperty(value = "Comment on charging station")
    public String getComment() {
        // Trimmed on read like getName, so equals and toString still see the untrimmed comment.
        return comment != null ? comment.trim() : null;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ChargingStationModel additionalInfoAddress(String additionalInfoAddress) {
        this.additionalInfoAddress = additionalInfoAddress;
        return this;
    }

    /**
     * Additional address info of charging station
     *
     * @return additionalInfoAddress
     */
    @Override
    @ApiModelProperty(value = "Additional address info of charging station")
    public String getAdditionalInfoAddress() {
        // Trimmed on read as well; a value of only spaces becomes an empty string.
        return additionalInfoAddress != null ? additionalInfoAddress.trim() : null;
    }

    public void setAdditionalInfoAddress(String additionalInfoAddress) {
        this.additionalInfoAddress = additionalInfoAddress;
    }

    public ChargingStationModel openingHoursAlt(String openingHoursAlt) {
        this.openingHoursAlt = openingHoursAlt;
        return this;
    }

    /**
     * This field indicate if charging station is working 00:24
     *
     * @return openingHoursAlt
     */
    @Override
    @ApiModelProperty(value = "This field indicate if charging station is working 00:24")
    public String getOpeningHoursAlt() {
        // Returned as stored, without the trimming applied to name, comment and
        // additionalInfoAddress.
        return openingHoursAlt;
    }

    public void setOpeningHoursAlt(String openingHoursAlt) {
        this.openingHoursAlt = openingHoursAlt;
    }

    public ChargingStationModel positiveFeedback(Integer positiveFeedback) {
        this.positiveFeedback = positiveFeedback;
        return this;
    }

    /**
     * The count for positive feedback for this station
     *
     * @return positiveFeedback
     */
    @Override
    @ApiModelProperty(value = "The count for positive feedback for this station")
    public Integer getPositiveFeedback() {
        // Counts are whatever was set or read from JSON; nothing here keeps them non-negative or
        // in step with the reviews list.
        return positiveFeedback;
    }

    public void setPositiveFeedback(Integer positiveFeedback) {
        this.positiveFeedback = positiveFeedback;
    }

    public ChargingStationModel negativeFeedback(Integer negativeFeedback) {
        this.negativeFeedback = negativeFeedback;
        return this;
    }

    /**
     * The count for negative feedback for this station
     *
     * @return negativeFeedback
     */
    @Override
    @ApiModelProperty(value = "The count for negative feedback for this station")
    public Integer getNegativeFeedback() {
        return negativeFeedback;
    }

    public void setNegativeFeedback(Integer negativeFeedback) {
        this.negativeFeedback = negativeFeedback;
    }

    public ChargingStationModel denyCounter(Integer denyCounter) {
        this.denyCounter = denyCounter;
        return this;
    }

    /**
     * The count for how often a station was denied
     *
     * @return denyCounter
     */
    @Override
    @ApiModelProperty(value = "The count for how often a station was denied")
    public Integer getDenyCounter() {
        return denyCounter;
    }

    public void setDenyCounter(Integer denyCounter) {
        this.denyCounter = denyCounter;
    }

    public ChargingStationModel reviews(List<ReviewModel> reviews) {
        this.reviews = reviews;
        return this;
    }

    /**
     * Creating the list here also changes getReviews from returning null to returning a list, even
     * after a single add.
     */
    public ChargingStationModel addReviewsItem(ReviewModel model) {
        if (reviews == null) {
            reviews = new ArrayList<>();
        }
        reviews.add(model);
        return this;
    }

    /**
     * Get reviews
     *
     * @return reviews
     */
    @Override
    @ApiModelProperty(value = "")
    public List<ReviewItem> getReviews() {
        // As in getSpots, this is a fresh List<ReviewItem> on each call that shares the
        // ReviewModel elements. Null stays null; callers show it as no reviews.
        if (reviews == null) {
            return null;
        }
        return new ArrayList<>(reviews);
    }

    public void setReviews(List<ReviewModel> reviews) {
        // A list passed here, even an empty one, makes getReviews return a list rather than null,
        // so callers that test for null will see reviews present but empty.
        this.reviews = reviews;
    }


    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once, which also covers comparing an object with itself
        // before any field is read.
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof means an instance of a subclass never equals a plain
        // ChargingStationModel, which keeps equals symmetric between the two.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChargingStationModel chargingStationModel = (ChargingStationModel) o;
        // Fields are compared raw: a name of " A" and one of "A" differ here although getName
        // returns "A" for both. BigDecimal.equals also checks scale, so lat 48.2 and lat 48.20
        // make two stations unequal. Lists compare element by element in order, so the same spots
        // in another order also differ.
        return Objects.equals(this.id(), chargingStationModel.id()) &&
                Objects.equals(this.type(), chargingStationModel.type()) &&
                Objects.equals(this.name, chargingStationModel.name) &&
                Objects.equals(this.lat, chargingStationModel.lat) &&
                Objects.equals(this.lng, chargingStationModel.lng) &&
                Objects.equals(this.icon, chargingStationModel.icon) &&
                Objects.equals(this.status, chargingStationModel.status) &&
                Objects.equals(this.powerLevel, chargingStationModel.powerLevel) &&
                Objects.equals(this.address, chargingStationModel.address) &&
                Objects.equals(this.isVerified, chargingStationModel.isVerified) &&
                Objects.equals(this.rating, chargingStationModel.rating) &&
                Objects.equals(this.isParkingFree, chargingStationModel.isParkingFree) &&
                Objects.equals(this.parkingSpacesCar, chargingStationModel.parkingSpacesCar) &&
                Objects.equals(this.parkingSpacesSingleLane, chargingStationModel.parkingSpacesSingleLane) &&
                Objects.equals(this.openingTimes, chargingStationModel.openingTimes) &&
                Objects.equals(this.phone, chargingStationModel.phone) &&
                Objects.equals(this.isMyStation, chargingStationModel.isMyStation) &&
                Objects.equals(this.isEco, chargingStationModel.isEco) &&
                Objects.equals(this.stationCreator, chargingStationModel.stationCreator) &&
                Objects.equals(this.images, chargingStationModel.images) &&
                Objects.equals(this.spots, chargingStationModel.spots) &&
                Objects.equals(this.comment, chargingStationModel.comment) &&
                Objects.equals(this.additionalInfoAddress, chargingStationModel.additionalInfoAddress) &&
                Objects.equals(this.openingHoursAlt, chargingStationModel.openingHoursAlt) &&
                Objects.equals(this.positiveFeedback, chargingStationModel.positiveFeedback) &&
                Objects.equals(this.negativeFeedback, chargingStationModel.negativeFeedback) &&
                Objects.equals(this.denyCounter, chargingStationModel.denyCounter) &&
                Objects.equals(this.reviews, chargingStationModel.reviews);
    }

    @Override
    public int hashCode() {
        // Hashes the same values that equals compares, in one call, so any field added to equals
        // must be added here too. Changing a field after the station is put in a HashSet or used
        // as a HashMap key leaves it filed under its old hash.
        return Objects.hash(id(), type(), name, lat, lng, icon, status, powerLevel, address, isVerified, rating, isParkingFree, parkingSpacesCar, parkingSpacesSingleLane, openingTimes, phone, isMyStation, isEco, stationCreator, images, spots, comment, additionalInfoAddress, openingHoursAlt, positiveFeedback, negativeFeedback, denyCounter, reviews);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds a readable block with one line per value, used for logging and debugging rather
        // than as the JSON form.
        sb.append("class ChargingStationModel {\n");

        // Each value goes through toIndentedString, so nested models whose toString spans several
        // lines stay indented under their key.
        sb.append("    id: ").append(toIndentedString(id())).append("\n");
        sb.append("    type: ").append(toIndentedString(type())).append("\n");
        // Raw fields are printed, so name, comment and additionalInfoAddress show any surrounding
        // spaces that their getters would trim.
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    lat: ").append(toIndentedString(lat)).append("\n");
        sb.append("    lng: ").append(toIndentedString(lng)).append("\n");
        sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    powerLevel: ").append(toIndentedString(powerLevel)).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        sb.append("    isVerified: ").append(toIndentedString(isVerified)).append("\n");
        sb.append("    rating: ").append(toIndentedString(rating)).append("\n");
        sb.append("    isParkingFree: ").append(toIndentedString(isParkingFree)).append("\n");
        sb.append("    parkingSpacesCar: ").append(toIndentedString(parkingSpacesCar)).append("\n");
        sb.append("    parkingSpacesSingleLane: ").append(toIndentedString(parkingSpacesSingleLane)).append("\n");
        sb.append("    openingTimes: ").append(toIndentedString(openingTimes)).append("\n");
        sb.append("    phone: ").append(toIndentedString(phone)).append("\n");
        sb.append("    isMyStation: ").append(toIndentedString(isMyStation)).append("\n");
        sb.append("    isEco: ").append(toIndentedString(isEco)).append("\n");
        sb.append("    stationCreator: ").append(toIndentedString(stationCreator)).append("\n");
        // Lists print through their own toString, e.g. [a.png, b.png], with multi-line elements
        // indented the same way.
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
        sb.append("    spots: ").append(toIndentedString(spots)).append("\n");
        sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
        sb.append("    additionalInfoAddress: ").append(toIndentedString(additionalInfoAddress)).append("\n");
        sb.append("    openingHoursAlt: ").append(toIndentedString(openingHoursAlt)).append("\n");
        sb.append("    positiveFeedback: ").append(toIndentedString(positiveFeedback)).append("\n");
        sb.append("    negativeFeedback: ").append(toIndentedString(negativeFeedback)).append("\n");
        sb.append("    denyCounter: ").append(toIndentedString(denyCounter)).append("\n");
        // The closing brace goes on its own line, so a nested station printed inside another model
        // ends at the same indent as its key.
        sb.append("    reviews: ").append(toIndentedString(reviews)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A missing value prints as the word null instead of throwing when toString is called on
        // it.
        if (o == null) {
            return "null";
        }
        // Only line breaks are changed: every line after the first gets four more spaces, so
        // "a\nb" becomes "a\n    b", while a single-line value comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
