package at.renrovia.autostrom.data.source.remote;

import at.renrovia.autostrom.domain.interfaces.Route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * An instance acts both as the route data and as the Gson deserializer for it; deserialize does
 * not fill the receiver but returns a separate, newly parsed instance.
 */
public class RouteEntity implements Route, JsonDeserializer<RouteEntity> {

    private static final String TAG = RouteEntity.class.getSimpleName();

    @SerializedName("legs")
    private ArrayList<LegEntity> legList = new ArrayList<>();

    /**
     * Kept as raw JSON so deserialize can read "northeast" and "southwest", each with "lat" and
     * "lng"; deserialize fails with an exception if any of these is absent.
     */
    @SerializedName("bounds")
    private JsonObject bounds;
    @SerializedName("copyrights")
    private String copyrights;

    /**
     * The corners start at 0.0, so calling routeBounds on an instance that deserialize did not
     * build gives a box at latitude 0, longitude 0.
     */
    private Double northEastLat = 0.0;
    private Double northEastLng = 0.0;
    private Double southWestLat = 0.0;
    private Double southWestLng = 0.0;

    /**
     * Both totals start at 0 so deserialize can add each leg's value in turn; their units are
     * those of the JSON "value" fields.
     */
    private Long routeOverallDuration = 0L;
    private Long routeOverallDistance = 0L;


    /**
     * Holds one encoded string per step, in leg order and then step order, so decoded points
     * follow the route from start to end.
     */
    private List<String> encodedPolyLine = new ArrayList<>();

    @Override
    public LatLngBounds routeBounds() {
        // The builder spans both corner points, so the bounds cover exactly the box between the
        // southwest and northeast values that deserialize stored.
        return LatLngBounds.builder()
                .include(new LatLng(northEastLat, northEastLng))
                .include(new LatLng(southWestLat, southWestLng))
                .build();
    }

    @Override
    public String copyright() {
        return copyrights;
    }

    @Override
    public List<LatLng> waypoints() {
        // Each call decodes every stored polyline again and joins the points in step order, so
        // callers get a new list that they can change freely.
        List<LatLng> waypoints = new ArrayList<>();
        for (String pointsEncoded : encodedPolyLine) {
            waypoints.addAll(decodePolyline(pointsEncoded));
        }
        return waypoints;
    }

    @Override
    public Long overallDistance() {
        return routeOverallDistance;
    }

    @Override
    public Long overallDuration() {
        return routeOverallDuration;
    }

    @Override
    public RouteEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A plain Gson instance maps the annotated fields; because this adapter is not registered
        // on it, parsing does not call back into this method.
        Gson gson = new Gson();
        RouteEntity route = gson.fromJson(json, RouteEntity.class);
        route.northEastLat = route.bounds
                .getAsJsonObject("northeast")
                .getAsJsonPrimitive("lat")
                .getAsDouble();
        route.northEastLng = route.bounds
                .getAsJsonObject("northeast")
                .getAsJsonPrimitive("lng")
                .getAsDouble();
        route.southWestLat = route.bounds
                .getAsJsonObject("southwest")
                .getAsJsonPrimitive("lat")
                .getAsDouble();
        route.southWestLng = route.bounds
                .getAsJsonObject("southwest")
                .getAsJsonPrimitive("lng")
                .getAsDouble();

        // Gathers the steps of every leg, keeping leg order, so the polyline loop below works over
        // one flat list.
        List<StepEntity> allSteps = new ArrayList<>();
        for (LegEntity legItr : route.legList) {
            // Each leg's duration and distance objects must hold a numeric "value". Example: legs
            // with duration values 120 and 300 give a total of 420.
            route.routeOverallDuration += legItr.duration().getAsJsonPrimitive("value").getAsLong();
            route.routeOverallDistance += legItr.distance().getAsJsonPrimitive("value").getAsLong();
            allSteps.addAll(legItr.steps());
        }

        for (StepEntity step : allSteps) {
            // Reads the "points" string of each step's polyline object; a step lacking it throws
            // here and stops deserialization.
            route.encodedPolyLine.add(step.polyLine().getAsJsonPrimitive("points").getAsString());
        }
        return route;
    }

    /**
     * Method to decode polyline points
     */
    private List<LatLng> decodePolyline(String encodedString) {
        // Decodes the encoded polyline format. Each coordinate is a signed delta split into 5-bit
        // chunks, and each chunk is stored as a character offset by 63. A chunk of 32 or more
        // signals that another chunk follows. Deltas come in latitude, longitude pairs, and each
        // pair yields one point. An empty string gives an empty list. A string cut off in the
        // middle of a value throws StringIndexOutOfBoundsException.
        List<LatLng> decodedPoints = new ArrayList<>();
        int index = 0;
        int len = encodedString.length();
        // lat and lng are running sums, because each pair holds the change from the previous point
        // rather than an absolute value.
        int lat = 0;
        int lng = 0;
        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Example: the character 'A' (65) gives b = 2, which is below 32, so this value is
                // a single chunk and result = 2.
                b = encodedString.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 32);
            // The low bit carries the sign. result 2 gives 2 >> 1 = 1, while result 3 gives ~(3 >>
            // 1) = ~1 = -2.
            int dLat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lat += dLat;

            shift = 0;
            result = 0;
            do {
                b = encodedString.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 32);
            // The longitude delta is undone the same way as the latitude delta, and the point is
            // only added after both have been read.
            int dLng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lng += dLng;
            // Coordinates are stored as integers scaled by 100000, so a running sum of 1 becomes
            // 0.00001 degrees.
            LatLng p = new LatLng((((double) lat / 1E5)),
                    (((double) lng / 1E5)));
            decodedPoints.add(p);
        }
        return decodedPoints;
    }

}
