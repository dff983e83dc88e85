/*
 * Declares the account endpoints as a Retrofit interface. Each method returns an unexecuted Call
 * that the caller must run. Every request sends the x-api-key header, and calls tied to a
 * signed-in user also send the access id and access token headers. Login, password reset and
 * register post a UserModel as the body.
 */
package at.renrovia.generated.api.data;

import com.melvitra.support.webservices.ApiDetailResponse;
import com.melvitra.support.webservices.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AccountApi {
	
	  @GET("account")
	  Call<ApiDetailResponse<UserModel>> getAccount(@Header("x-api-key") String apiKey, @Header("melvitra-Access-Id") String melvitraAccessId, @Header("melvitra-Access-Token") String melvitraAccessToken);
	  
  
	  
	  @POST("account/login")
	  Call<ApiDetailResponse<UserAuthModel>> login(@Header("x-api-key") String apiKey, @Body UserModel user);
	  
	  
	  @POST("account/logout")
	  Call<ApiResponse> logout(@Header("x-api-key") String apiKey, @Header("melvitra-Access-Id") String melvitraAccessId, @Header("melvitra-Access-Token") String melvitraAccessToken);
  
	  
	  
	  @POST("account/pwdreset")
	  Call<ApiResponse> pwdreset(@Header("x-api-key") String apiKey, @Body UserModel user);
 
	  
	  
	  @POST("account/register")
	  Call<ApiDetailResponse<UserAuthModel> > register(@Header("x-api-key") String apiKey, @Body UserModel user);
	  
	  
	  /**
	   * The part name carries embedded quotes, so the header becomes name="image";
	   * filename="image". The server then receives the body as a file upload.
	   */
	  @Multipart
	  @POST("account/profile/image")
	  Call<ApiResponse> accountProfileImagePost(@Header("x-api-key") String apiKey, @Header("melvitra-Access-Id") String melvitraAccessId, @Header("melvitra-Access-Token") String melvitraAccessToken, @Part("image\"; filename=\"image") RequestBody image);
  }
