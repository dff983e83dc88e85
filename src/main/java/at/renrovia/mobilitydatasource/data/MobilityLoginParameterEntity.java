/*
 * Gson request body for the login call: an outer object holding one nested request under the key
 * loginRequest. MobilityRequestBodyCreator fills the nested identification, password and address
 * fields through package-private setters.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.body.MobilityLoginParameterItem;

import com.google.gson.annotations.SerializedName;

/**
 * JSON request body for login to the mobility system
 */
@SuppressWarnings("unused")
class MobilityLoginParameterEntity implements MobilityLoginParameterItem {

    @SerializedName("loginRequest")
    private LoginRequestEntity loginRequest;

    void setLoginRequest(LoginRequestEntity loginRequest) {
        this.loginRequest = loginRequest;
    }

    @Override
    public LoginRequestItem request() {
            // Returns null until setLoginRequest has been called.
            return loginRequest;
    }

    static class LoginRequestEntity implements MobilityLoginParameterItem.LoginRequestItem {
        @SerializedName("Identification")
        private String identification;

        @SerializedName("Password")
        private String password;

        @SerializedName("IpAddress")
        private String ipAddress;

        void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        void setPassword(String password) {
            this.password = password;
        }

        void setIdentification(String identification) {
            this.identification = identification;
        }

        @Override
        public String identification() {
            return identification;
        }

        @Override
        public String password() {
            return password;
        }

        /**
         * Package-private and outside the LoginRequestItem interface, so only this package can
         * read the address back, while Gson still writes it under IpAddress.
         */
        String ipAddress() {
            return ipAddress;
        }
    }
}
