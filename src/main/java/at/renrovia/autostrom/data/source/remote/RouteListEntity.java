/*
 * Gson maps the response's "routes" array into RouteEntity objects, and the entity exposes it
 * through the RouteList interface.
 */
package at.renrovia.autostrom.data.source.remote;

import at.renrovia.autostrom.domain.interfaces.Route;
import at.renrovia.autostrom.domain.interfaces.RouteList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RouteListEntity extends MapsApiResponse implements RouteList {

    @SerializedName("routes")
    private ArrayList<RouteEntity> routes = new ArrayList<>();

    @Override
    public List<Route> routes() {
        // Copying also turns the ArrayList<RouteEntity> into a List<Route>, because Java generics
        // would reject returning the field directly. Callers can change the copy without touching
        // this entity.
        return new ArrayList<>(routes);
    }
}
