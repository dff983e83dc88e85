/*
 * Holds one spot at a charging station as a Gson-mapped API model: each @SerializedName field maps
 * a JSON key such as "is_free" or "plug_info". Each field has a getter and a setter, and all but
 * currencyId and unitId also have a fluent method that sets the value and returns this. getId and
 * getType read the inherited id() and type(). The three list fields can be filled from a whole
 * list or through add calls that create the list on first use, and their getters hand out copies
 * typed as PlugInfoElementItem. equals, hashCode and toString walk the same set of values, so a
 * value added to one of them has to be added to the other two.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugInfoElementItem;
import at.renrovia.etfdatasource.domain.PlugItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A spot at a charging station
 */
@ApiModel(description = "A spot at a charging station")
class SpotModel extends com.melvitra.support.webservices.ApiModel implements SpotItem {
    /**
     * The itemid of the spot
     *
     * @return id
     **/
    @ApiModelProperty("The itemid of the spot")
    public String getId() {
        // id() is not declared in this class, so the value comes from the inherited base model;
        // this class has no id field of its own.
        return id();
    }

    /**
     * itemtype=15
     *
     * @return type
     **/
    @ApiModelProperty("itemtype=15")
    public Integer getType() {
        // Like getId, this reads the inherited type() rather than a field of this class.
        return type();
    }

    public SpotModel id(String id) {
        return this;
    }

    @SerializedName("current")
    private BigDecimal current = null;
    @SerializedName("voltage")
    private BigDecimal voltage = null;
    @SerializedName("power")
    private BigDecimal power = null;
    /**
     * A boxed Boolean, so besides true and false it can be null, which stays distinct from false;
     * the same holds for hasRoaming and isPowerEstimated.
     */
    @SerializedName("is_free")
    private Boolean isFree = null;
    @SerializedName("costs")
    private String costs = null;
    @SerializedName("costs_comment")
    private String costsComment = null;
    /**
     * currencyId and unitId have no initializer, but as object fields they start as null, just
     * like the fields that are set to null explicitly.
     */
    @SerializedName("currency_id")
    private Integer currencyId;
    @SerializedName("unit_id")
    private Integer unitId;@SerializedName("currency_name")
    private String currencyName = null;
    @SerializedName("unit_name")
    private String unitName = null;
    @SerializedName("has_roaming")
    private Boolean hasRoaming = null;
    @SerializedName("roaming_comment")
    private String roamingComment = null;
    @SerializedName("hubject_evse_id")
    private String hubjectEvseId = null;
    @SerializedName("station_id")
    private String stationId = null;
    /**
     * Declared as the concrete PlugModel so that Gson, which goes by the declared field type,
     * builds a PlugModel from the nested JSON object. getPlug widens it to PlugItem, while setPlug
     * and plug() accept only PlugModel.
     */
    @SerializedName("plug_info")
    private PlugModel plug = null;
    @SerializedName("spot_status_id")
    private Integer spotStatusId = null;
    @SerializedName("is_power_estimated")
    private Boolean isPowerEstimated = null;
    /**
     * The three list fields stay null until a list is set, an add call runs, or Gson reads a JSON
     * array for the key; Gson builds their elements as PlugInfoElementModel.
     */
    @SerializedName("payment_types")
    private List<PlugInfoElementModel> paymentTypes = null;
    @SerializedName("access_types")
    private List<PlugInfoElementModel> accessTypes = null;
    @SerializedName("charging_classes")
    private List<PlugInfoElementModel> chargingClasses = null;

    /**
     * Fluent form of setCurrent: it stores the value and returns this, so calls chain. For
     * example, new SpotModel().current(a).voltage(b).power(c) sets three fields in one expression.
     * The other fluent methods work the same way.
     */
    public SpotModel current(BigDecimal current) {
        this.current = current;
        return this;
    }

    /**
     * The current voltage
     *
     * @return current
     **/
    @ApiModelProperty("The current voltage")
    public BigDecimal getCurrent() {
        return current;
    }

    /**
     * Plain JavaBean setter with the same effect as current(...), except that it returns nothing.
     */
    public void setCurrent(BigDecimal current) {
        this.current = current;
    }

    public SpotModel voltage(BigDecimal voltage) {
        this.voltage = voltage;
        return this;
    }

    /**
     * The voltage of the spot
     *
     * @return voltage
     **/
    @ApiModelProperty("The voltage of the spot")
    public BigDecimal getVoltage() {
        return voltage;
    }

    public void setVoltage(BigDecimal voltage) {
        this.voltage = voltage;
    }

    public SpotModel power(BigDecimal power) {
        this.power = power;
        return this;
    }

    /**
     * The power of the spot
     *
     * @return power
     **/
    @ApiModelProperty("The power of the spot")
    public BigDecimal getPower() {
        return power;
    }

    public void setPower(BigDecimal power) {
        this.power = power;
    }

    public SpotModel isFree(Boolean isFree) {
        this.isFree = isFree;
        return this;
    }

    /**
     * Indicates if loading is free
     *
     * @return isFree
     **/
    @ApiModelProperty("Indicates if loading is free")
    public Boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }

    public SpotModel costs(String costs) {
        this.costs = costs;
        return this;
    }

    /**
     * The cost of the plug
     *
     * @return costs
     **/
    @ApiModelProperty("The cost of the plug")
    public String getCosts() {
        return costs;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public SpotModel costsComment(String costsComment) {
        this.costsComment = costsComment;
        return this;
    }

    /**
     * The comment for the spot price
     *
     * @return costsComment
     **/
    @ApiModelProperty("The comment for the spot price")
    public String getCostsComment() {
        return costsComment;
    }

    /**
     * currencyId and unitId have only plain getters and setters and are not part of equals,
     * hashCode or toString. Two spots that differ only in these two values therefore compare equal
     * and print alike.
     */
    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setCostsComment(String costsComment) {
        this.costsComment = costsComment;
    }

    public SpotModel currencyName(String currencyName) {
        this.currencyName = currencyName;
        return this;
    }

    /**
     * The currency used for this spot
     *
     * @return currencyName
     **/
    @ApiModelProperty("The currency used for this spot")
    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public SpotModel unitName(String unitName) {
        this.unitName = unitName;
        return this;
    }

    /**
     * The name of the unit how the cost is shown
     *
     * @return unitName
     **/
    @ApiModelProperty("The name of the unit how the cost is shown")
    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public SpotModel hasRoaming(Boolean hasRoaming) {
        this.hasRoaming = hasRoaming;
        return this;
    }

    /**
     * Indicates if spot has roaming or not
     *
     * @return hasRoaming
     **/
    @ApiModelProperty("Indicates if spot has roaming or not")
    public Boolean isHasRoaming() {
        return hasRoaming;
    }

    public void setHasRoaming(Boolean hasRoaming) {
        this.hasRoaming = hasRoaming;
    }

    public SpotModel roamingComment(String roamingComment) {
        this.roamingComment = roamingComment;
        return this;
    }

    /**
     * The comment to the roaming possibility
     *
     * @return roamingComment
     **/
    @ApiModelProperty("The comment to the roaming possibility")
    public String getRoamingComment() {
        return roamingComment;
    }

    public void setRoamingComment(String roamingComment) {
        this.roamingComment = roamingComment;
    }

    public SpotModel hubjectEvseId(String hubjectEvseId) {
        this.hubjectEvseId = hubjectEvseId;
        return this;
    }

    /**
     * The evse id of the hubject station
     *
     * @return hubjectEvseId
     **/
    @ApiModelProperty("The evse id of the hubject station")
    public String getHubjectEvseId() {
        return hubjectEvseId;
    }

    public void setHubjectEvseId(String hubjectEvseId) {
        this.hubjectEvseId = hubjectEvseId;
    }

    public SpotModel stationId(String stationId) {
        this.stationId = stationId;
        return this;
    }

    /**
     * The station id the spot is at
     *
     * @return stationId
     **/
    @ApiModelProperty("The station id the spot is at")
    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * Accepts only PlugModel, matching the field type; the same instance is kept, so later changes
     * to that object show up here.
     */
    public SpotModel plug(PlugModel plug) {
        this.plug = plug;
        return this;
    }

    /**
     * Get plug
     *
     * @return plug
     **/
    @ApiModelProperty("")
    public PlugItem getPlug() {
        // Returns the stored object itself, not a copy, unlike the list getters below.
        return plug;
    }

    public void setPlug(PlugModel plug) {
        this.plug = plug;
    }

    public SpotModel spotStatusId(Integer spotStatusId) {
        this.spotStatusId = spotStatusId;
        return this;
    }

    /**
     * The state of the spot. Wether it is available or any other state like occupied, reserved, etc
     *
     * @return spotStatusId
     **/
    @ApiModelProperty("The state of the spot. Wether it is available or any other state like occupied, reserved, etc")
    public Integer getSpotStatusId() {
        return spotStatusId;
    }

    public void setSpotStatusId(Integer spotStatusId) {
        this.spotStatusId = spotStatusId;
    }

    public SpotModel isPowerEstimated(Boolean isPowerEstimated) {
        this.isPowerEstimated = isPowerEstimated;
        return this;
    }

    /**
     * Indicates if power is estimated
     *
     * @return isPowerEstimated
     **/
    @ApiModelProperty("Indicates if power is estimated")
    public Boolean isIsPowerEstimated() {
        return isPowerEstimated;
    }

    public void setIsPowerEstimated(Boolean isPowerEstimated) {
        this.isPowerEstimated = isPowerEstimated;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list show up here, and
     * later add calls on this spot also change the caller's list. The setter and the other two
     * list fields behave the same way.
     */
    public SpotModel paymentTypes(List<PlugInfoElementModel> paymentTypes) {
        this.paymentTypes = paymentTypes;
        return this;
    }

    /**
     * Creates an ArrayList on first use so that adding works when no list was set; otherwise the
     * item goes into whatever list was set before, which then has to accept add. On a fresh spot,
     * addPaymentTypesItem(a).addPaymentTypesItem(b) leaves [a, b]; a null item is stored as it is.
     */
    public SpotModel addPaymentTypesItem(PlugInfoElementModel paymentTypesItem) {
        if (this.paymentTypes == null) {
            this.paymentTypes = new ArrayList<>();
        }
        this.paymentTypes.add(paymentTypesItem);
        return this;
    }

    /**
     * The payment options for the plug
     *
     * @return paymentTypes
     **/
    @ApiModelProperty("The payment options for the plug")
    public List<PlugInfoElementItem> getPaymentTypes() {
        // Returns null, not an empty list, when nothing was set, so callers must check for null.
        // Otherwise it returns a new ArrayList with the same elements, widened to
        // PlugInfoElementItem. Adding to or removing from the result leaves this spot's list
        // unchanged, but the elements themselves are shared.
        if (paymentTypes == null) {
            return null;
        }
        return new ArrayList<>(paymentTypes);
    }

    public void setPaymentTypes(List<PlugInfoElementModel> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public SpotModel accessTypes(List<PlugInfoElementModel> accessTypes) {
        this.accessTypes = accessTypes;
        return this;
    }

    /**
     * Same first-use creation as addPaymentTypesItem; items appended here are visible through any
     * list reference passed to accessTypes or setAccessTypes.
     */
    public SpotModel addAccessTypesItem(PlugInfoElementModel accessTypesItem) {
        if (this.accessTypes == null) {
            this.accessTypes = new ArrayList<>();
        }
        this.accessTypes.add(accessTypesItem);
        return this;
    }

    /**
     * The authentication options for the plug
     *
     * @return accessTypes
     **/
    @ApiModelProperty("The authentication options for the plug")
    public List<PlugInfoElementItem> getAccessTypes() {
        if (accessTypes == null) {
            return null;
        }
        return new ArrayList<>(accessTypes);
    }

    public void setAccessTypes(List<PlugInfoElementModel> accessTypes) {
        this.accessTypes = accessTypes;
    }

    public SpotModel chargingClasses(List<PlugInfoElementModel> chargingClasses) {
        this.chargingClasses = chargingClasses;
        return this;
    }

    public SpotModel addChargingClassesItem(PlugInfoElementModel chargingClassesItem) {
        if (this.chargingClasses == null) {
            this.chargingClasses = new ArrayList<>();
        }
        this.chargingClasses.add(chargingClassesItem);
        return this;
    }

    /**
     * The types for which this plug can be used
     *
     * @return chargingClasses
     **/
    @ApiModelProperty("The types for which this plug can be used")
    public List<PlugInfoElementItem> getChargingClasses() {
        // As with the other list getters, null means the list was never set, added to or read from
        // JSON, while an empty list set by a caller comes back as an empty copy.
        if (chargingClasses == null) {
            return null;
        }
        return new ArrayList<>(chargingClasses);
    }

    public void setChargingClasses(List<PlugInfoElementModel> chargingClasses) {
        this.chargingClasses = chargingClasses;
    }


    /**
     * Requires the exact runtime class, so an instance of a subclass never equals a SpotModel,
     * even with the same values. It compares the inherited id() and type() and then each field
     * with Objects.equals, where two nulls count as equal. The lists compare element by element in
     * order, so [a, b] and [b, a] differ.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast cannot fail here, because the class check above has already passed.
        SpotModel spotModel = (SpotModel) o;
        return Objects.equals(this.id(), spotModel.id()) &&
                Objects.equals(this.type(), spotModel.type()) &&
                Objects.equals(this.current, spotModel.current) &&
                Objects.equals(this.voltage, spotModel.voltage) &&
                Objects.equals(this.power, spotModel.power) &&
                Objects.equals(this.isFree, spotModel.isFree) &&
                Objects.equals(this.costs, spotModel.costs) &&
                Objects.equals(this.costsComment, spotModel.costsComment) &&
                Objects.equals(this.currencyName, spotModel.currencyName) &&
                Objects.equals(this.unitName, spotModel.unitName) &&
                Objects.equals(this.hasRoaming, spotModel.hasRoaming) &&
                Objects.equals(this.roamingComment, spotModel.roamingComment) &&
                Objects.equals(this.hubjectEvseId, spotModel.hubjectEvseId) &&
                Objects.equals(this.stationId, spotModel.stationId) &&
                Objects.equals(this.plug, spotModel.plug) &&
                Objects.equals(this.spotStatusId, spotModel.spotStatusId) &&
                Objects.equals(this.isPowerEstimated, spotModel.isPowerEstimated) &&
                Objects.equals(this.paymentTypes, spotModel.paymentTypes) &&
                Objects.equals(this.accessTypes, spotModel.accessTypes) &&
                Objects.equals(this.chargingClasses, spotModel.chargingClasses);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the values that equals compares, so equal spots give equal hashes. A null
        // value contributes 0 to Objects.hash, so an unset field and a set one usually hash
        // differently.
        return Objects.hash(id(), type(), current, voltage, power, isFree, costs, costsComment, currencyName, unitName, hasRoaming, roamingComment, hubjectEvseId, stationId, plug, spotStatusId, isPowerEstimated, paymentTypes, accessTypes, chargingClasses);
    }


    @Override
    public String toString() {
        // Builds one "    name: value" line per value, in the same order as equals, between "class
        // SpotModel {" and the closing "}".
        StringBuilder sb = new StringBuilder();
        sb.append("class SpotModel {\n");

        sb.append("    id: ").append(toIndentedString(id())).append("\n");
        sb.append("    type: ").append(toIndentedString(type())).append("\n");
        sb.append("    current: ").append(toIndentedString(current)).append("\n");
        sb.append("    voltage: ").append(toIndentedString(voltage)).append("\n");
        sb.append("    power: ").append(toIndentedString(power)).append("\n");
        sb.append("    isFree: ").append(toIndentedString(isFree)).append("\n");
        sb.append("    costs: ").append(toIndentedString(costs)).append("\n");
        sb.append("    costsComment: ").append(toIndentedString(costsComment)).append("\n");
        sb.append("    currencyName: ").append(toIndentedString(currencyName)).append("\n");
        sb.append("    unitName: ").append(toIndentedString(unitName)).append("\n");
        sb.append("    hasRoaming: ").append(toIndentedString(hasRoaming)).append("\n");
        sb.append("    roamingComment: ").append(toIndentedString(roamingComment)).append("\n");
        sb.append("    hubjectEvseId: ").append(toIndentedString(hubjectEvseId)).append("\n");
        sb.append("    stationId: ").append(toIndentedString(stationId)).append("\n");
        sb.append("    plug: ").append(toIndentedString(plug)).append("\n");
        sb.append("    spotStatusId: ").append(toIndentedString(spotStatusId)).append("\n");
        sb.append("    isPowerEstimated: ").append(toIndentedString(isPowerEstimated)).append("\n");
        sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
        sb.append("    accessTypes: ").append(toIndentedString(accessTypes)).append("\n");
        sb.append("    chargingClasses: ").append(toIndentedString(chargingClasses)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Null becomes the text "null"; otherwise each newline in the value's own toString gets four
     * spaces after it, so a nested model's lines sit indented under its field. For example, a
     * value whose text is "a\nb" prints as "a\n    b".
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
