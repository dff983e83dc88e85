/*
 * Reads a reply holding a CdrFound flag. deserialize hands the element to a new Gson that has no
 * adapters registered, so parsing goes by field reflection and does not come back into this
 * method.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.CdrExistingItem;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

class CdrExistingEntity extends MobilityApiResponse implements CdrExistingItem, JsonDeserializer<CdrExistingEntity> {
    @SerializedName("CdrFound")
    private boolean cdrFound;

    @Override
    public Boolean cdrFound() {
        // A reply without CdrFound leaves the primitive at false, so the boxed result is never
        // null.
        return cdrFound;
    }

    @Override
    public CdrExistingEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new Gson().fromJson(json, CdrExistingEntity.class);
    }
}
