/*
 * Request body for a charging call: a nested qrCodeIdentification holding evcoId and pin, plus
 * evseId and sessionId.
 */
package at.renrovia.mobilitydatasource.domain.body;

public interface ChargingParameterItem {
  ChargingRequestItem request();
  interface ChargingRequestItem {
    QrCodeIdentificationItem qrCodeIdentification();
    interface QrCodeIdentificationItem {
      String evcoId();
      String pin();
    }
    String evseId();
    String sessionId();
  }
}
