/*
 * Request body for label changes; newLabelName sits outside the nested request.
 */
package at.renrovia.mobilitydatasource.domain.body;

public interface ContractLabelParameterItem {
  ContractLabelRequestItem request();
  interface ContractLabelRequestItem {
    String evcoId();
    String label();
  }
  String newLabelName();
}
