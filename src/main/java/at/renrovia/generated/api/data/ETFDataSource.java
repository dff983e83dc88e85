/*
 * Implements the repository by turning each call into an asynchronous Retrofit request on one of
 * five service interfaces, all built from a single ApiClient. Domain items are converted to wire
 * models by the mapper fields before sending, every request carries API_TOKEN as its first
 * argument, and most signed-in calls also pass accessId and token. No result is returned directly:
 * each Call is enqueued with a list, detail or plain response callback that passes the outcome to
 * the caller's callback. The constructor creates every service field, so it must finish before any
 * request method runs.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.ETFRepository;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.NewsItem;
import at.renrovia.etfdatasource.domain.NotificationItem;
import at.renrovia.etfdatasource.domain.PlugInfoItem;
import at.renrovia.etfdatasource.domain.PlugItem;
import at.renrovia.etfdatasource.domain.ReviewItem;
import at.renrovia.etfdatasource.domain.UserAuthItem;
import at.renrovia.etfdatasource.domain.UserItem;
import at.renrovia.generated.api.ApiClient;

import com.melvitra.support.authentication.UserAuthData;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;
import com.melvitra.support.webservices.v2.ListLoadedCallback;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;
import com.melvitra.support.webservices.v2.data.DetailResponseCallback;
import com.melvitra.support.webservices.v2.data.ListResponseCallback;
import com.melvitra.support.webservices.v2.data.PlainResponseCallback;

import java.math.BigDecimal;

import okhttp3.RequestBody;

public class ETFDataSource implements ETFRepository {

    /**
     * Passed as the first argument of every service call in this class; NewsApi sends it in the
     * x-api-key header.
     */
    private static final String API_TOKEN = "YOUR_API_KEY";
    private static final String TAG = "ETFDataSource";
    /**
     * Kept from the constructor and sent only with notification requests.
     */
    private final String clientId;
    private ApiClient apiClient;

    private ChargingStationApi stationApi;
    /**
     * Converts a UserItem for login, registration and password reset.
     */
    private UserMapper userMapper = new UserMapper();
    private ReviewMapper reviewMapper = new ReviewMapper();

    /**
     * Turns the optional filter of station list requests into a FilterModel; a null filter becomes
     * an empty model.
     */
    private FilterMapper filterMapper = new FilterMapper();
    private PlugsApi plugsApi;
    private NewsApi newsApi;

    private NotificationsApi notificationsApi;
    private AccountApi accountApi;

    /**
     * Converts stations for both add and update requests.
     */
    private ChargingStationMapper stationMapper = new ChargingStationMapper();

    public ETFDataSource(String baseUrl, String clientId) {
        this.apiClient = new ApiClient(baseUrl);
        // Runs before the createService calls below, which all use the same apiClient.
        apiClient.createDefaultAdapter(baseUrl);
        accountApi = apiClient.createService(AccountApi.class);

        stationApi = apiClient.createService(ChargingStationApi.class);

        newsApi = apiClient.createService(NewsApi.class);
        notificationsApi = apiClient.createService(NotificationsApi.class);
        plugsApi = apiClient.createService(PlugsApi.class);

        this.clientId = clientId;

    }

    @Override
    public void getListOfChargingStations(String accessId, String token, Double latitude, Double longitude, Double north, Double south, Double east, Double west, FilterItem filter, ListLoadedCallback<ChargingStationItem> callback) {
        // Latitude and longitude are optional: a null stays null in the request, while a value
        // such as 48.2 becomes BigDecimal 48.2 through its Double string form.
        BigDecimal lat = null;
        if (latitude != null) lat = BigDecimal.valueOf(latitude);
        BigDecimal lng = null;
        if (longitude != null) lng = BigDecimal.valueOf(longitude);
        // The four bounds are unboxed by BigDecimal.valueOf, so a null north, south, east or west
        // throws NullPointerException before any request is sent.
        stationApi.getChargingStations(API_TOKEN, lat, lng, BigDecimal.valueOf(north), BigDecimal.valueOf(south), BigDecimal.valueOf(east), BigDecimal.valueOf(west), accessId, token, filterMapper.transform(filter)).enqueue(new ListResponseCallback<ChargingStationItem>(false, callback));
    }

    @Override
    public void getDetailOfChargingStation(String accessId, String token, String id, DetailLoadedCallback<ChargingStationItem> callback) {
        stationApi.getChargingStation(API_TOKEN, id, accessId, token).enqueue(new DetailResponseCallback<ChargingStationItem>(false, callback));
    }

    @Override
    public void getAddedChargingStations(String accessId, String token, ListLoadedCallback<ChargingStationItem> callback) {
        stationApi.getAddedChargingStations(API_TOKEN, accessId, token).enqueue(new ListResponseCallback<ChargingStationItem>(false, callback));
    }

    @Override
    public void checkChargingStationsNearby(String accessId, String token, Double latitude, Double longitude, ListLoadedCallback<ChargingStationItem> callback) {
        // Unlike the list query, both coordinates are required here; a null one throws
        // NullPointerException on unboxing.
        stationApi.chargingStationExists(API_TOKEN, accessId, token, BigDecimal.valueOf(latitude), BigDecimal.valueOf(longitude)).enqueue(new ListResponseCallback<ChargingStationItem>(false, callback));
    }

    @Override
    public void addChargingStation(String accessId, String token, ChargingStationItem chargingStation, PlainLoadedCallback callback) {
        stationApi.addChargingStation(API_TOKEN, accessId, token, stationMapper.transform(chargingStation)).enqueue(new PlainResponseCallback(callback));

    }

    @Override
    public void updateChargingStation(String accessId, String token, String id, ChargingStationItem chargingStation, PlainLoadedCallback callback) {
        // The station id goes after the mapped body in this service signature, not beside accessId
        // and token as in verify.
        stationApi.updateChargingStation(API_TOKEN, accessId, token, stationMapper.transform(chargingStation), id).enqueue(new PlainResponseCallback(callback));
    }

    @Override
    public void verifyChargingStation(String accessId, String token, String id, PlainLoadedCallback callback) {
        stationApi.verifyChargingStation(API_TOKEN, accessId, token, id).enqueue(new PlainResponseCallback(callback));

    }

    @Override
    public void addImageToChargingStation(String accessId, String token, String id, RequestBody image, PlainLoadedCallback callback) {
        // The image body is passed through unchanged, and the station id follows it.
        stationApi.uploadImageForChargingStation(API_TOKEN, accessId, token, image, id).enqueue(new PlainResponseCallback(callback));
    }

    @Override
    public void rateChargingStation(String accessId, String token, String chargingStationId, Boolean up, ReviewItem review, PlainLoadedCallback callback) {
        // up is passed through as given, alongside the review converted by reviewMapper.
        stationApi.rateChargingStation(API_TOKEN, accessId, token, reviewMapper.transform(review), chargingStationId, up).enqueue(new PlainResponseCallback(callback));
    }

    @Override
    public void denyChargingStation(String accessId, String token, String id, Boolean alreadyExists, String explanation, PlainLoadedCallback callback) {
        stationApi.denyChargingStation(API_TOKEN, accessId, token, id, alreadyExists, explanation).enqueue(new PlainResponseCallback(callback));
    }

    @Override
    public UserAuthData etfUser() {
        return null;
    }

    @Override
    public void loginETF(UserItem userItem, DetailLoadedCallback<UserAuthItem> callback) {
        // Login needs no accessId or token; only the mapped user item is sent.
        accountApi.login(API_TOKEN, userMapper.transform(userItem)).enqueue(new DetailResponseCallback<UserAuthItem>(callback));
    }

    @Override
    public void registerETF(UserItem userItem, DetailLoadedCallback<UserAuthItem> callback) {
        accountApi.register(API_TOKEN, userMapper.transform(userItem)).enqueue(new DetailResponseCallback<>(callback));
    }

    @Override
    public void getETFProfile(String accessId, String token, DetailLoadedCallback<UserItem> callback) {
        accountApi.getAccount(API_TOKEN, accessId, token).enqueue(new DetailResponseCallback<>(callback));
    }

    @Override
    public void logout(String accessId, String token, PlainLoadedCallback callback) {
        accountApi.logout(API_TOKEN, accessId, token).enqueue(new PlainResponseCallback(callback));
    }


    @Override
    public void resetPassword(UserItem userItem, PlainLoadedCallback callback) {
        accountApi.pwdreset(API_TOKEN, userMapper.transform(userItem)).enqueue(new PlainResponseCallback(callback));
    }

    @Override
    public void uploadAvatar(String accessId, String token, RequestBody upload, PlainLoadedCallback callback) {
        accountApi.accountProfileImagePost(API_TOKEN, accessId, token, upload).enqueue(new PlainResponseCallback(callback));
    }

    /**
     * offset and limit travel as the query parameters of NewsApi.getNews.
     */
    @Override
    public void getNews(Integer offset, Integer limit, ListLoadedCallback<NewsItem> callback) {
        newsApi.getNews(API_TOKEN, offset, limit).enqueue(new ListResponseCallback(false, callback));
    }

    @Override
    public void getNotifications(Integer offset, Integer limit, ListLoadedCallback<NotificationItem> callback) {
        // Notifications are the only requests here that carry clientId.
        notificationsApi.getNotifications(API_TOKEN, clientId, offset, limit).enqueue(new ListResponseCallback(false, callback));
    }

    @Override
    public void getListOfPlugs(ListLoadedCallback<PlugItem> callBack) {
        plugsApi.getPlugs(API_TOKEN).enqueue(new ListResponseCallback(false, callBack));
    }

    @Override
    public void getPlugOptions(DetailLoadedCallback<PlugInfoItem> callBack) {
        // Plug options are always requested with the fixed value "de".
        plugsApi.getPlugInfos(API_TOKEN, "de").enqueue(new DetailResponseCallback<>(callBack));
    }

}
