/*
 * Holds a contract's status read from JSON, or copied from any other ContractStatusItem so that
 * the copy serializes with these key names.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

import com.google.gson.annotations.SerializedName;

class ContractStatusEntity implements ContractStatusItem {

  @SerializedName("isActive") private boolean isActive;
  @SerializedName("expireDate") private String expireDate;
  @SerializedName("contratLabel") private String contratLabel;
  @SerializedName("statusCode") private int statusCode;

  public ContractStatusEntity() {}

  /**
   * Reads every field from entity, so a null entity, or a null isActive() unboxed into the
   * primitive field, throws NullPointerException.
   */
  public ContractStatusEntity(ContractStatusItem entity) {
    this.isActive = entity.isActive();
    this.expireDate = entity.expireDate();
    this.contratLabel = entity.contractLabel();
    this.statusCode = entity.statusCode();
  }

  @Override public String contractLabel() {
    return contratLabel;
  }

  @Override public String expireDate() {
    return expireDate;
  }

  @Override public Boolean isActive() {
    return isActive;
  }

  @Override public int statusCode() {
    return statusCode;
  }
}
