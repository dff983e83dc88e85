/*
 * Adapts any ContractItem into a flat record of strings for the additional-contract store, which
 * holds the contracts added that are not user contracts. The copy constructor fixes the source's
 * values and turns its status into a JSON string with Gson. contractStatus() parses that string
 * back into a fresh DbContractStatusEntity on every call. The no-argument constructor and setters
 * let the storage layer rebuild a record field by field.
 */
package at.renrovia.autostrom.data.db;

import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

import com.google.gson.Gson;

public class DbAdditionalContractEntity implements ContractItem {

    private String id;
    private String pin;
    private String contractLabel;
    private String contractStatus;

    public DbAdditionalContractEntity() {
    }

    public DbAdditionalContractEntity(ContractItem source) {
        id = source.contractId();
        pin = source.contractPin();
        contractLabel = source.contractLabel();
        // Kept as JSON so the nested status fits in one string field; getContractStatus() exposes
        // this raw text.
        contractStatus = new Gson().toJson(source.contractStatus());
    }

    @Override
    public String contractId() {
        return id;
    }

    @Override
    public String contractLabel() {
        return contractLabel;
    }

    @Override
    public String contractPin() {
        return pin;
    }

    @Override
    public ContractStatusItem contractStatus() {
        // Each call yields a new object, so changes made to it never reach the stored string.
        return new Gson().fromJson(contractStatus, DbContractStatusEntity.class);
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String id() {
        return id;
    }

    public String pin() {
        return pin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setContractLabel(String contractLabel) {
        this.contractLabel = contractLabel;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }
}
