/*
 * Represents a review read by Gson from snake_case keys, holding the comment, creation date,
 * author name and author image as strings, with id and type supplied by the ApiModel base class.
 * The fluent methods and setters store values exactly as given; only getComment and getAuthorName
 * trim them on the way out. Because equals, hashCode and toString read the fields directly, they
 * see the untrimmed text.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.ReviewItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Review of a charging station
 */
@ApiModel(description = "Review of a charging station")
class ReviewModel extends com.melvitra.support.webservices.ApiModel implements ReviewItem {

  @SerializedName("comment")
  private String comment = null;

  /**
   * Kept as the raw string from the created_at key; no date parsing or format check happens here.
   */
  @SerializedName("created_at")
  private String createdAt = null;

  @SerializedName("author_name")
  private String authorName = null;

  @SerializedName("author_image")
  private String authorImage = null;

  @ApiModelProperty("The id of the review")
  public String getId() {
    return super.id();
  }

  @ApiModelProperty(value="itemtype=3")
  public Integer getType() {
    return super.type();
  }

  public ReviewModel comment(String comment) {
    this.comment = comment;
    return this;
  }

  /**
   * Get comment
   * @return comment
  **/
  @ApiModelProperty("The comment of the review")
  public String getComment() {
    // Trims on each read without changing the field: a stored "  Nice spot " is returned as "Nice
    // spot", and null stays null.
    return comment != null ? comment.trim() : null;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public ReviewModel createdAt(String createdAt) {
    this.createdAt = createdAt;
    return this;
  }

  /**
   * Get createdAt
   * @return createdAt
  **/
  @ApiModelProperty("The date when the review was written")
  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public ReviewModel authorName(String authorName) {
    this.authorName = authorName;
    return this;
  }

  /**
   * Get authorName
   * @return authorName
  **/
  @ApiModelProperty("The name of the user who created the review")
  public String getAuthorName() {
    // Same read-time trim as getComment; a name of only whitespace comes back as an empty string.
    return authorName != null ? authorName.trim() : null;
  }

  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  public ReviewModel authorImage(String authorImage) {
    this.authorImage = authorImage;
    return this;
  }

  /**
   * Get authorImage
   * @return authorImage
  **/
  @ApiModelProperty("The image url of the user")
  public String getAuthorImage() {
    return authorImage;
  }

  public void setAuthorImage(String authorImage) {
    this.authorImage = authorImage;
  }


  /**
   * Compares the raw fields after an exact class check, so reviews whose comments are "ok" and "
   * ok" differ even though getComment returns "ok" for both.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReviewModel review = (ReviewModel) o;
    return Objects.equals(id(), review.id()) &&
            Objects.equals(type(), review.type()) &&
            Objects.equals(this.comment, review.comment) &&
        Objects.equals(this.createdAt, review.createdAt) &&
        Objects.equals(this.authorName, review.authorName) &&
        Objects.equals(this.authorImage, review.authorImage);
  }

  @Override
  public int hashCode() {
    // Hashes the same six raw values as equals.
    return Objects.hash(id(), type(), comment, createdAt, authorName, authorImage);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReviewModel {\n");
    sb.append("    id: ").append(toIndentedString(id())).append("\n");
    sb.append("    type: ").append(toIndentedString(type())).append("\n");

    // Prints the stored, untrimmed values rather than the getter results.
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
    sb.append("    authorName: ").append(toIndentedString(authorName)).append("\n");
    sb.append("    authorImage: ").append(toIndentedString(authorImage)).append("\n");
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
    // Adds four spaces after each line break, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
  public ReviewModel id(String id) {
    return this;
  }
}
