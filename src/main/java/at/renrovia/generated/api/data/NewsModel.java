/*
 * Holds one news entry as Gson reads and writes it, with each field bound to a snake_case JSON key
 * such as published_at, and exposes it through the NewsItem getters. Id and type are not stored
 * here. They are read through the inherited id() and type(), which getId, getType, equals,
 * hashCode and toString all use. Each field has a fluent method that returns this for chaining and
 * a plain setter, and both write the same field. Equality and hashing cover id, type and all five
 * fields, so two entries with the same text but a different feed are not equal.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.NewsItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents a news
 */
@ApiModel(description = "Represents a news")
class NewsModel extends com.melvitra.support.webservices.ApiModel implements NewsItem {

	@SerializedName("title")
	private String title = null;

	@SerializedName("link")
	private String link = null;

	@SerializedName("description")
	private String description = null;

	/**
	 * publishedAt is kept as the raw JSON string, and nothing here parses or checks its date
	 * format.
	 */
	@SerializedName("published_at")
	private String publishedAt = null;

	/**
	 * The nested feed is its own model, so equals, hashCode and toString below hand this field to
	 * FeedModel's own methods.
	 */
	@SerializedName("feed")
	private FeedModel feed = null;

	@ApiModelProperty(value = "The itemid of the news")
	@Override
	public String getId() {
		return id();
	}

	@ApiModelProperty(value = "itemtype=8")
	@Override
	public Integer getType() {
		return type();
	}

	public NewsModel id(String id) {
		return this;
	}

	public NewsModel title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The title of the news
	 *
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

	public NewsModel link(String link) {
		this.link = link;
		return this;
	}

	/**
	 * The link to the full article of the news
	 *
	 * @return link
	 **/
	@ApiModelProperty(value = "The link to the full article of the news")
	@Override
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public NewsModel description(String description) {
		this.description = description;
		return this;
	}

	/**
	 * The text of the news
	 *
	 * @return description
	 **/
	@ApiModelProperty(value = "The text of the news")
	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public NewsModel publishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
		return this;
	}

	/**
	 * The date when the news was published
	 *
	 * @return publishedAt
	 **/
	@ApiModelProperty(value = "The date when the news was published")
	@Override
	public String getPublishedAt() {
		return publishedAt;
	}

	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}

	public NewsModel feed(FeedModel feed) {
		this.feed = feed;
		return this;
	}

	@ApiModelProperty(value = "")
	@Override
	public FeedModel getFeed() {
		return feed;
	}

	public void setFeed(FeedModel feed) {
		this.feed = feed;
	}


	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Because of the exact-class test, a subclass instance never equals a NewsModel even when
		// all values match, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		NewsModel newsResult = (NewsModel) o;
		return Objects.equals(id(), newsResult.id()) &&
				Objects.equals(type(), newsResult.type()) &&
				Objects.equals(title, newsResult.title) &&
				Objects.equals(link, newsResult.link) &&
				Objects.equals(description, newsResult.description) &&
				Objects.equals(publishedAt, newsResult.publishedAt) &&
				Objects.equals(feed, newsResult.feed);
	}

	@Override
	public int hashCode() {
		// Hashes the same seven values that equals compares, so equal models always hash alike;
		// Objects.hash accepts null fields.
		return Objects.hash(id(), type(), title, link, description, publishedAt, feed);
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class NewsModel {\n");
		sb.append("    id: ").append(toIndentedString(id())).append("\n");
		sb.append("    type: ").append(toIndentedString(type())).append("\n");
		sb.append("    title: ").append(toIndentedString(title)).append("\n");
		sb.append("    link: ").append(toIndentedString(link)).append("\n");
		sb.append("    description: ").append(toIndentedString(description)).append("\n");
		sb.append("    publishedAt: ").append(toIndentedString(publishedAt)).append("\n");
		sb.append("    feed: ").append(toIndentedString(feed)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		// A null field prints as the text null instead of throwing.
		if (o == null) {
			return "null";
		}
		// Indents every line after the first by four spaces so that nested output such as the feed
		// lines up under its label, e.g. "a\nb" becomes "a\n    b".
		return o.toString().replace("\n", "\n    ");
	}

}
