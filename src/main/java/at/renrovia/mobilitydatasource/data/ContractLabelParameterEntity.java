/*
 * Builds the request body shared by the add, update and delete label calls. A caller fills one of
 * the three LabelRequestEntity slots through the package setters, plus newLabelName for an update,
 * and request() reports which slot is in use.
 */
package at.renrovia.mobilitydatasource.data;

import android.text.TextUtils;

import at.renrovia.mobilitydatasource.domain.body.ContractLabelParameterItem;

import com.google.gson.annotations.SerializedName;

class ContractLabelParameterEntity implements ContractLabelParameterItem {

  @SerializedName("labelToDelete") private LabelRequestEntity labelToDelete;
  @SerializedName("labelToAdd") private LabelRequestEntity          labelToAdd;
  @SerializedName("labelToUpdate") private LabelRequestEntity       labelToUpdate;
  @SerializedName("newLabelName") private String newLabelName;

  ContractLabelParameterEntity() {}

  void setLabelToDelete(LabelRequestEntity labelToDelete) {
    this.labelToDelete = labelToDelete;
  }

  void setNewLabelName(String newLabelName) {
    this.newLabelName = newLabelName;
  }

  void setLabelToUpdate(LabelRequestEntity labelToUpdate) {
    this.labelToUpdate = labelToUpdate;
  }

  void setLabelToAdd(LabelRequestEntity labelToAdd) {
    this.labelToAdd = labelToAdd;
  }

  /**
   * newLabelName decides first: when it is non-empty the update slot is returned even if it is
   * null; otherwise the add slot wins over the delete slot. For example, with labelToAdd and
   * labelToDelete both set and newLabelName "", this returns labelToAdd.
   */
  @Override public ContractLabelRequestItem request() {
    if (!TextUtils.isEmpty(newLabelName)) {
      return labelToUpdate;
    } else {
      if (labelToAdd != null) {
        return labelToAdd;
      } else {
        return labelToDelete;
      }
    }
  }

  @Override public String newLabelName() {
    return newLabelName;
  }

  static class LabelRequestEntity implements ContractLabelRequestItem {

    @SerializedName("Label") private String label;
    @SerializedName("EvcoId") private String evcoId;

    LabelRequestEntity() {}

    void setLabel(String label) {
      this.label = label;
    }

    void setEvcoId(String evcoId) {
      this.evcoId = evcoId;
    }

    @Override public String evcoId() {
      return evcoId;
    }

    @Override public String label() {
      return label;
    }
  }
}
