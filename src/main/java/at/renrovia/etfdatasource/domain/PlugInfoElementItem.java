package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * A payment type, access type or charging class (item type 11); infoType is 1, 2 or 3.
 */
public interface PlugInfoElementItem extends Serializable {
    String getId();

    Integer getType();

    String getTitle();

    Integer getInfoType();

    String getImageUrl();
}
