/*
 * Charging-details response shared by the contract-based and bill-based queries; the three name
 * constants cover those result kinds, and connections() holds one entry per connection.
 */
package at.renrovia.mobilitydatasource.domain;

import java.util.List;

public interface ChargingDetailsItem extends MobilityResponse {
  String CHARGING_DETAILS_BY_CONTRACT_ID_NAME = "GetChargingDetailsByContractIdResult";
  String CHARGING_DETAILS_BY_CONTRACT_ID_FILTERED_NAME = "GetChargingDetailsByContractIdFilteredResult";
  String CHARGING_DETAILS_BY_BILL_NUMBER_NAME = "GetChargingDetailsByBillNumberResult";
  /**
   * A primitive int, so unlike the boxed fields around it this value can never be null.
   */
  int chargedEnergy90Days();
  List<ChargingDetailsBillItem> connections();
}
