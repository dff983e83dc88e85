/*
 * Retrofit interface for one GET to the directions path, sending origin, destination, language,
 * region and key as query parameters.
 */
package at.renrovia.autostrom.data.source.remote;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface MapApi {

    /**
     * The reply is parsed by the Gson converter set on the Retrofit instance.
     */
    @GET(MapApiConstants.Methods.DIRECTION)
    Call<MapsApiResponse> loadRoute(
            @Query(MapApiConstants.Param.ORIGIN) String startLocationCoordinates,
            @Query(MapApiConstants.Param.DESTINATION) String endLocationCoordinates,
            @Query(MapApiConstants.Param.LANGUAGE) String language,
            @Query(MapApiConstants.Param.REGION) String region,
            @Query(MapApiConstants.Param.API_KEY) String accessKey
    );

}
