/*
 * Holds a plug as used for filtering. It keeps its own id and type fields instead of relying on a
 * base class, plus a name, an icon URL and AC/DC flags. Every field maps to a JSON key through
 * Gson annotations. No equals or hashCode is defined, so two instances compare by identity, as
 * with Object.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import io.swagger.annotations.ApiModelProperty;

public class PlugFilterModel implements PlugItem {

	@Expose
	@SerializedName("id")
	@Since(value = 1.0)
	private String id;

	@Expose
	@SerializedName("type")
	@Since(value = 1.0)
	private Integer type;

	@SerializedName("name")
	private String name = null;

	@SerializedName("icon_url")
	private String iconUrl = null;

	@SerializedName("is_ac")
	private Boolean isAc = null;

	@SerializedName("is_dc")
	private Boolean isDc = null;

	@ApiModelProperty(value = "The itemid of the plug")
	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@ApiModelProperty(value = "itemtype=2")
	@Override
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * setAc and setIsAc both write isAc, just as setDc and setIsDc both write isDc, so either name
	 * of each pair has the same effect.
	 */
	public void setAc(Boolean ac) {
		isAc = ac;
	}

	public void setDc(Boolean dc) {
		isDc = dc;
	}

	public PlugFilterModel name(String name) {
		this.name = name;
		return this;
	}

	/**
	 * The name of the plug
	 *
	 * @return name
	 **/
	@ApiModelProperty(value = "The name of the plug")
	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PlugFilterModel iconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	/**
	 * The url to the image of the type of the plug
	 *
	 * @return iconUrl
	 **/
	@ApiModelProperty(value = "The url to the image of the type of the plug")
	@Override
	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public PlugFilterModel isAc(Boolean isAc) {
		this.isAc = isAc;
		return this;
	}

	/**
	 * Indicates wether the plug is ac or not
	 *
	 * @return isAc
	 **/
	@ApiModelProperty(value = "Indicates wether the plug is ac or not")
	@Override
	public Boolean isIsAc() {
		// A null result means no is_ac value was set or parsed, because the Boolean wrapper is
		// used.
		return isAc;
	}

	public void setIsAc(Boolean isAc) {
		this.isAc = isAc;
	}

	public PlugFilterModel isDc(Boolean isDc) {
		this.isDc = isDc;
		return this;
	}

	/**
	 * Indicates wether the plug is dc or not
	 *
	 * @return isDc
	 **/
	@ApiModelProperty(value = "Indicates wether the plug is dc or not")
	@Override
	public Boolean isIsDc() {
		return isDc;
	}

	public void setIsDc(Boolean isDc) {
		this.isDc = isDc;
	}
}
