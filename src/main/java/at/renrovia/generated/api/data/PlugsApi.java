/*
 * Declares two Retrofit GET calls resolved against the Retrofit base URL: plug returns a list of
 * PlugModel, plug/info a PlugInfoModel detail, each sending the x-api-key header.
 */
package at.renrovia.generated.api.data;

import com.melvitra.support.webservices.ApiDetailResponse;
import com.melvitra.support.webservices.ApiListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface PlugsApi {
  @GET("plug")
  Call<ApiListResponse<PlugModel>> getPlugs(@Header("x-api-key") String xApiKey);
  @GET("plug/info")
  Call<ApiDetailResponse<PlugInfoModel>> getPlugInfos(@Header("x-api-key") String xApiKey, @Header("Content-Language") String xContentLanguage);
}
