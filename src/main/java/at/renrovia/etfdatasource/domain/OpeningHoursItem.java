package at.renrovia.etfdatasource.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Opening hours of a station (item type 12).
 */
public interface OpeningHoursItem extends Serializable {
    String getId();

    Integer getType();

    Integer getOpeningType();

    List<OpeningDayItem> getDays();
}
