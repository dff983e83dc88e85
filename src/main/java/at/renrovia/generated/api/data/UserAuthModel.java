/*
 * Carries the result of a login as a Gson-mapped model: the access token under the JSON key
 * "access_token" and the user under "user". The item id and type come from the inherited id() and
 * type(). Each field has a getter, a setter and a fluent method that returns this, and getUser
 * hands out the stored UserModel typed as UserItem. equals, hashCode and toString cover the same
 * four values.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.UserAuthItem;
import at.renrovia.etfdatasource.domain.UserItem;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Represents the authenticated user and is always returned from the server
 */
@ApiModel(description = "Represents the authenticated user and is always returned from the server")
class UserAuthModel extends com.melvitra.support.webservices.ApiModel implements UserAuthItem {
    @Override
    @ApiModelProperty("The user id from the login")
    public String getId() {
        return id();
    }

    @Override
    @ApiModelProperty("itemtype=14")
    public Integer getType() {
        return type();
    }

    public UserAuthModel id(String id) {
        return this;
    }

    @SerializedName("access_token")
    private String accessToken = null;
    /**
     * Declared as the concrete UserModel so Gson deserialises the nested JSON object into it;
     * setUser and user() accept only UserModel.
     */
    @SerializedName("user")
    private UserModel user = null;

    public UserAuthModel accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * The access token from the login
     *
     * @return accessToken
     **/
    @ApiModelProperty("The access token from the login")
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public UserAuthModel user(UserModel user) {
        this.user = user;
        return this;
    }

    /**
     * Get user
     *
     * @return user
     **/
    @ApiModelProperty("")
    public UserItem getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so subclasses never compare equal; nulls on both sides
        // compare equal through Objects.equals.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserAuthModel userAuthModel = (UserAuthModel) o;
        return Objects.equals(this.id(), userAuthModel.id()) &&
                Objects.equals(this.type(), userAuthModel.type()) &&
                Objects.equals(this.accessToken, userAuthModel.accessToken) &&
                Objects.equals(this.user, userAuthModel.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id(), type(), accessToken, user);
    }


    /**
     * The output includes the access token as stored, together with the user's own toString
     * indented by toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserAuthModel {\n");

        sb.append("    id: ").append(toIndentedString(id())).append("\n");
        sb.append("    type: ").append(toIndentedString(type())).append("\n");
        sb.append("    accessToken: ").append(toIndentedString(accessToken)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns "null" for a null value and otherwise puts four spaces after each newline, so nested
     * lines stay indented under their field.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
