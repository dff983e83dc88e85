package at.renrovia.autostrom.domain.account;

import at.renrovia.etfdatasource.domain.UserItem;

/**
 * User data entered on the login, register and password reset screens. Fields not passed to the
 * constructor read as null; the entity has no id, type, avatar or creation date.
 */
public class UserEntity implements UserItem {

    private final String email;
    private final String password;
    private final String firstname;
    private final String lastname;
    private final String phone;

    public UserEntity(String email) {
        this(email, null);
    }

    public UserEntity(String email, String password) {
        this(email, password, null, null, null);
    }

    public UserEntity(String email, String password, String firstname, String lastname, String phone) {
        this.email = email;
        this.password = password;
        this.firstname = firstname;
        this.lastname = lastname;
        this.phone = phone;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Integer getType() {
        return null;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getFirstname() {
        return firstname;
    }

    @Override
    public String getLastname() {
        return lastname;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getCreatedAt() {
        return null;
    }
}
