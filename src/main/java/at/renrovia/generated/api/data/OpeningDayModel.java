/*
 * Holds one day's opening hours for a charging station as Gson reads and writes it: a weekday
 * number plus from and to times, both kept as raw strings. It implements OpeningDayItem directly,
 * so OpeningDayMapper.map can hand the model out without copying. Id and type come from the
 * inherited id() and type() and take part in equals, hashCode and toString.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.OpeningDayItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents the opening hours for a day
 */
@ApiModel(description = "Represents the opening hours for a day")
class OpeningDayModel extends com.melvitra.support.webservices.ApiModel implements OpeningDayItem {

	/**
	 * Despite its name, this is a weekday number, 1 for Monday through 7 for Sunday per the
	 * getter's description. No range check is made, so 0 or 8 pass through unchanged.
	 */
	@SerializedName("name")
	private Integer name = null;

	/**
	 * from and to are stored as given, with no time parsing and no check that from comes before
	 * to.
	 */
	@SerializedName("from")
	private String from = null;

	@SerializedName("to")
	private String to = null;

	@ApiModelProperty(value = "id of the opening day")
	@Override
	public String getId() {
		return id();
	}

	@ApiModelProperty(value = "itemid=13")
	@Override
	public Integer getType() {
		return type();
	}

	public OpeningDayModel id(String id) {
		return this;
	}

	public OpeningDayModel name(Integer name) {
		this.name = name;
		return this;
	}

	/**
	 * The day of the week (1-Monday/2-Tuesday/3-Wednesday/4-Thursday/5-Friday/6-Saturday/7-Sunday)
	 * @return name
	 **/
	@ApiModelProperty(value = "The day of the week (1-Monday/2-Tuesday/3-Wednesday/4-Thursday/5-Friday/6-Saturday/7-Sunday)")
	@Override
	public Integer getName() {
		return name;
	}

	public void setName(Integer name) {
		this.name = name;
	}

	public OpeningDayModel from(String from) {
		this.from = from;
		return this;
	}

	/**
	 * From when on the charging station is open
	 * @return from
	 **/
	@ApiModelProperty(value = "From when on the charging station is open")
	@Override
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public OpeningDayModel to(String to) {
		this.to = to;
		return this;
	}

	/**
	 * Until when the charging station is open
	 * @return to
	 **/
	@ApiModelProperty(value = "Until when the charging station is open")
	@Override
	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}


	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Only the exact same class counts as equal, so a subclass with equal values does not
		// match.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		OpeningDayModel openingDay = (OpeningDayModel) o;
		return Objects.equals(id(), openingDay.id()) &&
				Objects.equals(type(), openingDay.type()) &&
				Objects.equals(name, openingDay.name) &&
				Objects.equals(from, openingDay.from) &&
				Objects.equals(to, openingDay.to);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the values that equals compares, so two separate instances for the same
		// Monday with the same times hash alike.
		return Objects.hash(id(), type(), name, from, to);
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class OpeningDayModel {\n");
		sb.append("    id: ").append(toIndentedString(id())).append("\n");
		sb.append("    type: ").append(toIndentedString(type())).append("\n");
		sb.append("    name: ").append(toIndentedString(name)).append("\n");
		sb.append("    from: ").append(toIndentedString(from)).append("\n");
		sb.append("    to: ").append(toIndentedString(to)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		// Indents continuation lines by four spaces, e.g. "a\nb" becomes "a\n    b".
		return o.toString().replace("\n", "\n    ");
	}

}
