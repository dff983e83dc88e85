/*
 * Implements the mobility repository by turning each call into an asynchronous HTTP request
 * through a Retrofit interface. Construction builds one OkHttp client and one Gson instance, then
 * binds both to the base URL. After that, each implemented operation asks
 * MobilityRequestBodyCreator for a request entity, passes it to the matching MobilityApi method,
 * and enqueues the call with a callback that wraps the caller's listener. The methods return at
 * once and report results only through that listener. The charging token given at construction
 * goes into the start and stop charging bodies, and most other bodies carry the value of
 * IpAddressUtil.getIPAddress(true).
 */
package at.renrovia.mobilitydatasource.data;

import android.text.TextUtils;

import at.renrovia.mobilitydatasource.MobilityRepository;
import at.renrovia.mobilitydatasource.common.IpAddressUtil;
import at.renrovia.mobilitydatasource.domain.CdrExistingItem;
import at.renrovia.mobilitydatasource.domain.ChargingDetailsItem;
import at.renrovia.mobilitydatasource.domain.ChargingResultItem;
import at.renrovia.mobilitydatasource.domain.ContractDataValidItem;
import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.ContractLabelItem;
import at.renrovia.mobilitydatasource.domain.InvoiceItem;
import at.renrovia.mobilitydatasource.domain.IssLoginItem;
import at.renrovia.mobilitydatasource.domain.MobilityUserItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * MobilityRepository implementation to be used for calls to the mobility endpoint.
 */
public class MobilityDataSource implements MobilityRepository {

    private static final String TAG = "MobilityDataSource";
    /**
     * Applied to connecting and to reading separately: a connection may take up to 30 seconds, and
     * each read may wait up to 30 seconds for data before the call fails.
     */
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Set by setupEndpoint during construction; a final field could not be assigned inside that
     * helper method.
     */
    private MobilityApi api;
    /**
     * Field initializers run before the constructor body, so the client and Gson already exist
     * when setupEndpoint reads them. Moving these assignments into the constructor after
     * setupEndpoint would hand Retrofit null values.
     */
    private final OkHttpClient okHttpClient = configureOkHttpClient();
    private final Gson gson = configureGson();
    private final String chargingToken;
    private final MobilityRequestBodyCreator requestBodyCreator;

    /**
     * baseUrl goes straight to Retrofit, which throws for a null or malformed URL or for a path
     * not ending in a slash, so construction fails in those cases.
     */
    public MobilityDataSource(String chargingToken, String baseUrl) {
        this.chargingToken = chargingToken;
        requestBodyCreator = new MobilityRequestBodyCreator();
        setupEndpoint(baseUrl);
    }


    private void setupEndpoint(String endpoint) {
        api = new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(MobilityApi.class);
    }

    /**
     * Every call shares this one client. BASIC logging records each request line and the response
     * code, time and size, without headers or bodies.
     */
    private OkHttpClient configureOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        final HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logger);
        return builder.build();
    }

    /**
     * The modifier list replaces Gson's default exclusion, so final fields are skipped along with
     * static and transient ones. A request entity field declared final would be silently left out
     * of the JSON.
     */
    private Gson configureGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(MobilityApiResponse.class, new MobilityApiResponseDeserializer<>());
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        return gsonBuilder.create();
    }

    @Override
    public MobilityUserItem mobilityUser() {
        return null;
    }

    @Override
    public void getContracts(OnListResult<ContractItem> onResult) {
    }

    @Override
    public void startCharging(String evcoId, String pin, String evseId, OnResult<ChargingResultItem> onResult) {
        // Unlike the stop request, the start body also carries the IpAddressUtil value. Both
        // charging calls complete through MobilityChargingCallback rather than MobilityCallback.
        api.startCharging(requestBodyCreator.startChargingBody(evcoId, pin, evseId, IpAddressUtil.getIPAddress(true), chargingToken))
                .enqueue(new MobilityChargingCallback<>(onResult));
    }

    @Override
    public void stopCharging(String evseId, String sessionId, OnResult<ChargingResultItem> onResult) {
        api.stopCharging(requestBodyCreator.stopChargingBody(evseId, sessionId, chargingToken))
                .enqueue(new MobilityChargingCallback<>(onResult));
    }

    @Override
    public void cdrForSessionExists(String sessionId, OnResult<CdrExistingItem> onResult) {
        api.cdrForSessionExists(sessionId).enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void addContract(String contractId, String contractPin, OnResult<ContractDataValidItem> onResult) {
        // Uses the same endpoint as isContractDataValid, but the body holds only this one id and
        // pin pair.
        api.isContractValid(requestBodyCreator.contractLoginBody(contractId, contractPin, IpAddressUtil.getIPAddress(true)))
                .enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void isContractDataValid(List<ContractItem> contracts, OnResult<ContractDataValidItem> onResult) {
        api.isContractValid(requestBodyCreator.contractDataValidBody(contracts, IpAddressUtil.getIPAddress(true)))
                .enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void getInvoices(String evcoId, String pin, int offset, int limit, OnResult<InvoiceItem> onResult) {
        api.getInvoices(requestBodyCreator.invoiceBody(evcoId, pin, offset, limit, IpAddressUtil.getIPAddress(true)))
                .enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void getInvoiceDetail(String invoiceId, String evcoId, String pin, int offset, int limit, OnResult<ChargingDetailsItem> onResult) {
        api.getInvoiceDetail(requestBodyCreator.invoiceDetailBody(invoiceId, evcoId, pin, offset, limit, IpAddressUtil.getIPAddress(true)))
                .enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void getLogs(List<ContractItem> contracts, String actualLogDateFrom, String actualLogDateTo, int offset, int limit, OnResult<ChargingDetailsItem> onResult) {
        // TextUtils.isEmpty is true for null and for "". The unfiltered request is sent only when
        // both dates are empty. If either one is set, for example a from date with an empty to
        // date, the filtered request is used and the empty bound is passed on unchanged.
        if (TextUtils.isEmpty(actualLogDateFrom) && TextUtils.isEmpty(actualLogDateTo))
            api.getLogs(requestBodyCreator.logsBody(contracts, offset, limit, IpAddressUtil.getIPAddress(true)))
                    .enqueue(new MobilityCallback<>(onResult));
        else
            api.getLogsFiltered(requestBodyCreator.logsFilteredBody(contracts, actualLogDateFrom, actualLogDateTo, offset, limit, IpAddressUtil.getIPAddress(true)))
                    .enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void addContractLabel(String evcoId, String label, OnResult<ContractLabelItem> onResult) {
        api.addLabel(requestBodyCreator.addLabelBody(evcoId, label)).enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void deleteContractLabel(String evcoId, String label, OnResult<ContractLabelItem> onResult) {
        api.deleteLabel(requestBodyCreator.deleteLabelBody(evcoId, label)).enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void updateContractLabel(String evcoId, String oldLabel, String newLabel, OnResult<ContractLabelItem> onResult) {
        api.updateLabel(requestBodyCreator.updateLabelBody(evcoId, oldLabel, newLabel)).enqueue(new MobilityCallback<>(onResult));
    }

    @Override
    public void mobilityLogin(String username, String password, OnResult<IssLoginItem> onResult) {
        api.login(requestBodyCreator.issLoginBody(username, password, IpAddressUtil.getIPAddress(true))).enqueue(new MobilityCallback<>(onResult));
    }
}
