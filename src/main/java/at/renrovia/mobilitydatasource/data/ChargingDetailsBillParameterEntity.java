/*
 * Request body for looking up charging details by bill number. Gson writes the outer object with a
 * single billCdRequest member, whose fields carry the bill number, EvcoId, PIN, IP address and
 * paging values. Code in this package fills it through the setters before the body is sent.
 * Callers see it as ChargingDetailsBillParameterItem, and the IP address has only package-level
 * access.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.body.ChargingDetailsBillParameterItem;

import com.google.gson.annotations.SerializedName;

class ChargingDetailsBillParameterEntity
implements ChargingDetailsBillParameterItem {
    @SerializedName(value="billCdRequest")
    private BillCdRequestEntity billCdRequest;

    ChargingDetailsBillParameterEntity() {
    }

    @Override
    public ChargingDetailsBillParameterItem.ChargingDetailsBillRequestItem request() {
        // Returns null until setBillCdRequest has been called.
        return this.billCdRequest;
    }

    void setBillCdRequest(BillCdRequestEntity billCdRequest) {
        this.billCdRequest = billCdRequest;
    }

    static class BillCdRequestEntity
    implements ChargingDetailsBillParameterItem.ChargingDetailsBillRequestItem {
        @SerializedName(value="BillNumber")
        private String billNumber;
        @SerializedName(value="EvcoId")
        private String evcoId;
        @SerializedName(value="IpAddress")
        private String ipAddress;
        /**
         * An unset Limit or Offset goes out as 0, because primitives are always written. Unset
         * strings stay null, and Gson leaves null fields out under its default settings.
         */
        @SerializedName(value="Limit")
        private int limit;
        @SerializedName(value="Offset")
        private int offset;
        @SerializedName(value="Pin")
        private String pin;

        BillCdRequestEntity() {
        }

        @Override
        public String billNumber() {
            return this.billNumber;
        }

        @Override
        public String evcoId() {
            return this.evcoId;
        }

        @Override
        public String pin() {
            return this.pin;
        }

        @Override
        public int offset() {
            return this.offset;
        }

        @Override
        public int limit() {
            return this.limit;
        }

        /**
         * Not part of the item interface, so only code in this package can read it.
         */
        String ipAddress() {
            return this.ipAddress;
        }

        void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        void setPin(String pin) {
            this.pin = pin;
        }

        void setEvcoId(String evcoId) {
            this.evcoId = evcoId;
        }

        void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
