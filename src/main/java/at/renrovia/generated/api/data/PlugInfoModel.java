/*
 * Holds the three lists of plug option elements (payment types, access types and charging classes)
 * that Gson reads from the snake_case keys named in @SerializedName, while id and type come from
 * the ApiModel base class. Each list starts null and is set whole by the fluent or bean setters,
 * or grown one item at a time by the add methods, which create it on first use. Getters hand out
 * new lists typed as PlugInfoElementItem so the class satisfies PlugInfoItem. equals, hashCode and
 * toString work on the stored lists themselves.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugInfoElementItem;
import at.renrovia.etfdatasource.domain.PlugInfoItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents plug infos needed to create a plug
 */
@ApiModel(description = "Represents plug infos needed to create a plug")
class PlugInfoModel extends com.melvitra.support.webservices.ApiModel implements PlugInfoItem {

  /**
   * Stays null until set or filled by Gson; a null list means the key was absent, and the getter
   * reports it as an empty list.
   */
  @SerializedName("payment_types")
  private List<PlugInfoElementModel> paymentTypes = null;

  @SerializedName("access_types")
  private List<PlugInfoElementModel> accessTypes = null;

  @SerializedName("charging_classes")
  private List<PlugInfoElementModel> chargingClasses = null;

  @ApiModelProperty("The item id of the plug info")
  public String getId() {
    return super.id();
  }

  @ApiModelProperty(value="itemid=10")
  public Integer getType() {
    return super.type();
  }

  /**
   * Stores the given list itself, not a copy, so later changes the caller makes to it show up in
   * this model; returns this for chaining.
   */
  public PlugInfoModel paymentTypes(List<PlugInfoElementModel> paymentTypes) {
    this.paymentTypes = paymentTypes;
    return this;
  }

  /**
   * Creates the list on the first call, so starting from null, two calls leave a list of two;
   * duplicates and null items are appended as given.
   */
  public PlugInfoModel addPaymentTypesItem(PlugInfoElementModel paymentTypesItem) {
    if (this.paymentTypes == null) {
      this.paymentTypes = new ArrayList<>();
    }
    this.paymentTypes.add(paymentTypesItem);
    return this;
  }

  @ApiModelProperty(value="")
  public List<PlugInfoElementItem> getPaymentTypes() {
    // Copying into a new ArrayList widens the element type to PlugInfoElementItem, and callers who
    // change the returned list leave the stored one untouched. The elements themselves are shared.
    // Absent types give an empty list, as callers iterate the result.
    if (paymentTypes == null) {
      return new ArrayList<>();
    }
    return new ArrayList<PlugInfoElementItem>(paymentTypes);
  }

  public void setPaymentTypes(List<PlugInfoElementModel> paymentTypes) {
    this.paymentTypes = paymentTypes;
  }

  public PlugInfoModel accessTypes(List<PlugInfoElementModel> accessTypes) {
    this.accessTypes = accessTypes;
    return this;
  }

  public PlugInfoModel addAccessTypesItem(PlugInfoElementModel accessTypesItem) {
    if (this.accessTypes == null) {
      this.accessTypes = new ArrayList<>();
    }
    this.accessTypes.add(accessTypesItem);
    return this;
  }

  /**
   * Same copy-on-read rule as payment types: a null field gives a new empty list.
   */
  @ApiModelProperty(value="")
  public List<PlugInfoElementItem> getAccessTypes() {
    if (accessTypes == null) {
      return new ArrayList<>();
    }
    return new ArrayList<PlugInfoElementItem>(accessTypes);
  }

  public void setAccessTypes(List<PlugInfoElementModel> accessTypes) {
    this.accessTypes = accessTypes;
  }

  public PlugInfoModel chargingClasses(List<PlugInfoElementModel> chargingClasses) {
    this.chargingClasses = chargingClasses;
    return this;
  }

  public PlugInfoModel addChargingClassesItem(PlugInfoElementModel chargingClassesItem) {
    if (this.chargingClasses == null) {
      this.chargingClasses = new ArrayList<>();
    }
    this.chargingClasses.add(chargingClassesItem);
    return this;
  }

  @ApiModelProperty(value="")
  public List<PlugInfoElementItem> getChargingClasses() {
    if (chargingClasses == null) {
      return new ArrayList<>();
    }
    return new ArrayList<PlugInfoElementItem>(chargingClasses);
  }

  public void setChargingClasses(List<PlugInfoElementModel> chargingClasses) {
    this.chargingClasses = chargingClasses;
  }

  /**
   * Requires the exact same class and compares the stored lists, not the getter copies, so a model
   * with a null list and one with an empty list are not equal even though both getters return an
   * empty list.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PlugInfoModel plugInfo = (PlugInfoModel) o;
    return Objects.equals(id(), plugInfo.id()) &&
            Objects.equals(type(), plugInfo.type()) &&
            Objects.equals(this.paymentTypes, plugInfo.paymentTypes) &&
            Objects.equals(this.accessTypes, plugInfo.accessTypes) &&
            Objects.equals(this.chargingClasses, plugInfo.chargingClasses);
  }

  @Override
  public int hashCode() {
    // Built from the same five values as equals, so equal models give the same hash.
    return Objects.hash(id(), type(), paymentTypes, accessTypes, chargingClasses);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PlugInfoModel {\n");
    sb.append("    id: ").append(toIndentedString(id())).append("\n");
    sb.append("    type: ").append(toIndentedString(type())).append("\n");

    sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
    sb.append("    accessTypes: ").append(toIndentedString(accessTypes)).append("\n");
    sb.append("    chargingClasses: ").append(toIndentedString(chargingClasses)).append("\n");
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
    // Indents the lines after the first, e.g. "a\nb" becomes "a\n    b", keeping nested output
    // aligned under its label.
    return o.toString().replace("\n", "\n    ");
  }
  public PlugInfoModel id(String id) {
    return this;
  }
}
