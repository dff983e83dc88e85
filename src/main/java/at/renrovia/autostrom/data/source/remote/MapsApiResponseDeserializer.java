/*
 * Picks the concrete Gson model for a maps reply. An object with a routes key becomes
 * RouteListEntity, any other object becomes a plain MapsApiResponse, and a non-object becomes
 * null. Parsing uses its own Gson, on which only a RouteEntity adapter is registered, instead of
 * the context it receives.
 */
package at.renrovia.autostrom.data.source.remote;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MapsApiResponseDeserializer<T extends MapsApiResponse> implements JsonDeserializer<T> {

    // LogTag
    private static final String TAG = "MapsApiResponseDeserializer";

    private final Gson gson;

    MapsApiResponseDeserializer() {
        this(initGson());
    }

    private MapsApiResponseDeserializer(Gson gson) {
        this.gson = gson;
    }

    private static Gson initGson() {
        GsonBuilder builder = new GsonBuilder();
        // maps gson TypeAdapter here.
        builder.registerTypeAdapter(RouteEntity.class, new RouteEntity());

        return builder.create();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T deserialize(JsonElement deserializedJson, Type type, JsonDeserializationContext context) throws JsonParseException {
        try {
            if (deserializedJson.isJsonObject()) {
                if (deserializedJson.getAsJsonObject().get("routes") != null) {
                    // A routes key holding JSON null still takes this branch, since get returns
                    // JsonNull rather than null.
                    return (T) gson.fromJson(deserializedJson, RouteListEntity.class);
                } else {
                    Log.w(TAG, "[deserialize] couldn't deserialize result as Trip. you might miss some data now!");
                    return (T) gson.fromJson(deserializedJson, MapsApiResponse.class);
                }

            } else {
                Log.e(TAG, "[deserialize] You are trying to deserialize a list instead of an object!");
                return parseUnknownList(deserializedJson, gson);
            }

        } catch (Exception e) {
            // Place breakpoint here to catch Exceptions thrown during parsing json.
            Log.e(TAG, "[deserialize] Exception.", e);
            // Any parse error is logged and becomes a null body, which MapsCallback reports
            // through its UNKNOWN_ERROR branch.
            return null;
        }
    }

    private T parseUnknownList(JsonElement deserializedJson, Gson gson) {
        // implement parsing a list of unknown top object here.
        Log.e(TAG, "[parseUnknownList] Implement 'parseUnknownList' to handle unknown lists!");
        return null;
    }
}
