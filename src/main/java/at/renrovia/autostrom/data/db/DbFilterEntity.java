/*
 * Storable snapshot of the user's charging-station search filter: selected plugs, minimum power,
 * availability, free-only, range, operator-only and user name. The copy constructor takes those
 * values from any FilterItem but not its id or type, so each copy carries id "1" and type 5.
 * isDefaultFilter() tells whether every criterion is still at its unset value. toString() gives a
 * readable dump used in log output.
 */
package at.renrovia.autostrom.data.db;

import android.text.TextUtils;

import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class DbFilterEntity implements FilterItem {

    private static final int TYPE = 5;

    /**
     * Fixed id that is not copied from the source, so every stored filter shares this id.
     */
    private String id = "1";
    private int type = TYPE;
    /**
     * Starts empty so isDefaultFilter() and toString() can iterate it on a new entity.
     */
    private List<PlugItem> plugs = new ArrayList<>();
    private int power;
    private int availableOnly;
    private Boolean isFreeOnly;
    private BigDecimal range;
    private Boolean onlyRenroviaStations;
    private String userName;

    public DbFilterEntity() {
    }

    public DbFilterEntity(FilterItem source) {
        // The source's list is assigned, not copied, so later changes to that list show through
        // this entity.
        this.plugs = source.getPlugs();
        // Power and available-only unbox to int here, so the source must not return null for them.
        this.power = source.getPower();
        this.availableOnly = source.getAvailableOnly();
        this.isFreeOnly = source.isFreeOnly();
        this.range = source.getRange();
        this.onlyRenroviaStations = source.isOnlyRenroviaStations();
        this.userName = source.getUserName();
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public Integer getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public List<PlugItem> getPlugs() {
        return plugs;
    }

    public void setPlugs(List<PlugItem> plugs) {
        this.plugs = plugs;
    }

    @Override
    public Integer getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    @Override
    public Integer getAvailableOnly() {
        return availableOnly;
    }

    public void setAvailableOnly(int availableOnly) {
        this.availableOnly = availableOnly;
    }

    @Override
    public Boolean isFreeOnly() {
        return isFreeOnly;
    }

    public void setFreeOnly(Boolean freeOnly) {
        isFreeOnly = freeOnly;
    }

    @Override
    public BigDecimal getRange() {
        return range;
    }

    public void setRange(BigDecimal range) {
        this.range = range;
    }

    @Override
    public Boolean isOnlyRenroviaStations() {
        return onlyRenroviaStations;
    }

    public void setOnlyRenroviaStations(Boolean onlyRenroviaStations) {
        this.onlyRenroviaStations = onlyRenroviaStations;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * Checks each criterion in turn and returns false at the first one that is set; a null flag
     * counts as unset, like false. Example: no plugs, power 0, availableOnly 0, isFreeOnly null,
     * range null, onlyRenroviaStations false and userName "" give true, while power 50 stops at
     * the second check with false.
     */
    @Override
    public boolean isDefaultFilter() {
        if (!plugs.isEmpty()) {
            return false;
        }
        if (power != 0) {
            return false;
        }
        if (availableOnly != 0) {
            return false;
        }
        if (Boolean.TRUE.equals(isFreeOnly)) {
            return false;
        }
        if (range != null) {
            return false;
        }
        if (Boolean.TRUE.equals(onlyRenroviaStations)) {
            return false;
        }
        // A null or empty user name leaves the filter at its default.
        return TextUtils.isEmpty(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // The user name is printed under the label operator, and each plug goes on its own line
        // after the scalar fields.
        final StringBuilder builder = new StringBuilder("[DbFilterEntity]");
        builder.append("power: ").append(power);
        builder.append(", available_only: ").append(availableOnly);
        builder.append(", freeOnly: ").append(isFreeOnly);
        builder.append(", range: ").append(range);
        builder.append(", onlyRenrovia: ").append(onlyRenroviaStations);
        builder.append(", operator: ").append(userName);
        builder.append(",\nplugs: ");
        for (PlugItem plugItem : plugs) {
            builder.append("\nid: ").append(plugItem.getId()).append(", name: ").append(plugItem.getName());
        }
        return builder.toString();
    }
}
