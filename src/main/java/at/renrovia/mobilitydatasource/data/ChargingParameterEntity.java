/*
 * Request body for charging requests. Gson writes ipAddress, token and request, where request
 * holds EvseId, SessionId and a QR-code identification made of EvcoId and Pin. The caller
 * assembles it from the inside out: it builds QrCodeIdentificationEntity first, puts it into
 * RequestEntity, then puts that into the outer entity. The setters are package-private, so only
 * code in this package builds it.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.body.ChargingParameterItem;

import com.google.gson.annotations.SerializedName;

class ChargingParameterEntity
    implements ChargingParameterItem {

  @SerializedName(value = "ipAddress")
  private String ipAddress;
  @SerializedName(value = "request")
  private RequestEntity request;
  @SerializedName(value = "token")
  private String token;

  ChargingParameterEntity() {
  }

  void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  void setRequest(
      RequestEntity request) {
    // Stores the instance itself, so any later change to it shows in this body.
    this.request = request;
  }

  void setToken(String token) {
    this.token = token;
  }

  /**
   * ipAddress() and token() are outside ChargingParameterItem, so callers holding the interface
   * cannot read them.
   */
  String ipAddress() {
    return this.ipAddress;
  }

  String token() {
    return this.token;
  }

  @Override
  public ChargingRequestItem request() {
    // Returns null until setRequest is called, just as each nested field stays null until its
    // setter runs; under Gson's default settings null fields are left out of the written JSON.
    return this.request;
  }

  static class QrCodeIdentificationEntity
      implements ChargingRequestItem.QrCodeIdentificationItem {

    @SerializedName(value = "EvcoId")
    private String evcoId;
    @SerializedName(value = "Pin")
    private String pin;

    QrCodeIdentificationEntity() {
    }

    void setPin(String pin) {
      this.pin = pin;
    }

    void setEvcoId(String evcoId) {
      this.evcoId = evcoId;
    }

    @Override
    public String evcoId() {
      return this.evcoId;
    }

    @Override
    public String pin() {
      return this.pin;
    }
  }

  static class RequestEntity
      implements ChargingRequestItem {

    @SerializedName(value = "EvseId")
    private String evseId;
    @SerializedName(value = "QrCodeIdentification")
    private  QrCodeIdentificationEntity qrCodeIdentification;
    @SerializedName(value = "SessionId")
    private  String sessionId;

    RequestEntity() {
    }

    void setQrCodeIdentification(QrCodeIdentificationEntity qrCodeIdentification) {
      this.qrCodeIdentification = qrCodeIdentification;
    }

    void setSessionId(String sessionId) {
      this.sessionId = sessionId;
    }

    void setEvseId(String evseId) {
      this.evseId = evseId;
    }

    @Override
    public String evseId() {
      return this.evseId;
    }

    @Override
    public String sessionId() {
      return this.sessionId;
    }

    @Override
    public QrCodeIdentificationItem qrCodeIdentification() {
      return this.qrCodeIdentification;
    }
  }
}
