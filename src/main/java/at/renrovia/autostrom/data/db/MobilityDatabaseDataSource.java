package at.renrovia.autostrom.data.db;

import at.renrovia.mobilitydatasource.domain.ContractItem;

import com.melvitra.support.webservices.v2.ListLoadedCallback;

/**
 * Local store of the mobility contracts: the active contract, the contracts the user deleted and
 * the contracts added in addition to the user's own.
 */
public interface MobilityDatabaseDataSource {

    void saveActiveContract(ContractItem item);

    void saveActiveContract(String contractId);

    boolean isContractActive(ContractItem item);

    void clearActiveContract();

    boolean isActiveContractSaved();

    void getDeletedContracts(ListLoadedCallback<ContractItem> callback);

    void clearDeletedContracts();

    void getAdditionalContracts(ListLoadedCallback<ContractItem> callback);

    void addContract(ContractItem item, boolean userContract);

    void removeContract(ContractItem item, boolean userContract);

    void removeContract(String contractId);
}
