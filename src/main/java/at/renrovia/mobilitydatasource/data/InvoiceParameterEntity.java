/*
 * Builds the invoice request body: a billRequest object carrying an IpAddress, Pin, EvcoId, a
 * From/To range and Offset/Limit paging. These are set field by field through public setters
 * before MobilityApi.getInvoices sends the entity.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.body.InvoiceParameterItem;

import com.google.gson.annotations.SerializedName;

class InvoiceParameterEntity implements InvoiceParameterItem {

  @SuppressWarnings("unused")
  @SerializedName("billRequest") private BillRequestEntity billRequest;

  InvoiceParameterEntity() {}

  public void setBillRequest(BillRequestEntity billRequest) {
    this.billRequest = billRequest;
  }

  @Override public InvoiceRequestItem request() {
    return billRequest;
  }

  static class BillRequestEntity implements InvoiceRequestItem {

    @SuppressWarnings("unused")
    @SerializedName("IpAddress") private String ipAddress;
    @SerializedName("Pin") private String pin;
    @SerializedName("EvcoId") private String evcoId;
    @SerializedName("To") private String to;
    @SerializedName("From") private String from;
    /**
     * Offset and Limit are primitive ints, so when their setters are never called they still hold
     * 0 and are written to the body as 0.
     */
    @SerializedName("Offset") private int  offset;
    @SerializedName("Limit") private int limit;

    BillRequestEntity() {}

    public void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
    }

    public void setPin(String pin) {
      this.pin = pin;
    }

    public void setEvcoId(String evcoId) {
      this.evcoId = evcoId;
    }

    public void setTo(String to) {
      this.to = to;
    }

    public void setFrom(String from) {
      this.from = from;
    }

    public void setLimit(int limit) {
      this.limit = limit;
    }

    public void setOffset(int offset) {
      this.offset = offset;
    }

    @Override public String evcoId() {
      return evcoId;
    }

    @Override public String pin() {
      return pin;
    }

    @Override public int offset() {
      return offset;
    }

    @Override public int limit() {
      return limit;
    }

    @Override public String from() {
      return from;
    }

    @Override public String to() {
      return to;
    }

    /**
     * Package-visible and not part of InvoiceRequestItem, so the IP address can only be read
     * through this entity type, not through the interface.
     */
    String ipAddress() {
      return ipAddress;
    }
  }
}
