/*
 * Builds the body of the contract validity check: a cRequest object with an IpAddress and a
 * Contracts array, each entry being a Key/Value pair from ContractParameterEntity.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.body.ContractParameterItem;
import at.renrovia.mobilitydatasource.domain.body.ContractValidParameterItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class ContractValidParameterEntity implements ContractValidParameterItem {

  @SerializedName("cRequest") private CRequestEntity cRequest;

  ContractValidParameterEntity() {}

  public void setCRequest(CRequestEntity cRequest) {
    this.cRequest = cRequest;
  }

  @Override public ContractValidRequestItem request() {
    return cRequest;
  }

  static class CRequestEntity implements ContractValidRequestItem {

    @SerializedName("IpAddress") private String ipAddress;
    @SerializedName("Contracts") private ArrayList<ContractParameterEntity> contracts;

    /**
     * The list starts empty rather than null, so addContract can append at once and an unfilled
     * request serializes an empty Contracts array.
     */
    CRequestEntity() {
      this.contracts = new ArrayList<>();
    }

    void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
    }

    /**
     * Appends without checking, so the same id added twice is sent twice.
     */
    void addContract(String contractId, String contractPin) {
      ContractParameterEntity contract = new ContractParameterEntity();
      contract.setContractData(contractId, contractPin);
      contracts.add(contract);
    }

    String ipAddress() {
      return ipAddress;
    }

    @Override public List<ContractParameterItem> contracts() {
      // Returns a fresh list on each call, so callers adding or removing entries never change the
      // list that gets serialized.
      return new ArrayList<>(contracts);
    }
  }
}
