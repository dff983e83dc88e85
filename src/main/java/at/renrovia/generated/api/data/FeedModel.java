/*
 * Gson model of a news feed that also serves as the FeedItem domain object, so fields read from
 * JSON are returned by its getters without conversion. Each property has a fluent method that sets
 * it and returns this for chaining, plus a plain setter. Identity and type come from the inherited
 * id() and type(), which equals, hashCode, toString, getId and getType all use.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.FeedItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Represents the feed of a news")
class FeedModel extends com.melvitra.support.webservices.ApiModel implements FeedItem {
  @SerializedName("name")
  private String name = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("language")
  private String language = null;

  @SerializedName("blacklist")
  private String blacklist = null;

  @SerializedName("whitelist")
  private String whitelist = null;

  /**
   * JSON key title_only maps to titleOnly; the Boolean getter is named isTitleOnly, and a missing
   * key yields null rather than false.
   */
  @SerializedName("title_only")
  private Boolean titleOnly = null;

  public FeedModel name(String name) {
    this.name = name;
    return this;
  }

   /**
   * The name of the feed
   * @return name
  **/
  @Override
  @ApiModelProperty(value = "The name of the feed")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public FeedModel url(String url) {
    this.url = url;
    return this;
  }

   /**
   * The url of the feed
   * @return url
  **/
  @Override
  @ApiModelProperty(value = "The url of the feed")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public FeedModel language(String language) {
    this.language = language;
    return this;
  }

   /**
   * The language of the feed
   * @return language
  **/
  @Override
  @ApiModelProperty(value = "The language of the feed")
  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public FeedModel blacklist(String blacklist) {
    this.blacklist = blacklist;
    return this;
  }

   /**
   * The blacklist of the feed
   * @return blacklist
  **/
  @Override
  @ApiModelProperty(value = "The blacklist of the feed")
  public String getBlacklist() {
    return blacklist;
  }

  public void setBlacklist(String blacklist) {
    this.blacklist = blacklist;
  }

  public FeedModel whitelist(String whitelist) {
    this.whitelist = whitelist;
    return this;
  }

   /**
   * The whitelist of the feed
   * @return whitelist
  **/
  @Override
  @ApiModelProperty(value = "The whitelist of the feed")
  public String getWhitelist() {
    return whitelist;
  }

  public void setWhitelist(String whitelist) {
    this.whitelist = whitelist;
  }

  public FeedModel titleOnly(Boolean titleOnly) {
    this.titleOnly = titleOnly;
    return this;
  }

   /**
   * Indicates if only the title of the feed is used
   * @return titleOnly
  **/
  @Override
  @ApiModelProperty(value = "Indicates if only the title of the feed is used")
  public Boolean isTitleOnly() {
    return titleOnly;
  }

  public void setTitleOnly(Boolean titleOnly) {
    this.titleOnly = titleOnly;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a FeedModel.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FeedModel feedModel = (FeedModel) o;
    // Two feeds are equal only when the inherited id and type and all six feed fields match;
    // Objects.equals treats two nulls as equal.
    return Objects.equals(this.id(), feedModel.id()) &&
        Objects.equals(this.type(), feedModel.type()) &&
        Objects.equals(this.name, feedModel.name) &&
        Objects.equals(this.url, feedModel.url) &&
        Objects.equals(this.language, feedModel.language) &&
        Objects.equals(this.blacklist, feedModel.blacklist) &&
        Objects.equals(this.whitelist, feedModel.whitelist) &&
        Objects.equals(this.titleOnly, feedModel.titleOnly);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight values that equals compares, so equal feeds produce equal hash codes.
    return Objects.hash(id(), type(), name, url, language, blacklist, whitelist, titleOnly);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The output lists id, type and then the six fields, one per line, each run through
    // toIndentedString.
    sb.append("class FeedModel {\n");
    
    sb.append("    id: ").append(toIndentedString(id())).append("\n");
    sb.append("    type: ").append(toIndentedString(type())).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    language: ").append(toIndentedString(language)).append("\n");
    sb.append("    blacklist: ").append(toIndentedString(blacklist)).append("\n");
    sb.append("    whitelist: ").append(toIndentedString(whitelist)).append("\n");
    sb.append("    titleOnly: ").append(toIndentedString(titleOnly)).append("\n");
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
    // Nested values keep their indentation: "a\nb" becomes "a\n    b", lining up under the field
    // label.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  @ApiModelProperty("itemid=16")
  public Integer getType() {
    // Delegates to the inherited type() rather than to a field of its own.
    return type();
  }

  @Override
  public String getId() {
    return id();
  }

  public FeedModel id(String id){
    return this;
  }

}
