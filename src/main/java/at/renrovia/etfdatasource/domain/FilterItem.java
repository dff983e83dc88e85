package at.renrovia.etfdatasource.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Station filter of the map (item type 5).
 */
public interface FilterItem extends Serializable {
    String getId();

    Integer getType();

    List<PlugItem> getPlugs();

    Integer getPower();

    Integer getAvailableOnly();

    Boolean isFreeOnly();

    BigDecimal getRange();

    Boolean isOnlyRenroviaStations();

    String getUserName();

    /**
     * True when no criterion is set.
     */
    boolean isDefaultFilter();
}
