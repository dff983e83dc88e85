/*
 * Answer to a contract validity check, giving one ContractItem per contract returned.
 */
package at.renrovia.mobilitydatasource.domain;

import java.util.List;

public interface ContractDataValidItem extends MobilityResponse {
  String CONTRACT_DATA_VALID_JSON_NAME = "IsContractDataValidResult";
  List<ContractItem> contracts();
}
