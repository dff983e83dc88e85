/*
 * Request body for looking up charging details by contract. It has two slots, evcoCdRequest and
 * evcoCdRequestFiltered, both of type EvcoCdRequestEntity and each filled through its setters and
 * addContract. A slot left unset stays null, and request() or requestFiltered() then returns null
 * for it.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.body.ChargingDetailsContractParameterItem;
import at.renrovia.mobilitydatasource.domain.body.ContractParameterItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class ChargingDetailsContractParameterEntity
implements ChargingDetailsContractParameterItem {
    @SerializedName(value="evcoCdRequest")
    private EvcoCdRequestEntity evcoCdRequest;
    @SerializedName(value="evcoCdRequestFiltered")
    private EvcoCdRequestEntity evcoCdRequestFiltered;

    ChargingDetailsContractParameterEntity() {
    }

    @Override
    public ChargingDetailsContractParameterItem.ChargingDetailsContractRequestItem request() {
        return this.evcoCdRequest;
    }

    void setEvcoCdRequest(EvcoCdRequestEntity evcoCdRequest) {
        this.evcoCdRequest = evcoCdRequest;
    }

    @Override
    public ChargingDetailsContractParameterItem.ChargingDetailsContractRequestItem requestFiltered() {
        return this.evcoCdRequestFiltered;
    }

    void setEvcoCdRequestFiltered(EvcoCdRequestEntity evcoCdRequestFiltered) {
        this.evcoCdRequestFiltered = evcoCdRequestFiltered;
    }

    static class EvcoCdRequestEntity
    implements ChargingDetailsContractParameterItem.ChargingDetailsContractRequestItem {
        @SerializedName(value="FromDate")
        private String fromDate;
        @SerializedName(value="IpAddress")
        private String ipAddress;
        /**
         * As with Offset, an unset Limit is written as 0.
         */
        @SerializedName(value="Limit")
        private int limit;
        @SerializedName(value="Offset")
        private int offset;
        @SerializedName(value="ToDate")
        private String toDate;
        /**
         * Starts empty, so addContract can append without a null check; a request with no added
         * contracts is written with an empty Contracts array.
         */
        @SerializedName(value="Contracts")
        private ArrayList<ContractParameterEntity> contracts = new ArrayList<ContractParameterEntity>();

        EvcoCdRequestEntity() {
        }

        String ipAddress() {
            return this.ipAddress;
        }

        void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        /**
         * Appends in call order with no duplicate check, so adding the same contract id twice
         * sends it twice.
         */
        void addContract(String contractId, String pin) {
            ContractParameterEntity contract = new ContractParameterEntity();
            contract.setContractData(contractId, pin);
            this.contracts.add(contract);
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        /**
         * Dates are stored as given; nothing here checks their format or that FromDate comes
         * before ToDate.
         */
        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        @Override
        public List<ContractParameterItem> contracts() {
            // Returns a new list typed to ContractParameterItem, so adding to or removing from it
            // leaves the request unchanged; the elements are the same objects.
            return new ArrayList<ContractParameterItem>(this.contracts);
        }

        @Override
        public String from() {
            return this.fromDate;
        }

        @Override
        public String to() {
            return this.toDate;
        }

        @Override
        public int offset() {
            return this.offset;
        }

        @Override
        public int limit() {
            return this.limit;
        }
    }
}
