// Stand-in for the Places SDK's client implementation: asks the stand-in maps server (place/autocomplete/json, place/details/json) over HTTP off the main thread and completes the Tasks, whose listeners run on the main thread.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInPlacesClient implements PlacesClient {

    private static final int TIMEOUT_MILLIS = 30_000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "places-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final String baseUrl;
    private final String apiKey;
    private final Locale locale;

    public StandInPlacesClient(String baseUrl, String apiKey, Locale locale) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.apiKey = apiKey;
        this.locale = locale;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        StringBuilder url = new StringBuilder("place/autocomplete/json?input=").append(encode(request.getQuery()));
        if (request.getSessionToken() != null) {
            url.append("&sessiontoken=").append(encode(request.getSessionToken().toString()));
        }
        RectangularBounds bias = request.getLocationBias();
        if (bias != null) {
            url.append("&locationbias=").append(encode(String.format(Locale.US, "rectangle:%.6f,%.6f|%.6f,%.6f",
                    bias.getSouthwest().latitude, bias.getSouthwest().longitude,
                    bias.getNortheast().latitude, bias.getNortheast().longitude)));
        }
        return call(url, answer -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            if (answer.has("predictions")) {
                for (JsonElement element : answer.getAsJsonArray("predictions")) {
                    JsonObject prediction = element.getAsJsonObject();
                    // Only place_id and description are read from each prediction, so the separate
                    // primary and secondary text of a Places SDK prediction is not available here.
                    predictions.add(new AutocompletePrediction(prediction.get("place_id").getAsString(),
                            prediction.get("description").getAsString()));
                }
            }
            return FindAutocompletePredictionsResponse.newInstance(predictions);
        });
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        List<Place.Field> fields = request.getPlaceFields();
        StringBuilder url = new StringBuilder("place/details/json?place_id=").append(encode(request.getPlaceId()));
        List<String> names = new ArrayList<>();
        for (Place.Field field : fields) {
            names.add(field == Place.Field.ID ? "place_id" : field == Place.Field.NAME ? "name"
                    : field == Place.Field.ADDRESS ? "formatted_address" : "geometry");
        }
        url.append("&fields=").append(encode(String.join(",", names)));
        if (request.getSessionToken() != null) {
            url.append("&sessiontoken=").append(encode(request.getSessionToken().toString()));
        }
        return call(url, answer -> {
            JsonObject result = answer.getAsJsonObject("result");
            LatLng latLng = null;
            if (fields.contains(Place.Field.LAT_LNG) && result.has("geometry")) {
                JsonObject location = result.getAsJsonObject("geometry").getAsJsonObject("location");
                latLng = new LatLng(location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
            }
            return FetchPlaceResponse.newInstance(new Place(
                    fields.contains(Place.Field.ID) ? text(result, "place_id") : null,
                    fields.contains(Place.Field.NAME) ? text(result, "name") : null,
                    fields.contains(Place.Field.ADDRESS) ? text(result, "formatted_address") : null,
                    latLng));
        });
    }

    private interface Reader<T> {
        T read(JsonObject answer);
    }

    /**
     * Runs the request on a worker thread. "OK" is read by the reader, "ZERO_RESULTS" gives the
     * reader an answer without results, any other status or a transport error fails the Task with
     * an ApiException.
     */
    private <T> Task<T> call(StringBuilder path, Reader<T> reader) {
        path.append("&language=").append(encode(locale.getLanguage())).append("&key=").append(encode(apiKey));
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                JsonObject answer = get(baseUrl + path);
                String status = text(answer, "status");
                if ("OK".equals(status) || "ZERO_RESULTS".equals(status)) {
                    source.setResult(reader.read(answer));
                } else {
                    String message = text(answer, "error_message");
                    // Every refusal from the server fails with CommonStatusCodes.ERROR, with the
                    // status text as its message. The Places SDK instead reports refusals with
                    // separate PlacesStatusCodes values such as OVER_QUERY_LIMIT or
                    // REQUEST_DENIED.
                    source.setException(new ApiException(new Status(CommonStatusCodes.ERROR,
                            status + (message == null ? "" : ": " + message))));
                }
            } catch (IOException | RuntimeException e) {
                source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e.getMessage()))));
            }
        });
        return source.getTask();
    }

    private static JsonObject get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
