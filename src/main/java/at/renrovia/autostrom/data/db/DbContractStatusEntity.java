/*
 * Gson-friendly copy of a contract status with label, expiry date, active flag and status code as
 * plain fields; the contract entities serialize it into their status string and read it back with
 * Gson.
 */
package at.renrovia.autostrom.data.db;

import at.renrovia.mobilitydatasource.domain.ContractStatusItem;

public class DbContractStatusEntity implements ContractStatusItem {

    private String expireDate;
    private String contractLabel;
    private Boolean isActive;
    /**
     * Primitive because the interface returns int, while isActive stays a Boolean and may be null.
     */
    private int statusCode;

    public DbContractStatusEntity(ContractStatusItem source) {
        contractLabel = source.contractLabel();
        expireDate = source.expireDate();
        isActive = source.isActive();
        statusCode = source.statusCode();
    }

    @Override
    public String contractLabel() {
        return contractLabel;
    }

    @Override
    public String expireDate() {
        return expireDate;
    }

    @Override
    public Boolean isActive() {
        return isActive;
    }

    @Override
    public int statusCode() {
        return statusCode;
    }
}
