/*
 * Stores a contract as four strings for the active contracts table, keeping the status as JSON
 * text that Gson produces from a DbContractStatusEntity. ContractDao_Impl fills it through the
 * no-argument constructor and setters when reading rows. When writing, it binds id(), pin(),
 * contractLabel() and getContractStatus().
 */
package at.renrovia.autostrom.data.db;

import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

import com.google.gson.Gson;

/**
 * {@link ContractItem} entity to be saved in the DB.
 */
public class DbActiveContractEntity implements ContractItem {
    private String id;

    private String pin;

    private String contractLabel;

    private String contractStatus;

    public DbActiveContractEntity(ContractItem contractItem) {
        id = contractItem.contractId();
        pin = contractItem.contractPin();
        contractLabel = contractItem.contractLabel();
        // The status is wrapped in DbContractStatusEntity before serializing, so contractStatus()
        // can parse it back into that class.
        contractStatus = new Gson().toJson(
                new DbContractStatusEntity(contractItem.contractStatus()));
    }

    public DbActiveContractEntity() { }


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
        // Parses the stored JSON on every call, giving a new object each time; a null status
        // string yields null.
        return new Gson().fromJson(contractStatus, DbContractStatusEntity.class);
    }

    /**
     * The raw JSON form, bound as the contractStatus column when the entity is saved.
     */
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
