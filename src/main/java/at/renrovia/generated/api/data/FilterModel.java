package at.renrovia.generated.api.data;

import android.text.TextUtils;

import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Gson model of the applied filter. freeOnly and onlyRenroviaStations are stored as Integer 0 or 1
 * for the wire format and exposed as Boolean through their getters and setters.
 */
@ApiModel(description = "Filter item for applied filter")
class FilterModel extends com.melvitra.support.webservices.ApiModel implements FilterItem {
  @SerializedName("plugs")
  private List<PlugFilterModel> plugs = null;

  @SerializedName("power")
  private Integer power = null;

  @SerializedName("available_only")
  private Integer availableOnly = null;

  @SerializedName("free_only")
  private Integer freeOnly = null;

  @SerializedName("range")
  private BigDecimal range = null;

  @SerializedName("only_renrovia_stations")
  private Integer onlyRenroviaStations = null;

  @SerializedName("user_name")
  private String userName = null;

  public FilterModel plugs(List<PlugFilterModel> plugs) {
    this.plugs = plugs;
    return this;
  }

  /**
   * Creates the list on first use, so items can be added to a model whose plugs were never set.
   */
  public FilterModel addPlugsItem(PlugFilterModel plugsItem) {
    if (this.plugs == null) {
      this.plugs = new ArrayList<>();
    }
    this.plugs.add(plugsItem);
    return this;
  }

   /**
   * Get plugs
   * @return plugs
  **/
  @Override
  @ApiModelProperty(value = "")
  public List<PlugItem> getPlugs() {
    // Returns a fresh copy on each call, so changes to the returned list never reach this model.
    // Throws NullPointerException while plugs is still null.
    return new ArrayList<PlugItem>(plugs);
  }

  public void setPlugs(List<PlugFilterModel> plugs) {
    this.plugs = plugs;
  }

  public FilterModel power(Integer power) {
    this.power = power;
    return this;
  }

   /**
   * The power level of the charging station. The power level indicates how much power the station has (1&#x3D;low/2&#x3D;middle/3&#x3D;high/4&#x3D;unknown)
   * @return power
  **/
  @Override
  @ApiModelProperty(value = "The power level of the charging station. The power level indicates how much power the station has (1=low/2=middle/3=high/4=unknown)")
  public Integer getPower() {
    return power;
  }

  public void setPower(Integer power) {
    this.power = power;
  }

  public FilterModel availableOnly(Integer availableOnly) {
    this.availableOnly = availableOnly;
    return this;
  }

   /**
   * The status of the charging station(1&#x3D;unknown/2&#x3D;available/3&#x3D;occupied/4&#x3D;reserved/5&#x3D;out of service)
   * @return availableOnly
  **/
  @Override
  @ApiModelProperty(value = "The status of the charging station(1=unknown/2=available/3=occupied/4=reserved/5=out of service)")
  public Integer getAvailableOnly() {
    return availableOnly;
  }

  public void setAvailableOnly(Integer availableOnly) {
    this.availableOnly = availableOnly;
  }

  public FilterModel freeOnly(Boolean freeOnly) {
    // true is stored as 1 and false as 0; a null Boolean throws NullPointerException on unboxing.
    this.freeOnly = freeOnly ? 1:0;
    return this;
  }

   /**
   * Indicates if something is free of charge
   * @return freeOnly
  **/
  @Override
  @ApiModelProperty(value = "Indicates if something is free of charge")
  public Boolean isFreeOnly() {
    // Only the stored value 1 reads as true. A null value throws NullPointerException when unboxed
    // for the comparison.
    return freeOnly == 1;
  }

  public void setFreeOnly(Boolean freeOnly) {
    this.freeOnly = freeOnly ? 1 :  0;
  }

  public FilterModel range(BigDecimal range) {
    this.range = range;
    return this;
  }

   /**
   * The range in which charging stations should be loaded
   * @return range
  **/
  @Override
  @ApiModelProperty(value = "The range in which charging stations should be loaded")
  public BigDecimal getRange() {
    return range;
  }

  public void setRange(BigDecimal range) {
    this.range = range;
  }

  public FilterModel onlyRenroviaStations(Boolean onlyRenroviaStations) {
    this.onlyRenroviaStations = onlyRenroviaStations  ? 1 : 0;
    return this;
  }

   /**
   * Indicates if only Renrovia charging stations should be loaded
   * @return onlyRenroviaStations
  **/
  @Override
  @ApiModelProperty(value = "Indicates if only Renrovia charging stations should be loaded")
  public Boolean isOnlyRenroviaStations() {
    // Only the stored value 1 reads as true; null throws NullPointerException on unboxing.
    return onlyRenroviaStations == 1;
  }

  public void setOnlyRenroviaStations(Boolean onlyRenroviaStations) {
    this.onlyRenroviaStations = onlyRenroviaStations ? 1:0;
  }

  public FilterModel userName(String userName) {
    this.userName = userName;
    return this;
  }

   /**
   * The provider which should be searched for
   * @return userName
  **/
  @Override
  @ApiModelProperty(value = "The provider which should be searched for")
  public String getUserName() {
    return userName;
  }

  /**
   * True only when there are no plugs, power and availableOnly are 0, neither flag is 1, range is
   * null and userName is empty. plugs, power, availableOnly, freeOnly and onlyRenroviaStations must
   * all be set; a null among them throws NullPointerException.
   */
  @Override
  public boolean isDefaultFilter() {
    if(!plugs.isEmpty()){
      return false;
    }
    if(power != 0){
      return false;
    }
    if (availableOnly != 0 ){
      return false;
    }
    if (freeOnly == 1 ){
      return false;
    }
    if (range != null){
      return false;
    }
    if(onlyRenroviaStations == 1 ){
      return false;
    }
    // TextUtils.isEmpty treats null and "" alike, so either value counts as no provider.
    if (!TextUtils.isEmpty(userName)){
      return false;
    }
    return true;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FilterModel filterModel = (FilterModel) o;
    // Compares the stored integers, so a model set with freeOnly(false) equals one set with
    // setFreeOnly(false).
    return Objects.equals(this.id(), filterModel.id()) &&
        Objects.equals(this.type(), filterModel.type()) &&
        Objects.equals(this.plugs, filterModel.plugs) &&
        Objects.equals(this.power, filterModel.power) &&
        Objects.equals(this.availableOnly, filterModel.availableOnly) &&
        Objects.equals(this.freeOnly, filterModel.freeOnly) &&
        Objects.equals(this.range, filterModel.range) &&
        Objects.equals(this.onlyRenroviaStations, filterModel.onlyRenroviaStations) &&
        Objects.equals(this.userName, filterModel.userName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id(), type(), plugs, power, availableOnly, freeOnly, range, onlyRenroviaStations, userName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FilterModel {\n");

    sb.append("    id: ").append(toIndentedString(id())).append("\n");
    sb.append("    type: ").append(toIndentedString(type())).append("\n");
    sb.append("    plugs: ").append(toIndentedString(plugs)).append("\n");
    sb.append("    power: ").append(toIndentedString(power)).append("\n");
    sb.append("    availableOnly: ").append(toIndentedString(availableOnly)).append("\n");
    sb.append("    freeOnly: ").append(toIndentedString(freeOnly)).append("\n");
    sb.append("    range: ").append(toIndentedString(range)).append("\n");
    sb.append("    onlyRenroviaStations: ").append(toIndentedString(onlyRenroviaStations)).append("\n");
    sb.append("    userName: ").append(toIndentedString(userName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  @ApiModelProperty(value = "the id of the charging station")
  public String getId() {
    return id();
  }
  /**
   * The argument is not stored; getId keeps returning the base id().
   */
  public FilterModel id(String id){
    return this;
  }


  /**
   * Delegates to the base type() value.
   */
  @Override
  @ApiModelProperty("itemtype=5")
  public Integer getType() {
    return type();
  }

}
