/*
 * Holds one notification as Gson reads and writes it, and exposes it through the NotificationItem
 * getters. The Java field names differ from the JSON keys: text is bound to content and date to
 * published_at. Renaming a field therefore leaves the wire format as it is, while changing a
 * SerializedName value changes it. Id and type come from the inherited id() and type(), and
 * equals, hashCode and toString cover them along with title, text and date.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.NotificationItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents a notification
 */
@ApiModel(description = "Represents a notification")
class NotificationModel extends com.melvitra.support.webservices.ApiModel implements NotificationItem {

	@SerializedName("title")
	private String title = null;

	@SerializedName("content")
	private String text = null;

	/**
	 * The date stays the raw published_at string, with no parsing or validation here.
	 */
	@SerializedName("published_at")
	private String date = null;

	@ApiModelProperty(value = "The item id of the notification")
	@Override
	public String getId() {
		return id();
	}

	@ApiModelProperty(value = "itemid=9")
	@Override
	public Integer getType() {
		return type();
	}

	public NotificationModel id(String id) {
		return this;
	}

	public NotificationModel title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The title of the news
	 * @return title
	 **/
	@ApiModelProperty(value = "The title of the news")
	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Gson fills text from the content key directly by reflection, so neither this fluent method
	 * nor setText runs when JSON is parsed, and any logic added here would be skipped at that
	 * point.
	 */
	public NotificationModel text(String text) {
		this.text = text;
		return this;
	}

	/**
	 * The text of the news
	 * @return text
	 **/
	@ApiModelProperty(value = "The text of the news")
	@Override
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public NotificationModel date(String date) {
		this.date = date;
		return this;
	}

	/**
	 * The date when the news was published
	 * @return date
	 **/
	@ApiModelProperty(value = "The date when the news was published")
	@Override
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}


	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Only the exact same class counts, so instances of a subclass are never equal to this
		// one.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		NotificationModel notificationResult = (NotificationModel) o;
		return Objects.equals(id(), notificationResult.id()) &&
				Objects.equals(type(), notificationResult.type()) &&
				Objects.equals(title, notificationResult.title) &&
				Objects.equals(text, notificationResult.text) &&
				Objects.equals(date, notificationResult.date);
	}

	@Override
	public int hashCode() {
		// Hashes the same five values that equals compares, which keeps the hashes of equal
		// objects equal.
		return Objects.hash(id(), type(), title, text, date);
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class NotificationModel {\n");
		sb.append("    id: ").append(toIndentedString(id())).append("\n");
		sb.append("    type: ").append(toIndentedString(type())).append("\n");
		sb.append("    title: ").append(toIndentedString(title)).append("\n");
		sb.append("    text: ").append(toIndentedString(text)).append("\n");
		sb.append("    date: ").append(toIndentedString(date)).append("\n");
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
		// Every newline is followed by four added spaces, e.g. "a\nb" becomes "a\n    b", so
		// nested values indent under their label.
		return o.toString().replace("\n", "\n    ");
	}

}
