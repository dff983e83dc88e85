/*
 * An ETF account, used both as input to loginETF, registerETF and resetPassword and as the result
 * of getETFProfile. It includes a password field.
 */
package at.renrovia.etfdatasource.domain;

import java.io.Serializable;

/**
 * An ETF user account.
 */
public interface UserItem extends Serializable {
    String getId();

    Integer getType();

    String getEmail();

    String getPassword();

    String getFirstname();

    String getLastname();

    String getPhone();

    String getAvatar();

    String getCreatedAt();
}
