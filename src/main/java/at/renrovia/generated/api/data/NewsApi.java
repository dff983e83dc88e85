/*
 * Retrofit endpoint for GET news, sending the key in the x-api-key header and offset and limit as
 * query parameters.
 */
package at.renrovia.generated.api.data;

import com.melvitra.support.webservices.ApiListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface NewsApi {
  
  @GET("news")
  Call<ApiListResponse<NewsModel>> getNews(@Header("x-api-key") String apiKey, @Query("offset") Integer offset, @Query("limit") Integer limit);

  
}
