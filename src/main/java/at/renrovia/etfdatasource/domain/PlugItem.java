/*
 * A plug type with name and icon URL. The AC and DC flags are Booleans that may be null.
 */
package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * A plug type (item type 2).
 */
public interface PlugItem extends Serializable {
    String getId();

    Integer getType();

    String getName();

    String getIconUrl();

    Boolean isIsAc();

    Boolean isIsDc();
}
