/*
 * Represents a plug as received through Gson, with a name, an icon URL and two nullable flags for
 * AC and DC, plus the id and type kept by the ApiModel base class. Fields are set through fluent
 * methods that return this or through bean setters, and read through the getters the PlugItem
 * interface uses. equals, hashCode and toString all cover the same six values.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Plug at a charging station
 */
@ApiModel(description = "Plug at a charging station")
public class PlugModel extends com.melvitra.support.webservices.ApiModel implements PlugItem {

  @SerializedName("name")
  private String name = null;

  @SerializedName("icon_url")
  private String iconUrl = null;

  /**
   * Boxed Boolean so a missing is_ac key stays null instead of turning into false; the same holds
   * for isDc.
   */
  @SerializedName("is_ac")
  private Boolean isAc = null;

  @SerializedName("is_dc")
  private Boolean isDc = null;

  @ApiModelProperty("The itemid of the plug")
  public String getId() {
    return super.id();
  }

  @ApiModelProperty(value="itemtype=2")
  public Integer getType() {
    return super.type();
  }

  /**
   * Fluent form of setName: returns this so calls chain, as in new PlugModel().name(n).iconUrl(u).
   */
  public PlugModel name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
  **/
  @ApiModelProperty("The name of the plug")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public PlugModel iconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
    return this;
  }

  /**
   * Get iconUrl
   * @return iconUrl
  **/
  @ApiModelProperty("The url to the image of the type of the plug")
  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public PlugModel isAc(Boolean isAc) {
    this.isAc = isAc;
    return this;
  }

  /**
   * Get isAc
   * @return isAc
  **/
  @ApiModelProperty("Indicates wether the plug is ac or not")
  public Boolean isIsAc() {
    return isAc;
  }

  public void setIsAc(Boolean isAc) {
    this.isAc = isAc;
  }

  public PlugModel isDc(Boolean isDc) {
    this.isDc = isDc;
    return this;
  }

  /**
   * Get isDc
   * @return isDc
  **/
  @ApiModelProperty("Indicates wether the plug is dc or not")
  public Boolean isIsDc() {
    return isDc;
  }

  public void setIsDc(Boolean isDc) {
    this.isDc = isDc;
  }


  /**
   * Needs the exact same class, then compares id, type and the four fields with Objects.equals,
   * which treats two nulls as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PlugModel plug = (PlugModel) o;
    return Objects.equals(id(), plug.id()) &&
            Objects.equals(type(), plug.type()) &&
            Objects.equals(this.name, plug.name) &&
        Objects.equals(this.iconUrl, plug.iconUrl) &&
        Objects.equals(this.isAc, plug.isAc) &&
        Objects.equals(this.isDc, plug.isDc);
  }

  @Override
  public int hashCode() {
    // Uses the same six values as equals so equal plugs share a hash code.
    return Objects.hash(id(), type(), name, iconUrl, isAc, isDc);
  }


  @Override
  public String toString()  {
    // Prints one labelled line per value; null values appear as the text null.
    StringBuilder sb = new StringBuilder();
    sb.append("class PlugModel {\n");
    sb.append("    id: ").append(toIndentedString(id())).append("\n");
    sb.append("    type: ").append(toIndentedString(type())).append("\n");

    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    iconUrl: ").append(toIndentedString(iconUrl)).append("\n");
    sb.append("    isAc: ").append(toIndentedString(isAc)).append("\n");
    sb.append("    isDc: ").append(toIndentedString(isDc)).append("\n");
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
    // Indents each line after the first by four spaces, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
  public PlugModel id(String id) {
    return this;
  }
}
