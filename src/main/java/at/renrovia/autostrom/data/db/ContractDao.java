/*
 * Declares reads and writes on three contract tables (additional, deleted and active contracts),
 * each with its own entity type; ContractDao_Impl carries them out on a RoomDatabase.
 */
package at.renrovia.autostrom.data.db;

import java.util.List;

/**
 * Interface for Accessing Contract related DB Data.
 */
public abstract class ContractDao {

    public abstract void insertAdditionalContract(DbAdditionalContractEntity contract);

    public abstract void insertDeletedUserContract(DbDeletedContractEntity userContract);

    public abstract void saveActiveContract(DbActiveContractEntity activeContractItem);

    public abstract void removeAdditionalContract(DbAdditionalContractEntity userContract);

    public abstract void removeDeletedUserContract(DbDeletedContractEntity userContract);

    public abstract void clearAdditionalContracts();

    public abstract void clearDeletedContracts();

    /**
     * Deletes every row of the active table, not a single contract.
     */
    public abstract void removeActiveContract();

    public abstract List<DbAdditionalContractEntity> getAdditionalContracts();

    public abstract List<DbDeletedContractEntity> getDeletedContracts();

    /**
     * Returns null when no row matches; the id is compared with LIKE.
     */
    public abstract DbActiveContractEntity getActiveContractById(String contractId);

    public abstract List<DbActiveContractEntity> getActiveSavedContracts();
}
