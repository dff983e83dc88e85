/*
 * Serializes one contract as a Key/Value pair, with the contract id under "Key" and the PIN under
 * "Value"; evcoId() returns that same contract id.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.body.ContractParameterItem;

import com.google.gson.annotations.SerializedName;

class ContractParameterEntity implements ContractParameterItem {

  @SerializedName("Key") private String contractId;
  @SerializedName("Value") private String pin;

  public void setContractData(String contractId, String pin) {
    this.contractId = contractId;
    this.pin = pin;
  }

  @Override public String evcoId() {
    return contractId;
  }

  @Override public String pin() {
    return pin;
  }
}
