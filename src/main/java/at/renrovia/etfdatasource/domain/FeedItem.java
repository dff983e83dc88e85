package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * Source feed of a news item (item type 16).
 */
public interface FeedItem extends Serializable {
    String getId();

    Integer getType();

    String getName();

    String getUrl();

    String getLanguage();

    String getBlacklist();

    String getWhitelist();

    Boolean isTitleOnly();
}
