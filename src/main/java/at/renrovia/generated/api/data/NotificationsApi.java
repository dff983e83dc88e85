package at.renrovia.generated.api.data;

import com.melvitra.support.webservices.ApiListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * retrofit2 API definition for notification-news
 */
public interface NotificationsApi {

	/**
	 * Notification news
	 *
	 * @param apiKey           The api key
	 * @param melvitraClientId   The id of the melvitra-Client
	 * @param offset           The offset of entries that should be skipped
	 * @param limit            The maximum amount of entries that should be returned
	 * @return Call&lt;ApiListResponse&lt;NotificationModel&gt;&gt;
	 */
	@GET("notification-news")
	Call<ApiListResponse<NotificationModel>> getNotifications(@Header("x-api-key") String apiKey,
															  @Header("melvitra-Client-Id") String melvitraClientId,
															  @Query("offset") Integer offset,
															  @Query("limit") Integer limit);

}
