package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * A review of a station (item type 3).
 */
public interface ReviewItem extends Serializable {
    String getId();

    Integer getType();

    String getComment();

    String getCreatedAt();

    String getAuthorName();

    String getAuthorImage();
}
