/*
 * Minimal ReviewItem holding only a comment, used to pass review text to the repository. Every
 * other getter returns null, so callers must not rely on id, creation time, author or type.
 */
package at.renrovia.autostrom.domain.charging_station.review;

import at.renrovia.etfdatasource.domain.ReviewItem;

public class ReviewEntity implements ReviewItem {
	private String comment;

	public ReviewEntity(String comment) {
		this.comment = comment;
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public String getCreatedAt() {
		return null;
	}

	@Override
	public String getAuthorName() {
		return null;
	}

	@Override
	public String getAuthorImage() {
		return null;
	}

	@Override
	public Integer getType() {
		return null;
	}
}
