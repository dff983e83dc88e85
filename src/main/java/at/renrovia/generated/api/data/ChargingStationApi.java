/*
 * Declares the charging-station endpoints as a Retrofit interface. Each method returns an
 * unexecuted Call. Every request carries the x-api-key header, and most also send the access id
 * and access token. Station ids go into the URL path, while flags and coordinates go into query
 * parameters. ChargingStationModel, FilterModel and ReviewModel travel as JSON bodies.
 */
package at.renrovia.generated.api.data;

import com.melvitra.support.webservices.ApiDetailResponse;
import com.melvitra.support.webservices.ApiListResponse;
import com.melvitra.support.webservices.ApiResponse;

import java.math.BigDecimal;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChargingStationApi {

	/**
	 * Sends the whole station model as the body, and the reply is only a plain ApiResponse.
	 */
	@POST("station/add")
	Call<ApiResponse> addChargingStation(@Header("x-api-key") String apiKey,
			@Header("melvitra-Access-Id") String melvitraAccessId,
			@Header("melvitra-Access-Token") String melvitraAccessToken, @Body ChargingStationModel body);


	/**
	 * Sends the coordinates as latitude and longitude query parameters and returns a list of
	 * stations.
	 */
	@GET("station/exists")
	Call<ApiListResponse<ChargingStationModel>> chargingStationExists(@Header("x-api-key") String apiKey,
																	  @Header("melvitra-Access-Id") String melvitraAccessId,
																	  @Header("melvitra-Access-Token") String melvitraAccessToken,
																	  @Query("latitude") BigDecimal latitude, @Query("longitude") BigDecimal longitude);


	/**
	 * Sends no body. The does_exist flag and the text both go in the query string.
	 */
	@POST("station/{chargingStationId}/deny")
	Call<ApiResponse> denyChargingStation(@Header("x-api-key") String apiKey,
										  @Header("melvitra-Access-Id") String melvitraAccessId,
										  @Header("melvitra-Access-Token") String melvitraAccessToken,
										  @Path("chargingStationId") String chargingStationId,
										  @Query("does_exist") Boolean doesExist,
										  @Query("text") String text
										  );


	/**
	 * Takes only the three headers and returns a list of stations.
	 */
	@GET("station/added")
	Call<ApiListResponse<ChargingStationModel>> getAddedChargingStations(
			@Header("x-api-key") String apiKey,
			@Header("melvitra-Access-Id") String melvitraAccessId,
			@Header("melvitra-Access-Token") String melvitraAccessToken
	);


	/**
	 * The path id comes second here, between the api key and the access headers, so callers must
	 * follow this order.
	 */
	@GET("station/{chargingStationId}")
	Call<ApiDetailResponse<ChargingStationModel>> getChargingStation(@Header("x-api-key") String apiKey,
			@Path("chargingStationId") String chargingStationId, @Header("melvitra-Access-Id") String melvitraAccessId,
			@Header("melvitra-Access-Token") String melvitraAccessToken);

	/**
	 * A POST that puts the centre point and the north, south, east and west bounds in the query
	 * string and the filter in the body. Retrofit leaves out any query parameter whose value is
	 * null.
	 */
	@POST("stations")
	Call<ApiListResponse<ChargingStationModel>> getChargingStations(@Header("x-api-key") String apiKey,
			@Query("lat") BigDecimal lat, @Query("lng") BigDecimal lng, @Query("north") BigDecimal north, @Query("south") BigDecimal south, @Query("east") BigDecimal east, @Query("west") BigDecimal west,
			@Header("melvitra-Access-Id") String melvitraAccessId, @Header("melvitra-Access-Token") String melvitraAccessToken,
			@Body FilterModel filter
			);


	/**
	 * Posts the review as the body and sends the success flag as a query parameter.
	 */
	@POST("station/{chargingStationId}/rating")
	Call<ApiResponse> rateChargingStation(@Header("x-api-key") String apiKey,
										  @Header("melvitra-Access-Id") String melvitraAccessId,
										  @Header("melvitra-Access-Token") String melvitraAccessToken, @Body ReviewModel body,
										  @Path("chargingStationId") String chargingStationId,
										  @Query("success") Boolean success
										  );
	
	
	
	/**
	 * The path ends with a slash, so the request URL keeps that trailing slash.
	 */
	@POST("station/{chargingStationId}/")
	Call<ApiResponse> updateChargingStation(@Header("x-api-key") String apiKey, @Header("melvitra-Access-Id") String melvitraAccessId, @Header("melvitra-Access-Token") String melvitraAccessToken, @Body ChargingStationModel body, @Path("chargingStationId") String chargingStationId);

	/**
	 * The quoted part name adds filename="image" to the part header, so the body is sent as a file
	 * upload.
	 */
	@Multipart
	@POST("station/{chargingStationId}/image")
	Call<ApiResponse> uploadImageForChargingStation(@Header("x-api-key") String apiKey,
													@Header("melvitra-Access-Id") String melvitraAccessId,
													@Header("melvitra-Access-Token") String melvitraAccessToken,
													@Part("image\"; filename=\"image") RequestBody image,
													@Path("chargingStationId") String chargingStationId
	);


	/**
	 * A PUT that carries no body; the station id in the path is all it sends.
	 */
	@PUT("station/{chargingStationId}/verify")
	Call<ApiResponse> verifyChargingStation(@Header("x-api-key") String apiKey, @Header("melvitra-Access-Id") String melvitraAccessId, @Header("melvitra-Access-Token") String melvitraAccessToken, @Path("chargingStationId") String chargingStationId);

	  
  }
