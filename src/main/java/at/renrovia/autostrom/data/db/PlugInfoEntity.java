/*
 * Groups three lists of plug info element items into one PlugInfoItem whose type is always 10 and
 * whose id is always "1"; the constructor copies the given lists, and the getters hand out those
 * copies.
 */
package at.renrovia.autostrom.data.db;

import at.renrovia.etfdatasource.domain.PlugInfoElementItem;
import at.renrovia.etfdatasource.domain.PlugInfoItem;

import java.util.ArrayList;
import java.util.List;

class PlugInfoEntity implements PlugInfoItem {

    private static final int TYPE = 10;

    private final List<PlugInfoElementItem> paymentTypes = new ArrayList<>();

    private final List<PlugInfoElementItem> accessTypes = new ArrayList<>();

    private final List<PlugInfoElementItem> chargingClasses = new ArrayList<>();

    /**
     * Copies each argument's contents, so later changes to the caller's lists do not show here; a
     * null argument throws NullPointerException.
     */
    public PlugInfoEntity(List<PlugInfoElementItem> paymentTypes, List<PlugInfoElementItem> accessTypes,
                          List<PlugInfoElementItem> chargingClasses) {
        this.paymentTypes.addAll(paymentTypes);
        this.accessTypes.addAll(accessTypes);
        this.chargingClasses.addAll(chargingClasses);
    }

    @Override
    public Integer getType() {
        return TYPE;
    }

    /**
     * Returns the internal list itself, so a caller that adds to it changes this object.
     */
    @Override
    public List<PlugInfoElementItem> getPaymentTypes() {
        return this.paymentTypes;
    }

    @Override
    public List<PlugInfoElementItem> getAccessTypes() {
        return this.accessTypes;
    }

    @Override
    public List<PlugInfoElementItem> getChargingClasses() {
        return this.chargingClasses;
    }

    @Override
    public String getId() {
        return "1";
    }
}
