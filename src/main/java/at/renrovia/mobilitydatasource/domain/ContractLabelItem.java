/*
 * Shared response for adding, deleting or updating a contract label; the three name constants tell
 * the operations apart.
 */
package at.renrovia.mobilitydatasource.domain;

public interface ContractLabelItem extends MobilityResponse {
  String ADD_CONTRACT_LABEL_NAME = "AddContractLabelResult";
  String DELETE_CONTRACT_LABEL_NAME = "DeleteContractLabelResult";
  String UPDATE_CONTRACT_LABEL_NAME = "UpdateContractLabelResult";
  String evcoId();
}
