package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents the opening hours for a charging station
 */
@ApiModel(description = "Represents the opening hours for a charging station")
class OpeningHoursModel extends com.melvitra.support.webservices.ApiModel implements OpeningHoursItem {

	/**
	 * Stored as a BigDecimal to match the JSON number but exposed as an Integer through
	 * getOpeningType.
	 */
	@SerializedName("opening_type")
	private BigDecimal openingType = null;

	@SerializedName("days")
	private List<OpeningDayModel> days = null;

	@ApiModelProperty(value = "id of the opening hours")
	@Override
	public String getId() {
		return id();
	}

	@ApiModelProperty(value = "itemid=12")
	@Override
	public Integer getType() {
		return type();
	}

	public OpeningHoursModel id(String id) {
		return this;
	}

	public OpeningHoursModel openingType(BigDecimal openingType) {
		this.openingType = openingType;
		return this;
	}

	/**
	 * Indicates which opening type a charging station has (1-arrangement/2-timed/3-anytime)
	 *
	 * @return openingType
	 **/
	@ApiModelProperty(value = "Indicates which opening type a charging station has (1-arrangement/2-timed/3-anytime)")
	@Override
	public Integer getOpeningType() {
		// intValue() drops any fraction, e.g. 2.7 reads as 2. A missing openingType reads as null.
		return openingType != null ? openingType.intValue() : null;
	}

	public void setOpeningType(BigDecimal openingType) {
		this.openingType = openingType;
	}

	public OpeningHoursModel days(List<OpeningDayModel> days) {
		this.days = days;
		return this;
	}

	/**
	 * Creates the list on first use, so items can be added even when days was never set.
	 */
	public OpeningHoursModel addDaysItem(OpeningDayModel daysItem) {
		if (this.days == null) {
			this.days = new ArrayList<OpeningDayModel>();
		}
		this.days.add(daysItem);
		return this;
	}

	/**
	 * Returns a new shallow copy, so adding to or removing from the result leaves days untouched.
	 * Missing days stay null, which callers check for.
	 */
	@ApiModelProperty(value = "")
	@Override
	public List<OpeningDayItem> getDays() {
		if (days == null) {
			return null;
		}
		// convert to interface types
		return new ArrayList<>(days);
	}

	public void setDays(List<OpeningDayModel> days) {
		this.days = days;
	}


	/**
	 * days is compared with list equality, so element order matters as well as content.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		OpeningHoursModel openingHoursItem = (OpeningHoursModel) o;
		return Objects.equals(id(), openingHoursItem.id()) &&
				Objects.equals(type(), openingHoursItem.type()) &&
				Objects.equals(openingType, openingHoursItem.openingType) &&
				Objects.equals(days, openingHoursItem.days);
	}

	/**
	 * Hashes the same values that equals compares, including the days list.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id(), type(), openingType, days);
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class OpeningHoursModel {\n");
		sb.append("    id: ").append(toIndentedString(id())).append("\n");
		sb.append("    type: ").append(toIndentedString(type())).append("\n");
		sb.append("    openingType: ").append(toIndentedString(openingType)).append("\n");
		sb.append("    days: ").append(toIndentedString(days)).append("\n");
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
		return o.toString().replace("\n", "\n    ");
	}

}
