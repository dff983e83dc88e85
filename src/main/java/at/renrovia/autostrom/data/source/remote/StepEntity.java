/*
 * Gson mapping of one step inside a route leg. Each part stays a raw JsonObject, and readers pull
 * keys out of it themselves. In this package, RouteEntity.deserialize reads only the "points"
 * string from polyLine.
 */
package at.renrovia.autostrom.data.source.remote;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

class StepEntity {

    @SerializedName("distance")
    private JsonObject distance;
    @SerializedName("duration")
    private JsonObject duration;
    @SerializedName("end_location")
    private JsonObject endLocation;
    @SerializedName("start_location")
    private JsonObject startLocation;
    /**
     * RouteEntity.deserialize requires this object and its "points" entry on every step; when
     * either is missing it throws.
     */
    @SerializedName("polyline")
    private JsonObject polyLine;

    JsonObject distance() {
        return distance;
    }

    JsonObject duration() {
        return duration;
    }

    JsonObject endLocation() {
        return endLocation;
    }

    JsonObject startLocation() {
        return startLocation;
    }

    JsonObject polyLine() {
        return polyLine;
    }
}
