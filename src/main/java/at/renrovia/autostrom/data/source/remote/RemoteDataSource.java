/*
 * Implements the maps operations against two backends. Place autocomplete and place details go
 * through the Places SDK client, and routes go through a Retrofit directions API. Each path
 * reports through onResult with a MapsResult from ResultBuilder, and failures use code -1, so
 * their success() is false. Route replies pass through a custom Gson, whose
 * MapsApiResponseDeserializer picks the response class, and MapsCallback then maps them to
 * results.
 */
package at.renrovia.autostrom.data.source.remote;

import android.content.Context;
import android.util.Log;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.Constants;
import at.renrovia.autostrom.data.source.MapsDataSource;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteDataSource implements MapsDataSource {

    private static final String TAG = "RemoteDataSource";

    private static final int TIMEOUT_SECONDS = 30;

    private MapApi mapApi;
    /**
     * Field initializers run before the constructor body, so the client and Gson already exist
     * when setupMapsEndpoint builds Retrofit from them.
     */
    private final OkHttpClient mapsOkHttpClient = configureMapsOkHttpClient();
    private final Gson mapsGson = configureMapsGson();
    private final PlacesClient placesClient;

    public RemoteDataSource(Context context) {
        // initialize new places api
        Places.initialize(context, context.getString(R.string.google_api_key), Locale.GERMAN);
        // Create a new Places client instance.
        placesClient = Places.createClient(ETFMobilityApplication.get());

        setupMapsEndpoint(context);
    }


    private void setupMapsEndpoint(Context context) {
        // Retrofit requires the base URL to end with a slash, since relative paths such as
        // directions/json are resolved against it.
        mapApi = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.google_webservice_url)) // google webservice base url.
                .addConverterFactory(GsonConverterFactory.create(mapsGson))
                .client(mapsOkHttpClient)
                .build()
                .create(MapApi.class);
    }

    private OkHttpClient configureMapsOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Connect and read each time out after 30 seconds; a timeout reaches
        // MapsCallback.onFailure.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs the request line, response code and timing, but no headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        builder.addInterceptor(loggingInterceptor);

        return builder.build();
    }

    private Gson configureMapsGson() {
        GsonBuilder builder = new GsonBuilder();
        // Retrofit converts Call<MapsApiResponse> replies through this deserializer, which can
        // return a subclass such as RouteListEntity.
        builder.registerTypeAdapter(MapsApiResponse.class, new MapsApiResponseDeserializer<>());
        // This replaces Gson's default of skipping transient and static fields, so final fields
        // are now skipped as well.
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        return builder.create();
    }

    @Override
    public void searchLocation(String searchText, AutocompleteSessionToken sessionToken, OnResult<SearchLocationListEntity> onResult) {

        // A location bias favours results inside the bounds without excluding results outside
        // them.
        RectangularBounds bounds = RectangularBounds.newInstance(Constants.AUSTRIA_SOUTH_WEST, Constants.AUSTRIA_NORTH_EAST);

        FindAutocompletePredictionsRequest request =
                FindAutocompletePredictionsRequest.builder()
                        .setLocationBias(bounds)
                        .setSessionToken(sessionToken)
                        .setQuery(searchText)
                        .build();


        placesClient
                .findAutocompletePredictions(request)
                .addOnSuccessListener((FindAutocompletePredictionsResponse response) -> {
                    List<AutocompletePrediction> predictions = response.getAutocompletePredictions();
                    // An empty prediction list is reported as a failure with ZERO_RESULTS, not as
                    // an empty success.
                    if (predictions.isEmpty()) {
                        onResult.onResult(new ResultBuilder<SearchLocationListEntity>().withError("ZERO_RESULTS", -1, "No Predictions found")
                                .mapsResult());
                        return;
                    }

                    Log.v(TAG, "[searchLocation] predictions found: " + predictions.size());
                    for (AutocompletePrediction prediction : predictions) {
                        Log.v(TAG, "[searchLocation] " + prediction);
                    }

                    // Keeps the session token together with the predictions it came from.
                    SearchLocationListEntity searchLocationListEntity = new SearchLocationListEntity(
                            response.getAutocompletePredictions(),
                            sessionToken);

                    onResult.onResult(new ResultBuilder<SearchLocationListEntity>()
                            .with(searchLocationListEntity)
                            .mapsResult());
                })
                .addOnFailureListener((e) -> {
                    e.printStackTrace();
                    // Any task failure becomes INVALID_REQUEST carrying the exception message.
                    onResult.onResult(new ResultBuilder<SearchLocationListEntity>()
                            .withError("INVALID_REQUEST", -1, e.getMessage())
                            .mapsResult());
                });
    }

    @Override
    public void fetchSearchedLocation(String placeId, AutocompleteSessionToken sessionToken, OnResult<SearchLocationEntity> onResult) {
        // Only these four fields are requested, and each is checked for null below before use.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
                .setSessionToken(sessionToken)
                .build();

        placesClient
                .fetchPlace(request)
                .addOnSuccessListener((FetchPlaceResponse response) -> {
                    Place place = response.getPlace();
                    // All four values must be present; a missing one gives UNKNOWN_ERROR instead
                    // of a partly filled entity.
                    if (place.getName() == null || place.getAddress() == null || place.getLatLng() == null || place.getId() == null) {
                        onResult.onResult(new ResultBuilder<SearchLocationEntity>()
                                .withError("UNKNOWN_ERROR", -1, "Couldn't get name, address, location or place id.")
                                .mapsResult());
                        return;
                    }
                    SearchLocationEntity searchLocationEntity = new SearchLocationEntity(
                            place.getName(),
                            place.getAddress(),
                            place.getLatLng().latitude,
                            place.getLatLng().longitude,
                            place.getId());
                    Log.v(TAG, "[fetchSearchedLocation] " + searchLocationEntity.toString());
                    onResult.onResult(new ResultBuilder<SearchLocationEntity>()
                            .with(searchLocationEntity)
                            .mapsResult());
                })
                .addOnFailureListener((e) -> {
                    e.printStackTrace();
                    onResult.onResult(new ResultBuilder<SearchLocationEntity>()
                            .withError("INVALID_REQUEST", -1, e.getMessage())
                            .mapsResult());
                });
    }

    @Override
    public void loadRoute(String startLocationCoordinates, String destinationCoordinates, String apiKey, OnResult<RouteListEntity> onResult) {
        // The language is Locale.GERMAN's code "de" and the region is fixed to "at"; the key goes
        // out as a query parameter, and Retrofit on Android delivers the callback on the main
        // thread by default.
        mapApi.loadRoute(startLocationCoordinates, destinationCoordinates, Locale.GERMAN.getLanguage(), "at", apiKey)
                .enqueue(new MapsCallback<>(onResult));
    }

}
