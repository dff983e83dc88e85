/*
 * Gives the app one entry point to four sources: an ETF web service, a mobility charging service,
 * a remote maps source and a local database. Two authentication handlers keep the ETF and mobility
 * sessions and store them as JSON through Gson mappers. While an ETF session exists, its stored id
 * and token replace the credentials callers pass in. The mobility session holds the user's
 * contracts and locally added contracts, and `getContracts` merges these with the database's
 * deleted and additional lists. Login, logout and contract changes re-check the saved active
 * contract, and ending the mobility session returns the app to the authentication screen.
 */
package at.renrovia.autostrom.data;

import android.content.Context;
import android.text.TextUtils;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.data.db.ETFMobilityDatabaseDataSource;
import at.renrovia.autostrom.data.source.MapsDataSource;
import at.renrovia.autostrom.data.source.remote.RemoteDataSource;
import at.renrovia.autostrom.data.source.remote.RouteListEntity;
import at.renrovia.autostrom.data.source.remote.SearchLocationEntity;
import at.renrovia.autostrom.data.source.remote.SearchLocationListEntity;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.NewsItem;
import at.renrovia.etfdatasource.domain.NotificationItem;
import at.renrovia.etfdatasource.domain.PlugInfoItem;
import at.renrovia.etfdatasource.domain.PlugItem;
import at.renrovia.etfdatasource.domain.ReviewItem;
import at.renrovia.etfdatasource.domain.UserAuthItem;
import at.renrovia.etfdatasource.domain.UserItem;
import at.renrovia.generated.api.data.ETFDataSource;
import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.data.ContractsEntity;
import at.renrovia.mobilitydatasource.data.MobilityDataSource;
import at.renrovia.mobilitydatasource.domain.CdrExistingItem;
import at.renrovia.mobilitydatasource.domain.ChargingDetailsItem;
import at.renrovia.mobilitydatasource.domain.ChargingResultItem;
import at.renrovia.mobilitydatasource.domain.ContractDataValidItem;
import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractLabelItem;
import at.renrovia.mobilitydatasource.domain.InvoiceItem;
import at.renrovia.mobilitydatasource.domain.IssLoginItem;
import at.renrovia.mobilitydatasource.domain.MobilityUserItem;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melvitra.support.authentication.UserAuthData;
import com.melvitra.support.authentication.UserAuthMapper;
import com.melvitra.support.authentication.UserAuthenticationFactory;
import com.melvitra.support.authentication.UserAuthenticationHandler;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;
import com.melvitra.support.webservices.v2.ListLoadedCallback;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Most methods answer through callbacks and pass their arguments on unchanged. The rest add
 * session handling, caching or contract bookkeeping on top of the four sources created in the
 * constructor.
 */
class RepositoryImpl implements Repository {

    private final MobilityDataSource mobilityDataSource;
    private final ETFDataSource etfDataSource;
    private final RemoteDataSource remoteDataSource;
    private final ETFMobilityDatabaseDataSource databaseDataSource;
    /**
     * Holds the ETF session (access id and token). Its state changes refresh push registration.
     */
    private final UserAuthenticationHandler<ETFUserAuthImpl> etfUserAuthenticationHandler;
    /**
     * Holds the mobility session, which may exist without any login data when only contracts were
     * added. When the session ends, contract data is cleared and the app is sent to the
     * authentication screen.
     */
    private final UserAuthenticationHandler<MobilityUserAuthImpl> mobilityUserAuthUserAuthenticationHandler;

    /**
     * The data sources are created before the handlers because the mobility listener uses
     * `databaseDataSource` and `mobilityUser()` whenever it fires.
     */
    RepositoryImpl(Context applicationContext) {
        etfDataSource = new ETFDataSource(applicationContext.getString(R.string.webservice_url), applicationContext.getString(R.string.push_client_id));
        remoteDataSource = new RemoteDataSource(applicationContext);
        databaseDataSource = new ETFMobilityDatabaseDataSource();
        mobilityDataSource = new MobilityDataSource(applicationContext.getString(R.string.mobility_charging_token), applicationContext.getString(R.string.mobility_webservice_url));
        // Both handlers are built with version 1.0, and each mapper passes that version to
        // `GsonBuilder.setVersion`. Fields marked with `@Since` above 1.0 are therefore left out
        // of the stored JSON.
        etfUserAuthenticationHandler = UserAuthenticationFactory.create(ETFUserAuthImpl.class)
                .build(applicationContext, 1.0, new ETFUserAuthMapper());
        // Any ETF login or logout makes the application update its push registration.
        etfUserAuthenticationHandler.addStateChangeListener(() -> ETFMobilityApplication.get().updatePush());
        mobilityUserAuthUserAuthenticationHandler = UserAuthenticationFactory.create(MobilityUserAuthImpl.class)
                .build(applicationContext, 1.0, new MobilityUserAuthMapper());
        // Fires on every mobility session change. Push registration is refreshed first, and the
        // session is checked afterwards.
        mobilityUserAuthUserAuthenticationHandler.addStateChangeListener(() -> {
            ETFMobilityApplication.get().updatePush();
            // A null user means the handler reports no mobility login. Stored contract data is
            // cleared, every activity in the current task is finished, and the authentication
            // screen is started as a fresh entry point.
            if (mobilityUser() == null) {
                databaseDataSource.clearContractData();
                ETFMobilityApplication.get().navigator().getActivity().finishAffinity();
                ETFMobilityApplication.get().navigator().startActivity(AuthenticationActivity.class, null);
            }
        });
    }

    @Override
    public void getListOfChargingStations(String accessId, String token, Double latitude, Double longitude, Double north, Double south, Double east, Double west, FilterItem attributeSearch, ListLoadedCallback<ChargingStationItem> callback) {
        // The caller's id and token are used only when no ETF session exists. For example, a call
        // with "guest"/"t0" while logged in as user 42 goes out with user 42's stored id and
        // token.
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.getListOfChargingStations(id, accessToken, latitude, longitude, north, south, east, west, attributeSearch, callback);
    }

    @Override
    public void getDetailOfChargingStation(String accessId, String token, String stationId, DetailLoadedCallback<ChargingStationItem> callback) {
        // Same credential override as `getListOfChargingStations`. The session values win whenever
        // `isLoggedIn()` is true.
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.getDetailOfChargingStation(id, accessToken, stationId, callback);
    }

    @Override
    public void getAddedChargingStations(String accessId, String token, ListLoadedCallback<ChargingStationItem> callback) {
        // Credentials are chosen the same way here. The locals are declared in the opposite order,
        // which has no effect.
        String accessToken = token;
        String id = accessId;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.getAddedChargingStations(id, accessToken, callback);
    }

    @Override
    public void checkChargingStationsNearby(String accessId, String token, Double latitude, Double longitude, ListLoadedCallback<ChargingStationItem> callback) {
        String accessToken = token;
        String id = accessId;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.checkChargingStationsNearby(id, accessToken, latitude, longitude, callback);
    }

    @Override
    public void addChargingStation(String accessId, String token, ChargingStationItem item, PlainLoadedCallback callback) {
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.addChargingStation(id, accessToken, item, callback);
    }

    @Override
    public void updateChargingStation(String accessId, String token, String chargingStationId, ChargingStationItem item, PlainLoadedCallback callback) {
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.updateChargingStation(id, accessToken, chargingStationId, item, callback);
    }

    @Override
    public void verifyChargingStation(String accessId, String token, String chargingStationId, PlainLoadedCallback callback) {
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.verifyChargingStation(id, accessToken, chargingStationId, callback);
    }

    @Override
    public void addImageToChargingStation(String accessId, String token, String chargingStationId, RequestBody body, PlainLoadedCallback callback) {
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.addImageToChargingStation(id, accessToken, chargingStationId, body, callback);
    }

    @Override
    public void rateChargingStation(String accessId, String token, String chargingStationId, Boolean positiveReview, ReviewItem reviewItem, PlainLoadedCallback callback) {
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.rateChargingStation(id, accessToken, chargingStationId, positiveReview, reviewItem, callback);
    }

    @Override
    public void denyChargingStation(String accessId, String token, String chargingStationId, Boolean isChecked, String comment, PlainLoadedCallback callback) {
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.denyChargingStation(id, accessToken, chargingStationId, isChecked, comment, callback);
    }

    @Override
    public boolean isLoggedIn() {
        return etfUserAuthenticationHandler.userAuthentication() != null && etfUserAuthenticationHandler.userAuthentication().isLoggedIn();
    }

    @Override
    public void logout() {
        etfUserAuthenticationHandler.userAuthentication().logout(true);
    }

    @Override
    public UserAuthData etfUser() {
        return isLoggedIn() ? etfUserAuthenticationHandler.userAuthentication().userData() : null;
    }

    @Override
    public void loginETF(UserItem userItem, DetailLoadedCallback<UserAuthItem> callback) {
        etfDataSource.loginETF(userItem, (item, info) -> {
            if (info.isSuccessful()) {
                ETFUserAuthImpl etfUserAuth = new ETFUserAuthImpl(item.getId(), item.getAccessToken());
                etfUserAuthenticationHandler.userAuthentication().login(etfUserAuth);
            }
            callback.onItem(item, info);
        });
    }

    @Override
    public void getETFProfile(String accessId, String token, DetailLoadedCallback<UserItem> callback) {
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.getETFProfile(id, accessToken, callback);
    }

    @Override
    public void logout(String id, String token, PlainLoadedCallback callback) {
        if (isLoggedIn()) {
            String accessId = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            String accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
            etfDataSource.logout(accessId, accessToken, info -> {
                if (info.isSuccessful()) {
                    etfUserAuthenticationHandler.userAuthentication().logout(false);
                }
                callback.onLoaded(info);
            });
        } else {
            // With no session there is nothing to end on the server, so a made-up 200 "Ok" result
            // is returned and callers treat it as success.
            callback.onLoaded(createResponseInfo(200, "Ok"));
        }
    }

    @Override
    public void registerETF(UserItem userItem, DetailLoadedCallback<UserAuthItem> callback) {
        etfDataSource.registerETF(userItem, callback);
    }

    @Override
    public void uploadAvatar(String accessId, String token, RequestBody requestBody, PlainLoadedCallback callback) {
        String id = accessId;
        String accessToken = token;
        if (isLoggedIn()) {
            id = etfUserAuthenticationHandler.userAuthentication().userData().userId();
            accessToken = etfUserAuthenticationHandler.userAuthentication().userData().userToken();
        }
        etfDataSource.uploadAvatar(id, accessToken, requestBody, callback);
    }

    @Override
    public void startCharging(String userId, String userPassword, String connectorId, MobilityRepository.OnResult<ChargingResultItem> onResult) {
        mobilityDataSource.startCharging(userId, userPassword, connectorId, onResult);
    }

    @Override
    public void stopCharging(String evseId, String sessionId, MobilityRepository.OnResult<ChargingResultItem> result) {
        mobilityDataSource.stopCharging(evseId, sessionId, result);
    }

    @Override
    public void cdrForSessionExists(String sessionId, MobilityRepository.OnResult<CdrExistingItem> onResult) {
        mobilityDataSource.cdrForSessionExists(sessionId, onResult);
    }

    @Override
    public void getListOfPlugs(ListLoadedCallback<PlugItem> callback) {
        databaseDataSource.getListOfPlugs(new ListLoadedCallback<PlugItem>() {
            @Override
            public void onList(List<PlugItem> list, ListResponseInfo info) {
                if (list.isEmpty()) {
                    etfDataSource.getListOfPlugs((list1, info1) -> {
                        // Whatever list the web call returned is saved before the caller is
                        // answered, so the next call is served from the database.
                        databaseDataSource.savePlugs(list1);
                        callback.onList(list1, info1);
                    });
                } else {
                    callback.onList(list, info);
                }
            }
        });
    }

    @Override
    public void resetPassword(UserItem userItem, PlainLoadedCallback callback) {
        etfDataSource.resetPassword(userItem, callback);
    }

    @Override
    public void isContractDataValid(List<ContractItem> items, MobilityRepository.OnResult<ContractDataValidItem> onResult) {
        mobilityDataSource.isContractDataValid(items, onResult);
    }

    @Override
    public void getInvoices(String userId, String authCode, int offset, int limit, MobilityRepository.OnResult<InvoiceItem> onResult) {
        mobilityDataSource.getInvoices(userId, authCode, offset, limit, onResult);
    }

    @Override
    public void getInvoiceDetail(String invoiceId, String userId, String authCode, int offset, int limit, MobilityRepository.OnResult<ChargingDetailsItem> onResult) {
        mobilityDataSource.getInvoiceDetail(invoiceId, userId, authCode, offset, limit, onResult);
    }

    @Override
    public void getLogs(List<ContractItem> list, String from, String to, int offset, int limit, MobilityRepository.OnResult<ChargingDetailsItem> onResult) {
        mobilityDataSource.getLogs(list, from, to, offset, limit, onResult);
    }

    @Override
    public void addContractLabel(String contractId, String label, MobilityRepository.OnResult<ContractLabelItem> onResult) {
        mobilityDataSource.addContractLabel(contractId, label, onResult);
    }

    @Override
    public void deleteContractLabel(String contractId, String label, MobilityRepository.OnResult<ContractLabelItem> onResult) {
        mobilityDataSource.deleteContractLabel(contractId, label, onResult);
    }

    @Override
    public void updateContractLabel(String contractId, String oldLabel, String newLabel, MobilityRepository.OnResult<ContractLabelItem> onResult) {
        mobilityDataSource.updateContractLabel(contractId, oldLabel, newLabel, onResult);
    }

    @Override
    public void getContracts(MobilityRepository.OnListResult<ContractItem> onResult) {
        List<ContractItem> userContracts = new ArrayList<>(getUserContracts());
        getDeletedContracts((list, info) -> {
            for (ContractItem deleteItem : list) {
                // Each deleted item loops over a fresh copy of the list, so removing from
                // `userContracts` never changes the list being iterated. Removing during iteration
                // would throw `ConcurrentModificationException`.
                List<ContractItem> copyList = new ArrayList<>(userContracts);
                for (ContractItem contractItem : copyList) {
                    // Ids are matched exactly, case included. Every user contract with that id is
                    // removed, not just the first.
                    if (contractItem.contractId().equals(deleteItem.contractId())) {
                        userContracts.remove(contractItem);
                    }
                }
            }
            getAdditionalContracts((additionalContracts, info1) -> {
                // Additional contracts are appended after the filtering, so a deleted id that is
                // also stored as additional still appears once.
                userContracts.addAll(additionalContracts);
                onResult.onResult(new MobilityRepository.ResultBuilder<ContractItem>()
                        .with(userContracts)
                        .listResult());
            });

        });
    }

    private List<ContractItem> getUserContracts() {
        // Returns an empty list when there is no mobility session, so `getContracts` can always
        // make its mutable copy.
        if (mobilityUser() != null) {
            return mobilityUser().userContracts();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void mobilityLogin(String username, String password, MobilityRepository.OnResult<IssLoginItem> onResult) {
        mobilityDataSource.mobilityLogin(username, password, issLoginItem -> {
            if (issLoginItem.success()) {
                if (mobilityUser() != null) {
                    // Already logged in: drop additional contracts that now belong to the user
                    // and update the stored user data
                    getAdditionalContracts((list, listResultInfo) -> {
                        // The additional list from the database is changed in place and returned.
                        // Matching contracts are also removed from the database.
                        List<ContractItem> additionalContracts = removeAdditionallySavedUserContracts(issLoginItem.result().contracts(), list);
                        MobilityUserAuthImpl mobilityUserAuthImpl = new MobilityUserAuthImpl(issLoginItem.result(), additionalContracts);
                        // This update happens inside the database callback, so its timing relative
                        // to `onResult` depends on when that callback runs.
                        mobilityUserAuthUserAuthenticationHandler.userAuthentication().updateUserData(mobilityUserAuthImpl);
                    });
                } else {
                    MobilityUserAuthImpl mobilityUserAuth = new MobilityUserAuthImpl(issLoginItem.result());
                    mobilityUserAuthUserAuthenticationHandler.userAuthentication().login(mobilityUserAuth);
                }
            }
            // Runs after every login attempt, failed ones included, so the saved active contract
            // is checked against the current contract list.
            checkExistingActiveContract();
            onResult.onResult(issLoginItem);
        });
    }

    private List<ContractItem> removeAdditionallySavedUserContracts(List<ContractItem> userContracts, List<ContractItem> additionalContracts) {
        // Walks the list with an explicit iterator so that `iterator.remove()` can drop entries
        // safely mid-loop. For example, additional [C,D] with user contracts [A,D] leaves [C], and
        // D is removed from the database with its user-contract flag set to false.
        Iterator<ContractItem> iterator = additionalContracts.iterator();
        while (iterator.hasNext()) {
            ContractItem contractItem = iterator.next();
            for (ContractItem issUserContract : userContracts) {
                if (contractItem.contractId().equals(issUserContract.contractId())) {
                    iterator.remove();
                    databaseDataSource.removeContract(contractItem, false);
                }
            }
        }
        return additionalContracts;
    }

    private void checkExistingActiveContract() {
        // Keeps the saved active contract consistent with the merged list. If a saved active
        // contract is no longer found among the contracts, it is cleared and the method runs
        // again. On that second pass nothing is saved, so the first contract whose status reports
        // active is stored. Without a saved one, that first active contract is stored directly.
        getContracts(result -> {
            if (databaseDataSource.isActiveContractSaved()) {
                boolean activeContractValid = false;
                for (ContractItem item : result.listResult()) {
                    // Stops at the first contract the database reports as the active one. One
                    // match is enough to keep the saved choice.
                    if (databaseDataSource.isContractActive(item)) {
                        activeContractValid = true;
                        break;
                    }
                }
                if (!activeContractValid) {
                    databaseDataSource.clearActiveContract();
                    // Runs again after clearing, so the else branch can pick a replacement. Each
                    // pass starts a new `getContracts` request.
                    checkExistingActiveContract();
                }
            } else {
                // Guards against a null result, a null list or an empty list before searching. If
                // nothing is active, no active contract is saved.
                if (result != null && result.listResult() != null && !result.listResult().isEmpty()) {
                    for (ContractItem item : result.listResult()) {
                        if (item.contractStatus().isActive()) {
                            databaseDataSource.saveActiveContract(item);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void addContract(String userId, String authCode, MobilityRepository.OnResult<ContractDataValidItem> onResult) {
        mobilityDataSource.addContract(userId, authCode, contractDataValidItem -> {
            if (contractDataValidItem.success()) {
                if (!contractDataValidItem.result().contracts().isEmpty()) {
                    ContractItem item = contractDataValidItem.result().contracts().get(0);
                    if (item.contractStatus().statusCode() != 1 && item.contractStatus().statusCode() != 0) {
                        onResult.onResult(new MobilityRepository.ResultBuilder<ContractDataValidItem>()
                                .withError(item.contractStatus().statusCode(),
                                        contractDataValidItem.httpResponseCode(), "Invalid Contract")
                                .result());
                        // Returning here skips the final `onResult` call, so the caller receives
                        // only the error result and nothing is saved.
                        return;
                    }
                    // Wraps the contract together with the auth code, so the code is stored with
                    // the contract.
                    ContractsEntity contract = new ContractsEntity(item, authCode);
                    // Stores the contract in the database. The user-contract flag is computed by
                    // `checkIfUserContract`.
                    addContract(contract, false);
                    // An existing session gets this contract appended to its additional contracts.
                    // Without one, an anonymous session holding only this contract is started,
                    // which also fires the state listener.
                    if (mobilityUser() != null) {
                        MobilityUserAuthImpl mobilityUserAuth = new MobilityUserAuthImpl(mobilityUser(), contract);
                        mobilityUserAuthUserAuthenticationHandler.userAuthentication().updateUserData(mobilityUserAuth);
                    } else {
                        MobilityUserAuthImpl mobilityUserAuth = new MobilityUserAuthImpl(contract);
                        mobilityUserAuthUserAuthenticationHandler.userAuthentication().login(mobilityUserAuth);
                    }
                    checkExistingActiveContract();
                }
            }
            // Reached on failure, on success with no contracts, and after a successful add. In
            // each case the raw service result is passed back.
            onResult.onResult(contractDataValidItem);
        });
    }


    /**
     * Returns null while no mobility session is stored. Otherwise the stored user data is returned.
     */
    @Override
    public MobilityUserItem mobilityUser() {
        return mobilityUserAuthUserAuthenticationHandler.userAuthentication().isLoggedIn() ? mobilityUserAuthUserAuthenticationHandler.userAuthentication().userData() : null;
    }

    @Override
    public void saveActiveContract(ContractItem item) {
        databaseDataSource.saveActiveContract(item);
    }

    @Override
    public void saveActiveContract(String contractId) {
        getContracts(result -> {
            if (result.success() && !result.listResult().isEmpty()) {
                for (ContractItem item : result.listResult()) {
                    if (item.contractId().equalsIgnoreCase(contractId)) {
                        saveActiveContract(item);
                    }
                }
            }
        });
    }

    @Override
    public boolean isContractActive(ContractItem item) {
        return databaseDataSource.isContractActive(item);
    }

    @Override
    public void clearActiveContract() {
        databaseDataSource.clearActiveContract();
    }

    @Override
    public boolean isActiveContractSaved() {
        return databaseDataSource.isActiveContractSaved();
    }

    @Override
    public void getDeletedContracts(ListLoadedCallback<ContractItem> callback) {
        databaseDataSource.getDeletedContracts(callback);
    }

    @Override
    public void clearDeletedContracts() {
        databaseDataSource.clearDeletedContracts();
    }

    @Override
    public void getAdditionalContracts(ListLoadedCallback<ContractItem> callback) {
        databaseDataSource.getAdditionalContracts(callback);
    }

    @Override
    public void addContract(ContractItem item, boolean userContract) {
        databaseDataSource.addContract(item, checkIfUserContract(item));
    }

    @Override
    public void removeContract(ContractItem item, boolean skipAdditionalContracts) {
        if (databaseDataSource.isContractActive(item)) {
            databaseDataSource.clearActiveContract();
        }
        databaseDataSource.removeContract(item, checkIfUserContract(item));
        if (!skipAdditionalContracts) {
            getAdditionalContracts((list, info) -> {
                // Rebuilds the session data from the database's remaining additional contracts, so
                // the stored JSON matches the database.
                MobilityUserAuthImpl mobilityItem = new MobilityUserAuthImpl(mobilityUser(), list);
                mobilityUserAuthUserAuthenticationHandler.userAuthentication().updateUserData(mobilityItem);
            });
        }
        checkExistingActiveContract();
    }

    @Override
    public void removeContract(String contractId) {
        getContracts(result -> {
            if (result.success() && !result.listResult().isEmpty()) {
                for (ContractItem item : result.listResult()) {
                    if (item.contractId().equalsIgnoreCase(contractId)) {
                        removeContract(item, false);
                    }
                }
            }
        });
    }

    private boolean checkIfUserContract(ContractItem item) {
        // Returns true only if a mobility session exists and one of its user contracts has exactly
        // the same id, case included. For example, "ab1" does not match "AB1" here, although it
        // would in `saveActiveContract(String)`.
        if (mobilityUser() != null && !mobilityUser().userContracts().isEmpty()) {
            for (ContractItem userContract : mobilityUser().userContracts()) {
                if (item.contractId().equals(userContract.contractId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getNews(Integer start, Integer amount, ListLoadedCallback<NewsItem> callback) {
        etfDataSource.getNews(start, amount, callback);
    }

    @Override
    public void getNotifications(Integer start, Integer amount, ListLoadedCallback<NotificationItem> callback) {
        etfDataSource.getNotifications(start, amount, callback);
    }

    @Override
    public void getPlugOptions(DetailLoadedCallback<PlugInfoItem> callback) {
        databaseDataSource.getPlugOptions(new DetailLoadedCallback<PlugInfoItem>() {
            @Override
            public void onItem(PlugInfoItem item, DetailResponseInfo info) {
                if (item == null) {
                    etfDataSource.getPlugOptions((item1, info1) -> {
                        databaseDataSource.savePlugItem(item1);
                        callback.onItem(item1, info1);
                    });
                } else {
                    callback.onItem(item, info);
                }
            }
        });
    }

    /**
     * Builds a plain response where 200 means success and the HTTP code also serves as the melvitra
     * status code. For example, 404 makes isSuccessful false and failed true.
     */
    private PlainLoadedCallback.PlainResponseInfo createResponseInfo(int httpResponse, String errorMessage) {
        return new PlainLoadedCallback.PlainResponseInfo() {
            @Override
            public int httpStatusCode() {
                return httpResponse;
            }

            @Override
            public int melvitraStatusCode() {
                return httpResponse;
            }

            @Override
            public String errorMessage() {
                return errorMessage;
            }

            @Override
            public boolean isSuccessful() {
                return httpResponse == 200;
            }

            @Override
            public boolean failed() {
                return !isSuccessful();
            }
        };
    }


    @Override
    public void fetchSearchedLocation(String placeId,
                                      AutocompleteSessionToken token,
                                      MapsDataSource.OnResult<SearchLocationEntity> callback) {
        remoteDataSource.fetchSearchedLocation(placeId, token, callback);
    }

    @Override
    public void searchLocation(String text,
                               AutocompleteSessionToken token,
                               MapsDataSource.OnResult<SearchLocationListEntity> callback) {
        remoteDataSource.searchLocation(text, token, callback);
    }

    @Override
    public void loadRoute(String startLatLng,
                          String endLatLng,
                          String apiKey,
                          MapsDataSource.OnResult<RouteListEntity> callback) {
        remoteDataSource.loadRoute(startLatLng, endLatLng, apiKey, callback);
    }

    @Override
    public void savePlugs(List<PlugItem> list) {
        databaseDataSource.savePlugs(list);
    }

    @Override
    public void savePlugItem(PlugInfoItem item) {
        databaseDataSource.savePlugItem(item);
    }

    @Override
    public void deletePlugs(PlainLoadedCallback callback) {
        databaseDataSource.deletePlugs(callback);
    }

    @Override
    public void deletePlugItem(PlainLoadedCallback callback) {
        databaseDataSource.deletePlugItem(callback);
    }

    @Override
    public void saveFilter(FilterItem filter, PlainLoadedCallback callback) {
        databaseDataSource.saveFilter(filter, callback);
    }

    @Override
    public void resetFilter(PlainLoadedCallback callback) {
        databaseDataSource.resetFilter(callback);
    }

    @Override
    public void loadFilter(DetailLoadedCallback<FilterItem> callback) {
        databaseDataSource.loadFilter(callback);
    }

    @Override
    public void saveFavorite(ChargingStationItem item) {
        databaseDataSource.saveFavorite(item);
    }

    @Override
    public void loadFavorites(ListLoadedCallback<ChargingStationItem> callback) {
        databaseDataSource.loadFavorites(callback);
    }

    @Override
    public void removeFavorite(ChargingStationItem item) {
        databaseDataSource.removeFavorite(item);
    }

    @Override
    public boolean isFavorite(ChargingStationItem item) {
        return databaseDataSource.isFavorite(item);
    }

    /**
     * Builds a new Gson with the handler's version on each call. Gson reads and writes the private
     * fields by their names, so renaming `accessId` or `token` would stop earlier stored sessions
     * from loading.
     */
    private static class ETFUserAuthMapper implements UserAuthMapper<ETFUserAuthImpl> {
        @Override
        public String toJson(double version, ETFUserAuthImpl userAuth) {
            return new GsonBuilder()
                    .setVersion(version)
                    .create()
                    .toJson(userAuth);
        }

        @Override
        public ETFUserAuthImpl fromJson(double version, String json) {
            return new GsonBuilder()
                    .setVersion(version)
                    .create()
                    .fromJson(json, ETFUserAuthImpl.class);
        }
    }

    /**
     * Holds the id and access token returned by `loginETF`. `userId()` and `userToken()` expose
     * them for the credential overrides.
     */
    public static class ETFUserAuthImpl implements UserAuthData {

        private String accessId;
        private String token;

        ETFUserAuthImpl(String accessId, String token) {
            this.accessId = accessId;
            this.token = token;
        }

        @Override
        public String userId() {
            return accessId;
        }

        @Override
        public String userToken() {
            return token;
        }
    }

    /**
     * Keeps both contract lists as JSON strings, so Gson can save the whole session as plain
     * fields. Each getter decodes a new list, so editing a returned list never changes the
     * session. Use a new instance and `updateUserData` instead.
     */
    public static class MobilityUserAuthImpl implements MobilityUserItem {

        private final String salutation;
        private final String firstName;
        private final String lastName;
        /**
         * A null value means no user contracts. The getter then returns an empty list, because
         * Gson returns null for null input.
         */
        private final String userContracts;
        private final String additionalContracts;

        /**
         * Used after a first login. The login's contracts become the user contracts, and there are
         * no additional contracts.
         */
        public MobilityUserAuthImpl(IssLoginItem issLoginItem) {
            salutation = issLoginItem.customerSalutation();
            firstName = issLoginItem.customerName1();
            lastName = issLoginItem.customerName2();
            userContracts = new Gson().toJson(issLoginItem.contracts());
            additionalContracts = null;
        }

        /**
         * Creates an anonymous session holding a single additional contract. `isAnonymous` is true
         * for it, because all names and the user contracts are empty.
         */
        public MobilityUserAuthImpl(ContractItem newContract) {
            salutation = null;
            firstName = null;
            lastName = null;
            userContracts = null;
            List<ContractItem> contractItemList = new ArrayList<>();
            contractItemList.add(newContract);
            additionalContracts = new Gson().toJson(contractItemList);
        }

        /**
         * Each additional contract is re-wrapped as a `ContractsEntity` with its pin. The JSON
         * then holds that concrete class, which is the type the getters decode.
         */
        public MobilityUserAuthImpl(IssLoginItem issLoginItem, List<ContractItem> additionalContracts) {
            salutation = issLoginItem.customerSalutation();
            firstName = issLoginItem.customerName1();
            lastName = issLoginItem.customerName2();
            userContracts = new Gson().toJson(issLoginItem.contracts());
            List<ContractItem> copy = new ArrayList<>();
            for (ContractItem item : additionalContracts) {
                copy.add(new ContractsEntity(item, item.contractPin()));
            }
            this.additionalContracts = new Gson().toJson(copy);
        }

        /**
         * Copies the existing session and appends `newContract` to its decoded additional
         * contracts. The new contract is added as given, without re-wrapping.
         */
        public MobilityUserAuthImpl(MobilityUserItem userData, ContractItem newContract) {
            salutation = userData.salutation();
            firstName = userData.firstName();
            lastName = userData.lastName();
            userContracts = new Gson().toJson(userData.userContracts());
            List<ContractItem> copy = new ArrayList<>(userData.additionalContracts());
            copy.add(newContract);
            this.additionalContracts = new Gson().toJson(copy);
        }

        /**
         * Keeps the user's names and user contracts but replaces the additional contracts with the
         * given list, re-wrapped as in the login constructor.
         */
        public MobilityUserAuthImpl(MobilityUserItem user, List<ContractItem> additionalContracts) {
            salutation = user.salutation();
            firstName = user.firstName();
            lastName = user.lastName();
            userContracts = new Gson().toJson(user.userContracts());
            List<ContractItem> copy = new ArrayList<>();
            for (ContractItem item : additionalContracts) {
                copy.add(new ContractsEntity(item, item.contractPin()));
            }
            this.additionalContracts = new Gson().toJson(copy);
        }

        /**
         * Anonymous like the single-contract constructor, but it takes a whole list of additional
         * contracts.
         */
        public MobilityUserAuthImpl(List<ContractItem> additionalContracts) {
            salutation = null;
            firstName = null;
            lastName = null;
            userContracts = null;
            List<ContractItem> copy = new ArrayList<>();
            for (ContractItem item : additionalContracts) {
                copy.add(new ContractsEntity(item, item.contractPin()));
            }
            this.additionalContracts = new Gson().toJson(copy);
        }

        @Override
        public String salutation() {
            return salutation;
        }

        @Override
        public String firstName() {
            return firstName;
        }

        @Override
        public String lastName() {
            return lastName;
        }

        @Override
        public List<ContractItem> userContracts() {
            // Decodes as `List<ContractsEntity>` through a `TypeToken`. Gson otherwise cannot
            // rebuild the elements, because `ContractItem` is used here as an element type with no
            // known concrete class.
            List<ContractItem> list = new Gson().fromJson(userContracts, new TypeToken<List<ContractsEntity>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        }

        @Override
        public List<ContractItem> additionalContracts() {
            List<ContractItem> list = new Gson().fromJson(additionalContracts, new TypeToken<List<ContractsEntity>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        }

        @Override
        public boolean isAnonymous() {
            return TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)
                    && TextUtils.isEmpty(salutation) && userContracts().isEmpty();
        }

        @Override
        public String userId() {
            return null;
        }

        @Override
        public String userToken() {
            return null;
        }
    }

    /**
     * Same scheme as the ETF mapper. The five private fields are the stored form, so renaming them
     * would break loading earlier sessions.
     */
    private static class MobilityUserAuthMapper implements UserAuthMapper<MobilityUserAuthImpl> {
        @Override
        public String toJson(double version, MobilityUserAuthImpl userAuth) {
            return new GsonBuilder()
                    .setVersion(version)
                    .create()
                    .toJson(userAuth);
        }

        @Override
        public MobilityUserAuthImpl fromJson(double version, String json) {
            return new GsonBuilder()
                    .setVersion(version)
                    .create()
                    .fromJson(json, MobilityUserAuthImpl.class);
        }
    }

}
