/*
 * Request body for charging details by bill number; here limit comes before offset, unlike the
 * other paged bodies.
 */
package at.renrovia.mobilitydatasource.domain.body;

public interface ChargingDetailsBillParameterItem {
  ChargingDetailsBillRequestItem request();
  interface ChargingDetailsBillRequestItem {
    String evcoId();
    String pin();
    int limit();
    int offset();
    String billNumber();
  }
}
