package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * One opening day (item type 13); the name is the weekday index.
 */
public interface OpeningDayItem extends Serializable {
    String getId();

    Integer getType();

    Integer getName();

    String getFrom();

    String getTo();
}
