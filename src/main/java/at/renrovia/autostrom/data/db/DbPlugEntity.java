package at.renrovia.autostrom.data.db;

import at.renrovia.etfdatasource.domain.PlugItem;

/**
 * A plug type as stored in the table DbPlugEntity (primary key id).
 */
public class DbPlugEntity implements PlugItem {

    private String id;
    private Integer type;
    private String name;
    private String iconUrl;
    private Boolean isAc;
    private Boolean isDc;

    public DbPlugEntity() {
    }

    public DbPlugEntity(PlugItem source) {
        id = source.getId();
        type = source.getType();
        name = source.getName();
        iconUrl = source.getIconUrl();
        isAc = source.isIsAc();
        isDc = source.isIsDc();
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

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public Boolean isIsAc() {
        return isAc;
    }

    public void setAc(Boolean ac) {
        isAc = ac;
    }

    @Override
    public Boolean isIsDc() {
        return isDc;
    }

    public void setDc(Boolean dc) {
        isDc = dc;
    }
}
