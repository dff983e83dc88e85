/*
 * A news entry: title, link, description and publication time as strings, plus its source feed.
 */
package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * A news entry (item type 8).
 */
public interface NewsItem extends Serializable {
    String getId();

    Integer getType();

    String getTitle();

    String getLink();

    String getDescription();

    String getPublishedAt();

    FeedItem getFeed();
}
