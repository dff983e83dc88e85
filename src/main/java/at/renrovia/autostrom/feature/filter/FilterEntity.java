/*
 * Mutable filter value behind the FilterItem interface, holding the selected plugs, power level,
 * availability status, free-only flag, an optional range, the own-stations flag and a provider
 * name. FilterPresenter changes it field by field through the package-private setters. The copy
 * constructor rebuilds it from a stored FilterItem. isDefaultFilter reports whether every field
 * still holds the value the no-argument constructor gives it.
 */
package at.renrovia.autostrom.feature.filter;

import android.text.TextUtils;

import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class FilterEntity implements FilterItem {

    static final int TYPE = 5;
    /**
     * The list is final and getPlugs hands out this same instance, so callers that change the
     * returned list change the filter itself.
     */
    private final List<PlugItem> plugs = new ArrayList<>();
    private Integer power;
    private Integer status;
    private Boolean isFree;
    /**
     * Null means no range is set; getRange then returns null and isDefaultFilter treats it as the
     * default.
     */
    private Integer distance;
    private Boolean onlyRenrovia;
    private String provider;

    FilterEntity() {
        power = 0;
        status = 0;
        isFree = false;
        distance = null;
        onlyRenrovia = false;
        provider = null;
    }

    FilterEntity(FilterItem filterItem) {
        power = 0;
        status = 0;
        isFree = false;
        distance = null;
        onlyRenrovia = false;
        provider = null;
        // Plugs are copied into this entity's own list; a null plug list leaves it empty.
        if (filterItem.getPlugs() != null) plugs.addAll(filterItem.getPlugs());
        // These values replace the defaults set above exactly as the source returns them.
        power = filterItem.getPower();
        status = filterItem.getAvailableOnly();
        isFree = filterItem.isFreeOnly();
        if (filterItem.getRange() != null)
            distance = filterItem.getRange().intValue();
        onlyRenrovia = filterItem.isOnlyRenroviaStations();
        provider = filterItem.getUserName();
    }

    void setFree(boolean free) {
        isFree = free;
    }

    void setDistance(Integer distance) {
        this.distance = distance;
    }

    void setOnlyRenrovia(boolean renrovia) {
        onlyRenrovia = renrovia;
    }

    void addPlug(PlugItem plug) {
        // contains relies on PlugItem.equals, so adding an equal plug twice keeps a single entry.
        if (!plugs.contains(plug))
            plugs.add(plug);
    }

    void removePlug(PlugItem plug) {
        plugs.remove(plug);
    }

    @Override
    public Integer getType() {
        return TYPE;
    }

    @Override
    public List<PlugItem> getPlugs() {
        return plugs;
    }

    @Override
    public Integer getPower() {
        return power;
    }

    void setPower(Integer power) {
        this.power = power;
    }

    @Override
    public Integer getAvailableOnly() {
        return status;
    }

    void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public Boolean isFreeOnly() {
        return isFree;
    }

    @Override
    public BigDecimal getRange() {
        // Converts the whole-number distance back, so 25 becomes a BigDecimal of 25.
        if(distance != null) return BigDecimal.valueOf(distance);
        return null;
    }

    @Override
    public Boolean isOnlyRenroviaStations() {
        return onlyRenrovia;
    }

    @Override
    public String getId() {
        // Every instance reports the same fixed id.
        return "1";
    }

    @Override
    public String getUserName() {
        return provider;
    }

    @Override
    public boolean isDefaultFilter() {
        // The filter is default only when nothing differs from the constructor values; a null or
        // empty provider both count as unset.
        if (!plugs.isEmpty()) return false;
        if (power != 0) return false;
        if (status != 0) return false;
        if (isFree) return false;
        if (distance != null) return false;
        if (onlyRenrovia) return false;
        return TextUtils.isEmpty(provider);
    }

    void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        StringBuilder msg = new StringBuilder();
        msg.append("[FilterEntity]");
        msg.append("power: ").append(power);
        msg.append(", available_only: ").append(status);
        msg.append(", freeOnly: ").append(isFree);
        msg.append(", range: ").append(distance);
        msg.append(", onlyRenrovia: ").append(onlyRenrovia);
        // The labels use the interface names (available_only, range, operator) for status,
        // distance and provider.
        msg.append(", operator: ").append(provider);
        msg.append(",\nplugs: ");
        for (PlugItem plug : plugs) {
            msg.append("\nid: ").append(plug.getId());
            msg.append(", name: ").append(plug.getName());
        }
        return msg.toString();
    }
}
