/*
 * Represents one contract of a logged-in customer, either read from JSON or copied from another
 * ContractItem with a caller-supplied PIN in place of the source's.
 */
package at.renrovia.mobilitydatasource.data;

import android.text.TextUtils;

import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

import com.google.gson.annotations.SerializedName;

public class ContractsEntity implements ContractItem {

  @SerializedName("pin") private String            pin;
  @SerializedName("contractStatus") private ContractStatusEntity contractStatus;
  @SerializedName("contractLabel") private String contractLabel;
  @SerializedName("contractId") private String contractId;

  public ContractsEntity() {}

  public ContractsEntity(ContractItem from, String pin) {
    this.pin = pin;
    // The status is copied into a new ContractStatusEntity, so the copy serializes with that
    // class's key names.
    this.contractStatus = new ContractStatusEntity(from.contractStatus());
    this.contractLabel = from.contractLabel();
    this.contractId = from.contractId();
  }

  @Override public String contractId() {
    return contractId;
  }

  @Override public String contractLabel() {
    // Falls back to the status label when the contract's own label is null or empty; a null
    // contractStatus then throws NullPointerException.
    return TextUtils.isEmpty(contractLabel) ? contractStatus.contractLabel() : contractLabel;
  }

  @Override public String contractPin() {
    return pin;
  }

  @Override public ContractStatusItem contractStatus() {
    return contractStatus;
  }
}
