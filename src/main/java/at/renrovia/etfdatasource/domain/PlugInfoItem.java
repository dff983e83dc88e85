/*
 * Holds the three option lists for plugs, each made of PlugInfoElementItem. It is delivered by
 * PlugDataSource.getPlugOptions.
 */
package at.renrovia.etfdatasource.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The plug options (item type 10).
 */
public interface PlugInfoItem extends Serializable {
    String getId();

    Integer getType();

    List<PlugInfoElementItem> getPaymentTypes();

    List<PlugInfoElementItem> getAccessTypes();

    List<PlugInfoElementItem> getChargingClasses();
}
