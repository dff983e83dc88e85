/*
 * Holds an address as a Gson-serialized model that extends the shared ApiModel base and also
 * serves as an AddressItem. Each field has a plain getter and setter plus a fluent method that
 * returns this, so calls can be chained. The id and type are read through the inherited id() and
 * type() rather than stored here. equals, hashCode and toString all cover the same eight values.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.AddressItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "Represents an address")
class AddressModel extends com.melvitra.support.webservices.ApiModel implements AddressItem {

	@SerializedName("street")
	private String street = null;

	@SerializedName("number")
	private String number = null;

	@SerializedName("city")
	private String city = null;

	@SerializedName("zip")
	private String zip = null;

	/**
	 * In JSON this is "country_id", while in Java it is countryId.
	 */
	@SerializedName("country_id")
	private String countryId = null;

	@SerializedName("location")
	private String location = null;

	/**
	 * Delegates to the inherited id(), so the id lives in the base class rather than in this
	 * model.
	 */
	@Override
	@ApiModelProperty(value = "The id of the address")
	public String getId() {
		return id();
	}

	public AddressModel id(String id) {
		return this;
	}

	public AddressModel street(String street) {
		this.street = street;
		return this;
	}

	/**
	 * The streetname of the charging station
	 *
	 * @return street
	 **/
	@Override
	@ApiModelProperty(value = "The streetname of the charging station")
	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public AddressModel number(String number) {
		this.number = number;
		return this;
	}

	/**
	 * The street number
	 *
	 * @return number
	 **/
	@Override
	@ApiModelProperty(value = "The street number")
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public AddressModel city(String city) {
		this.city = city;
		return this;
	}

	/**
	 * The city of the charging station
	 *
	 * @return city
	 **/
	@Override
	@ApiModelProperty(value = "The city of the charging station")
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public AddressModel zip(String zip) {
		this.zip = zip;
		return this;
	}

	/**
	 * The zip of the charging station
	 *
	 * @return zip
	 **/
	@Override
	@ApiModelProperty(value = "The zip of the charging station")
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public AddressModel countryId(String countryId) {
		this.countryId = countryId;
		return this;
	}

	/**
	 * The country id where the charging station is located
	 *
	 * @return countryId
	 **/
	@Override
	@ApiModelProperty(value = "The country id where the charging station is located")
	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public AddressModel location(String location) {
		this.location = location;
		return this;
	}

	/**
	 * Additional info for the address
	 *
	 * @return location
	 **/
	@Override
	@ApiModelProperty(value = "Additional info for the address")
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	@Override
	@ApiModelProperty(value = "itemtype=7")
	public Integer getType() {
		return type();
	}

	/**
	 * Equality requires the exact same runtime class, so a subclass instance never equals an
	 * AddressModel. It compares the inherited id and type as well as the six address fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AddressModel addressModel = (AddressModel) o;
		return Objects.equals(this.id(), addressModel.id()) &&
				Objects.equals(this.street, addressModel.street) &&
				Objects.equals(this.number, addressModel.number) &&
				Objects.equals(this.city, addressModel.city) &&
				Objects.equals(this.zip, addressModel.zip) &&
				Objects.equals(this.countryId, addressModel.countryId) &&
				Objects.equals(this.location, addressModel.location) &&
				Objects.equals(this.type(), addressModel.type());
	}

	@Override
	public int hashCode() {
		// Hashes exactly the values that equals compares, so two equal models always have the same
		// hash.
		return Objects.hash(id(), street, number, city, zip, countryId, location, type());
	}


	/**
	 * Writes one line per value, and each value passes through toIndentedString so that multi-line
	 * values stay aligned under their label.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class AddressModel {\n");

		sb.append("    id: ").append(toIndentedString(id())).append("\n");
		sb.append("    street: ").append(toIndentedString(street)).append("\n");
		sb.append("    number: ").append(toIndentedString(number)).append("\n");
		sb.append("    city: ").append(toIndentedString(city)).append("\n");
		sb.append("    zip: ").append(toIndentedString(zip)).append("\n");
		sb.append("    countryId: ").append(toIndentedString(countryId)).append("\n");
		sb.append("    location: ").append(toIndentedString(location)).append("\n");
		sb.append("    type: ").append(toIndentedString(type())).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		// A null value is printed as the text null instead of throwing.
		if (o == null) {
			return "null";
		}
		// Example: "a\nb" becomes "a\n    b", so every line after the first is pushed four spaces
		// right.
		return o.toString().replace("\n", "\n    ");
	}

}
