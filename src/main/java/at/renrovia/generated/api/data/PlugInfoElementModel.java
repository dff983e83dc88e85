/*
 * Holds one plug info item, such as a payment or usage hint, as Gson reads and writes it, and
 * exposes it through the PlugInfoElementItem getters. The title field is bound to the JSON key
 * name, so JSON that sends a title key leaves it null. Id and type are read through the inherited
 * id() and type(). equals, hashCode and toString combine them with title, infoType and imageUrl.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugInfoElementItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents a plug info item
 */
@ApiModel(description = "Represents a plug info item")
class PlugInfoElementModel extends com.melvitra.support.webservices.ApiModel implements PlugInfoElementItem {

	@SerializedName("name")
	private String title = null;

	/**
	 * infoType is a code: 1 payment, 2 authentication, 3 usage, per the getter's description.
	 * Other values are stored without a check.
	 */
	@SerializedName("info_type")
	private Integer infoType = null;

	/**
	 * imageUrl is kept as a plain string and is not checked as a URL.
	 */
	@SerializedName("image_url")
	private String imageUrl = null;

	@ApiModelProperty(value = "The item id of the plug info item")
	@Override
	public String getId() {
		return id();
	}

	@ApiModelProperty(value = "itemid=11")
	@Override
	public Integer getType() {
		return type();
	}

	public PlugInfoElementModel id(String id) {
		return this;
	}

	/**
	 * Gson sets title directly from the name key by reflection, so this method and setTitle are
	 * not called during parsing.
	 */
	public PlugInfoElementModel title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The title of the info item
	 *
	 * @return title
	 **/
	@ApiModelProperty(value = "The title of the info item")
	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public PlugInfoElementModel infoType(Integer infoType) {
		this.infoType = infoType;
		return this;
	}

	/**
	 * The type of the plug info item (1-payment/2-authentication/3-usage)
	 *
	 * @return infoType
	 **/
	@ApiModelProperty(value = "The type of the plug info item (1-payment/2-authentication/3-usage)")
	@Override
	public Integer getInfoType() {
		return infoType;
	}

	public void setInfoType(Integer infoType) {
		this.infoType = infoType;
	}

	public PlugInfoElementModel imageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	/**
	 * The image url of the info item
	 *
	 * @return imageUrl
	 **/
	@ApiModelProperty(value = "The image url of the info item")
	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Compares exact classes, so subclass instances are never equal to this class even with
		// matching values.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PlugInfoElementModel chargingstationInfoElement = (PlugInfoElementModel) o;
		return Objects.equals(id(), chargingstationInfoElement.id()) &&
				Objects.equals(type(), chargingstationInfoElement.type()) &&
				Objects.equals(title, chargingstationInfoElement.title) &&
				Objects.equals(infoType, chargingstationInfoElement.infoType) &&
				Objects.equals(imageUrl, chargingstationInfoElement.imageUrl);
	}

	@Override
	public int hashCode() {
		// Uses the same five values as equals, so equal items always share a hash code.
		return Objects.hash(id(), type(), title, infoType, imageUrl);
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class PlugInfoElementModel {\n");
		sb.append("    id: ").append(toIndentedString(id())).append("\n");
		sb.append("    type: ").append(toIndentedString(type())).append("\n");
		sb.append("    title: ").append(toIndentedString(title)).append("\n");
		sb.append("    infoType: ").append(toIndentedString(infoType)).append("\n");
		sb.append("    imageUrl: ").append(toIndentedString(imageUrl)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		// Null values print as the text null rather than throwing.
		if (o == null) {
			return "null";
		}
		// Pushes each line after the first four spaces to the right, e.g. "a\nb" becomes "a\n
		// b".
		return o.toString().replace("\n", "\n    ");
	}

}
