/*
 * A notification with title and text, whose date is kept as a string.
 */
package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * A notification (item type 9).
 */
public interface NotificationItem extends Serializable {
    String getId();

    Integer getType();

    String getTitle();

    String getText();

    String getDate();
}
