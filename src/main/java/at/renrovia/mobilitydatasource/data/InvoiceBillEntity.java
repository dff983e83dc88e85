/*
 * Holds one bill from an invoice response, filled by Gson from the BillDate, Description,
 * BillNumber, Currency and TotalAmount keys; it has no setters.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.InvoiceBillItem;

import com.google.gson.annotations.SerializedName;

class InvoiceBillEntity implements InvoiceBillItem {

  @SuppressWarnings("unused")
  @SerializedName("BillDate") private String billDate;
  @SuppressWarnings("unused")
  @SerializedName("Description") private String description;
  @SuppressWarnings("unused")
  @SerializedName("BillNumber") private String billNumber;
  @SuppressWarnings("unused")
  @SerializedName("Currency") private String currency;
  @SuppressWarnings("unused")
  @SerializedName("TotalAmount") private double totalAmount;

  InvoiceBillEntity() {}

  @Override public String billDate() {
    return billDate;
  }

  @Override public String billNumber() {
    return billNumber;
  }

  @Override public String currency() {
    return currency;
  }

  @Override public String description() {
    return description;
  }

  /**
   * The field is a primitive double, so a missing TotalAmount gives 0.0 here after boxing, never
   * null.
   */
  @Override public Double totalAmount() {
    return totalAmount;
  }
}
