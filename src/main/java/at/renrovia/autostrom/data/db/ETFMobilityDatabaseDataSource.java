/*
 * Implements the plug, ETF and mobility storage interfaces over the app-wide Room database reached
 * through ETFMobilityApplication.get().db(). Each method runs its DAO call on the calling thread.
 * Where a callback is given, it is invoked before returning with a locally built response whose
 * code serves as both HTTP and melvitra status. Domain items are wrapped in Db entity copies
 * before writing, and loaded entities are handed out as their interface types. Filter and active
 * contract are single records replaced on save, while separate contract stores hold contracts
 * added by hand and user contracts the user removed.
 */
package at.renrovia.autostrom.data.db;

import android.util.Log;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugInfoElementItem;
import at.renrovia.etfdatasource.domain.PlugInfoItem;
import at.renrovia.etfdatasource.domain.PlugItem;
import at.renrovia.etfdatasource.source.PlugDataSource;
import at.renrovia.mobilitydatasource.domain.ContractItem;

import com.melvitra.support.webservices.v2.DetailLoadedCallback;
import com.melvitra.support.webservices.v2.ListLoadedCallback;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import java.util.ArrayList;
import java.util.List;

public class ETFMobilityDatabaseDataSource implements PlugDataSource, ETFDatabaseDataSource, MobilityDatabaseDataSource {

    /**
     * Log tag for the verbose filter logs.
     */
    private static final String TAG = "ETFMobilityDBDataSource";

    @Override
    public void getListOfPlugs(ListLoadedCallback<PlugItem> callback) {
        // Copied into a List of the entity type first; a list of entities cannot be passed where a
        // list of the interface type is expected.
        List<DbPlugEntity> entities = new ArrayList<>(ETFMobilityApplication.get().db().plugDao().getPlugs());
        // The second copy is inferred as ArrayList<PlugItem>; the call reports 200 with the count,
        // also for an empty table.
        callback.onList(new ArrayList<>(entities), responseListDetails(200, "Ok", entities.size()));
    }

    @Override
    public void getPlugOptions(DetailLoadedCallback<PlugInfoItem> callback) {
        // The three categories are read by separate queries and regrouped into one PlugInfoEntity.
        List<PlugInfoElementItem> paymentTypes = new ArrayList<>(ETFMobilityApplication.get().db().plugInfoElementDao().getPlugInfoElementsForPaymentTypes());
        List<PlugInfoElementItem> accessTypes = new ArrayList<>(ETFMobilityApplication.get().db().plugInfoElementDao().getPlugInfoElementsForAccessTypes());
        List<PlugInfoElementItem> chargingClasses = new ArrayList<>(ETFMobilityApplication.get().db().plugInfoElementDao().getPlugInfoElementsForChargingClasses());
        PlugInfoEntity plugInfo = new PlugInfoEntity(paymentTypes, accessTypes, chargingClasses);
        // Null is passed only when all three lists are empty; a single payment type and nothing
        // else still yields the full object, and the code is 200 either way.
        callback.onItem(paymentTypes.isEmpty() && accessTypes.isEmpty() && chargingClasses.isEmpty() ? null : plugInfo, responseDetails(200, "Ok"));
    }

    @Override
    public void savePlugs(List<PlugItem> plugs) {
        // Each plug is wrapped in a DbPlugEntity; a null list throws NullPointerException in the
        // loop.
        List<DbPlugEntity> persistedPlugs = new ArrayList<>();
        for (PlugItem item : plugs) {
            persistedPlugs.add(new DbPlugEntity(item));
        }
        ETFMobilityApplication.get().db().plugDao().insertPlugs(persistedPlugs);
    }

    @Override
    public void savePlugItem(PlugInfoItem plugInfo) {
        // Null input does nothing.
        if (plugInfo == null) {
            return;
        }
        // All three categories go into one flat list, which getPlugOptions reads back through its
        // per-category queries.
        List<DbPlugInfoElementEntity> elements = new ArrayList<>();
        for (PlugInfoElementItem plugInfoElementItem : plugInfo.getPaymentTypes()) {
            elements.add(new DbPlugInfoElementEntity(plugInfoElementItem));
        }
        for (PlugInfoElementItem plugInfoElementItem : plugInfo.getAccessTypes()) {
            elements.add(new DbPlugInfoElementEntity(plugInfoElementItem));
        }
        for (PlugInfoElementItem plugInfoElementItem : plugInfo.getChargingClasses()) {
            elements.add(new DbPlugInfoElementEntity(plugInfoElementItem));
        }
        ETFMobilityApplication.get().db().plugInfoElementDao().insertPlugInfoElements(elements);
    }

    @Override
    public void deletePlugs(PlainLoadedCallback callback) {
        // The callback reports 200 once the DAO call returns, without checking how many rows were
        // removed.
        ETFMobilityApplication.get().db().plugDao().deletaAll();
        callback.onLoaded(createResponseInfo(200, "Ok"));
    }

    @Override
    public void deletePlugItem(PlainLoadedCallback callback) {
        ETFMobilityApplication.get().db().plugInfoElementDao().deletaAll();
        // Same as deletePlugs, for the plug info elements.
        callback.onLoaded(createResponseInfo(200, "Ok"));
    }

    @Override
    public void saveFilter(FilterItem item, PlainLoadedCallback callback) {
        // Deleting before inserting makes the new filter replace any earlier one.
        ETFMobilityApplication.get().db().filterDao().deletaAll();
        // The stored copy gets the fixed id "1" whatever the item's id.
        ETFMobilityApplication.get().db().filterDao().insertFilter(new DbFilterEntity(item));
        // Logs the caller's item, not the stored copy.
        Log.v(TAG, "[saveFilter] filter: " + item.toString());
        callback.onLoaded(createResponseInfo(200, "Ok"));
    }

    @Override
    public void resetFilter(PlainLoadedCallback callback) {
        // No default filter is inserted, so the next loadFilter reports code 80.
        ETFMobilityApplication.get().db().filterDao().deletaAll();
        Log.v(TAG, "[resetFilter] filter reset");
        callback.onLoaded(createResponseInfo(200, "Ok"));
    }

    @Override
    public void loadFilter(DetailLoadedCallback<FilterItem> callback) {
        DbFilterEntity filterItem = ETFMobilityApplication.get().db().filterDao().getFilter();
        if (filterItem == null) {
            // Code 80 is not 200, so the response reads as unsuccessful and failed.
            callback.onItem(null, responseDetails(80, "No filter saved"));
        } else {
            Log.v(TAG, "[loadFilter] filter: " + filterItem.toString());
            callback.onItem(filterItem, responseDetails(200, "Ok"));
        }
    }

    @Override
    public void saveFavorite(ChargingStationItem item) {
        // Stores the reduced copy, so a later loadFavorites returns stations without reviews,
        // spots, opening times and the other dropped details.
        ETFMobilityApplication.get().db().favoriteDao().insertFavorite(new DbChargingStationEntity(item));
    }

    @Override
    public void loadFavorites(ListLoadedCallback<ChargingStationItem> callback) {
        List<DbChargingStationEntity> items = new ArrayList<>(ETFMobilityApplication.get().db().favoriteDao().getFavorites());
        // Same double copy as for plugs, widening the element type to ChargingStationItem.
        callback.onList(new ArrayList<>(items), responseListDetails(200, "Ok", items.size()));
    }

    @Override
    public void removeFavorite(ChargingStationItem item) {
        // A fresh copy of the item is handed to the DAO for deletion.
        ETFMobilityApplication.get().db().favoriteDao().deleteFavorite(new DbChargingStationEntity(item));
    }

    @Override
    public boolean isFavorite(ChargingStationItem item) {
        // Looks the station up by id alone; no row means not a favorite.
        return ETFMobilityApplication.get().db().favoriteDao().getFavoriteById(item.getId()) != null;
    }

    @Override
    public void saveActiveContract(ContractItem contractItem) {
        // Clearing first makes the new contract replace any active contract saved before.
        clearActiveContract();
        ETFMobilityApplication.get().db().contractDao().saveActiveContract(new DbActiveContractEntity(contractItem));
    }

    @Override
    public boolean isContractActive(ContractItem contractItem) {
        // Matches by contract id.
        return ETFMobilityApplication.get().db().contractDao().getActiveContractById(contractItem.contractId()) != null;
    }

    @Override
    public void clearActiveContract() {
        ETFMobilityApplication.get().db().contractDao().removeActiveContract();
    }

    @Override
    public boolean isActiveContractSaved() {
        // True as soon as at least one active contract row exists.
        return !ETFMobilityApplication.get().db().contractDao().getActiveSavedContracts().isEmpty();
    }

    @Override
    public void getDeletedContracts(ListLoadedCallback<ContractItem> callback) {
        List<DbDeletedContractEntity> items = new ArrayList<>(ETFMobilityApplication.get().db().contractDao().getDeletedContracts());
        // Same double copy, widening the element type to ContractItem.
        callback.onList(new ArrayList<>(items), responseListDetails(200, "Ok", items.size()));
    }

    @Override
    public void clearDeletedContracts() {
        ETFMobilityApplication.get().db().contractDao().clearDeletedContracts();
    }

    @Override
    public void getAdditionalContracts(ListLoadedCallback<ContractItem> callback) {
        List<DbAdditionalContractEntity> items = new ArrayList<>(ETFMobilityApplication.get().db().contractDao().getAdditionalContracts());
        // Same double copy, widening the element type to ContractItem.
        callback.onList(new ArrayList<>(items), responseListDetails(200, "Ok", items.size()));
    }

    @Override
    public void removeContract(String id) {

    }

    @Override
    public void saveActiveContract(String id) {

    }

    @Override
    public void addContract(ContractItem contractItem, boolean userContract) {
        // For a user contract the deleted-contract store is inverted: adding the contract
        // removes it from that store, and removing one inserts it. Other contracts use the
        // additional-contract store.
        if (userContract) {
            ETFMobilityApplication.get().db().contractDao().removeDeletedUserContract(new DbDeletedContractEntity(contractItem));
        } else {
            ETFMobilityApplication.get().db().contractDao().insertAdditionalContract(new DbAdditionalContractEntity(contractItem));
        }
    }

    /**
     * Counterpart of addContract: a removed user contract is written to the deleted-contract
     * store, so getDeletedContracts then lists it; any other contract is deleted from the
     * additional-contract store.
     */
    @Override
    public void removeContract(ContractItem contractItem, boolean userContract) {
        if (userContract) {
            ETFMobilityApplication.get().db().contractDao().insertDeletedUserContract(new DbDeletedContractEntity(contractItem));
        } else {
            ETFMobilityApplication.get().db().contractDao().removeAdditionalContract(new DbAdditionalContractEntity(contractItem));
        }
    }

    /**
     * Not declared on an interface; empties the active, deleted and additional contract stores, in
     * that order.
     */
    public void clearContractData() {
        clearActiveContract();
        clearDeletedContracts();
        ETFMobilityApplication.get().db().contractDao().clearAdditionalContracts();
    }

    /**
     * The same code serves as both the HTTP and the melvitra status. Only exactly 200 counts as
     * success.
     */
    private PlainLoadedCallback.PlainResponseInfo createResponseInfo(final int code, final String message) {
        return new PlainLoadedCallback.PlainResponseInfo() {
            @Override
            public int httpStatusCode() {
                return code;
            }

            @Override
            public int melvitraStatusCode() {
                return code;
            }

            @Override
            public String errorMessage() {
                return message;
            }

            @Override
            public boolean isSuccessful() {
                return code == 200;
            }

            @Override
            public boolean failed() {
                return !isSuccessful();
            }
        };
    }

    /**
     * Follows the same code rules as createResponseInfo, isSuccessful only for 200 and failed as
     * its negation, so the 80 from loadFilter reads as failed.
     */
    private DetailLoadedCallback.DetailResponseInfo responseDetails(final int code, final String message) {
        return new DetailLoadedCallback.DetailResponseInfo() {
            @Override
            public int httpStatusCode() {
                return code;
            }

            @Override
            public int melvitraStatusCode() {
                return code;
            }

            @Override
            public String errorMessage() {
                return message;
            }

            @Override
            public boolean isSuccessful() {
                return code == 200;
            }

            @Override
            public boolean failed() {
                return !isSuccessful();
            }
        };
    }

    /**
     * Both size and overallSize equal the given count, and limit, offset, page index and page size
     * are all 0, so the whole list counts as one unpaged result; failed() returns false for any
     * code.
     */
    protected ListLoadedCallback.ListResponseInfo responseListDetails(final int code, final String message, final int size) {
        return new ListLoadedCallback.ListResponseInfo() {
            @Override
            public int overallSize() {
                return size;
            }

            @Override
            public int size() {
                return size;
            }

            @Override
            public int httpStatusCode() {
                return code;
            }

            @Override
            public int melvitraStatusCode() {
                return code;
            }

            @Override
            public String errorMessage() {
                return message;
            }

            @Override
            public boolean isSuccessful() {
                return code == 200;
            }

            @Override
            public boolean failed() {
                return false;
            }

            @Override
            public int limit() {
                return 0;
            }

            @Override
            public int offset() {
                return 0;
            }

            @Override
            public int pageIndex() {
                return 0;
            }

            @Override
            public int pageSize() {
                return 0;
            }
        };
    }
}
