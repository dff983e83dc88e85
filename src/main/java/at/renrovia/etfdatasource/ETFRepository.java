package at.renrovia.etfdatasource;

import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.NewsItem;
import at.renrovia.etfdatasource.domain.NotificationItem;
import at.renrovia.etfdatasource.domain.ReviewItem;
import at.renrovia.etfdatasource.domain.UserAuthItem;
import at.renrovia.etfdatasource.domain.UserItem;
import at.renrovia.etfdatasource.source.PlugDataSource;

import com.melvitra.support.authentication.UserAuthData;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;
import com.melvitra.support.webservices.v2.ListLoadedCallback;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import okhttp3.RequestBody;

/**
 * The ETF backend: stations, account, news and notifications. accessId and token are the signed-in
 * user's id and access token (null while logged out). Results arrive only through the callbacks.
 */
public interface ETFRepository extends PlugDataSource {

    /**
     * latitude and longitude may be null; north, south, east and west are the visible bounds.
     */
    void getListOfChargingStations(String accessId, String token, Double latitude, Double longitude, Double north, Double south, Double east, Double west, FilterItem filter, ListLoadedCallback<ChargingStationItem> callback);

    void getDetailOfChargingStation(String accessId, String token, String stationId, DetailLoadedCallback<ChargingStationItem> callback);

    void getAddedChargingStations(String accessId, String token, ListLoadedCallback<ChargingStationItem> callback);

    void checkChargingStationsNearby(String accessId, String token, Double latitude, Double longitude, ListLoadedCallback<ChargingStationItem> callback);

    void addChargingStation(String accessId, String token, ChargingStationItem item, PlainLoadedCallback callback);

    void updateChargingStation(String accessId, String token, String stationId, ChargingStationItem item, PlainLoadedCallback callback);

    void verifyChargingStation(String accessId, String token, String stationId, PlainLoadedCallback callback);

    void addImageToChargingStation(String accessId, String token, String stationId, RequestBody image, PlainLoadedCallback callback);

    /**
     * positive is true for a positive, false for a negative rating and null for a comment only.
     */
    void rateChargingStation(String accessId, String token, String stationId, Boolean positive, ReviewItem review, PlainLoadedCallback callback);

    void denyChargingStation(String accessId, String token, String stationId, Boolean doesExist, String comment, PlainLoadedCallback callback);

    /**
     * The signed-in ETF user, or null when logged out.
     */
    UserAuthData etfUser();

    void loginETF(UserItem user, DetailLoadedCallback<UserAuthItem> callback);

    void registerETF(UserItem user, DetailLoadedCallback<UserAuthItem> callback);

    void getETFProfile(String accessId, String token, DetailLoadedCallback<UserItem> callback);

    void logout(String accessId, String token, PlainLoadedCallback callback);

    void resetPassword(UserItem user, PlainLoadedCallback callback);

    void uploadAvatar(String accessId, String token, RequestBody image, PlainLoadedCallback callback);

    void getNews(Integer offset, Integer limit, ListLoadedCallback<NewsItem> callback);

    void getNotifications(Integer offset, Integer limit, ListLoadedCallback<NotificationItem> callback);
}
