package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.UserItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * An ETF user account: the body of login, register and password reset, and the profile returned
 * by the server (which never returns the password).
 */
@ApiModel(description = "An ETF user account")
class UserModel extends com.melvitra.support.webservices.ApiModel implements UserItem {

  @SerializedName("email")
  private String email = null;

  @SerializedName("password")
  private String password = null;

  @SerializedName("firstname")
  private String firstname = null;

  @SerializedName("lastname")
  private String lastname = null;

  @SerializedName("phone")
  private String phone = null;

  @SerializedName("avatar")
  private String avatar = null;

  /**
   * Kept as the raw string from the JSON ("yyyy-MM-dd HH:mm:ss").
   */
  @SerializedName("created_at")
  private String createdAt = null;

  @Override
  @ApiModelProperty("The user id")
  public String getId() {
    return super.id();
  }

  @Override
  public Integer getType() {
    return super.type();
  }

  public UserModel email(String email) {
    this.email = email;
    return this;
  }

  @Override
  @ApiModelProperty("The e-mail address, used as login name")
  public String getEmail() {
    return email;
  }

  public UserModel password(String password) {
    this.password = password;
    return this;
  }

  @Override
  public String getPassword() {
    return password;
  }

  public UserModel firstname(String firstname) {
    this.firstname = firstname;
    return this;
  }

  @Override
  public String getFirstname() {
    return firstname;
  }

  public UserModel lastname(String lastname) {
    this.lastname = lastname;
    return this;
  }

  @Override
  public String getLastname() {
    return lastname;
  }

  public UserModel phone(String phone) {
    this.phone = phone;
    return this;
  }

  @Override
  public String getPhone() {
    return phone;
  }

  @Override
  @ApiModelProperty("The image url of the user")
  public String getAvatar() {
    return avatar;
  }

  @Override
  @ApiModelProperty("The date when the account was created")
  public String getCreatedAt() {
    return createdAt;
  }
}
