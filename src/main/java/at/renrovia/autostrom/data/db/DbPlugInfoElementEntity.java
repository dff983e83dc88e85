package at.renrovia.autostrom.data.db;

import at.renrovia.etfdatasource.domain.PlugInfoElementItem;

/**
 * A payment type, access type or charging class as stored in the table DbPlugInfoElementEntity.
 * All three kinds share the table, and one element id can occur as several kinds, so the primary
 * key uniqueId joins infoType and id.
 */
public class DbPlugInfoElementEntity implements PlugInfoElementItem {

    private String uniqueId;
    private String id;
    private Integer type;
    private String title;
    private Integer infoType;
    private String imageUrl;

    public DbPlugInfoElementEntity() {
    }

    public DbPlugInfoElementEntity(PlugInfoElementItem source) {
        id = source.getId();
        type = source.getType();
        title = source.getTitle();
        infoType = source.getInfoType();
        imageUrl = source.getImageUrl();
        uniqueId = infoType + "_" + id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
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
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Integer getInfoType() {
        return infoType;
    }

    public void setInfoType(Integer infoType) {
        this.infoType = infoType;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
