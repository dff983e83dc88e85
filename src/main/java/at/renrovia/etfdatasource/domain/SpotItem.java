/*
 * One charging spot of a station, linked back through getStationId. Power, current and voltage are
 * BigDecimal. It also carries cost and roaming details, its plug, and the same three option lists
 * as PlugInfoItem.
 */
package at.renrovia.etfdatasource.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A charging spot of a station (item type 15).
 */
public interface SpotItem extends Serializable {
    String getId();

    Integer getType();

    String getStationId();

    BigDecimal getPower();

    BigDecimal getCurrent();

    BigDecimal getVoltage();

    /**
     * Boolean wrappers throughout this type may be null, so check before unboxing.
     */
    Boolean isIsFree();

    String getCosts();

    String getCostsComment();

    Integer getCurrencyId();

    String getCurrencyName();

    Boolean isHasRoaming();

    String getRoamingComment();

    Integer getUnitId();

    String getUnitName();

    List<PlugInfoElementItem> getPaymentTypes();

    List<PlugInfoElementItem> getAccessTypes();

    List<PlugInfoElementItem> getChargingClasses();

    PlugItem getPlug();

    Integer getSpotStatusId();

    String getHubjectEvseId();

    Boolean isIsPowerEstimated();
}
