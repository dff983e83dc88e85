package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * The result of login or register (item type 14); the id is the user id.
 */
public interface UserAuthItem extends Serializable {
    String getId();

    Integer getType();

    String getAccessToken();

    UserItem getUser();
}
