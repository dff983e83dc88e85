/*
 * Adapts a ContractItem into a flat record for the deleted-contract store, which holds user
 * contracts the user removed. Its shape and behaviour match the additional-contract record. The
 * copy constructor saves the status as a Gson JSON string, and contractStatus() parses that string
 * into a new DbContractStatusEntity on each call. The no-argument constructor with setters
 * rebuilds a record from stored values.
 */
package at.renrovia.autostrom.data.db;

import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

import com.google.gson.Gson;

public class DbDeletedContractEntity implements ContractItem {

    private String id;
    private String pin;
    private String contractLabel;
    private String contractStatus;

    public DbDeletedContractEntity() {
    }

    public DbDeletedContractEntity(ContractItem source) {
        id = source.contractId();
        pin = source.contractPin();
        contractLabel = source.contractLabel();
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
        // The status text is parsed again on every call, so the returned object shares no state
        // with this record.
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
