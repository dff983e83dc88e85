/*
 * Parses the charging-details reply returned for bill-number, contract-id and filtered contract-id
 * lookups. deserialize looks for each lookup's wrapper key and, if it finds one, parses the object
 * inside it; otherwise it parses the element as it stands. In every case a new Gson without
 * adapters does the work, so it fills the fields by reflection and does not call deserialize
 * again.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.ChargingDetailsBillItem;
import at.renrovia.mobilitydatasource.domain.ChargingDetailsItem;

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

class ChargingDetailsEntity
        extends MobilityApiResponse
        implements ChargingDetailsItem, JsonDeserializer<ChargingDetailsEntity> {
    @SerializedName(value = "Connections")
    private List<ChargingDetailsBillEntity> connections;
    /**
     * An absent SumChargedEnergy90Days leaves 0.
     */
    @SerializedName(value = "SumChargedEnergy90Days")
    private int chargedEnergy90Days;

    ChargingDetailsEntity() {
    }

    @Override
    public List<ChargingDetailsBillItem> connections() {
        // Returns a copy typed to the item interface. Changes to it leave this entity unchanged.
        // A reply without Connections gives an empty list.
        if (this.connections == null) {
            return new ArrayList<ChargingDetailsBillItem>();
        }
        return new ArrayList<ChargingDetailsBillItem>(this.connections);
    }

    @Override
    public int chargedEnergy90Days() {
        return this.chargedEnergy90Days;
    }

    @Override
    public ChargingDetailsEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject;
        // The keys are tried in this order and the first match wins, so an object holding both
        // GetChargingDetailsByBillNumberResult and GetChargingDetailsByContractIdResult is read
        // from the bill-number member.
        if (json.isJsonObject() && (jsonObject = json.getAsJsonObject()).get("GetChargingDetailsByBillNumberResult") != null) {
            return new Gson().fromJson(jsonObject.get("GetChargingDetailsByBillNumberResult"), ChargingDetailsEntity.class);
        } else if (json.isJsonObject() && (jsonObject = json.getAsJsonObject()).get("GetChargingDetailsByContractIdResult") != null) {
            return new Gson().fromJson(jsonObject.get("GetChargingDetailsByContractIdResult"), ChargingDetailsEntity.class);
        } else if (json.isJsonObject() && (jsonObject = json.getAsJsonObject()).get("GetChargingDetailsByContractIdFilteredResult") != null) {
            return new Gson().fromJson(jsonObject.get("GetChargingDetailsByContractIdFilteredResult"), ChargingDetailsEntity.class);
        } else {
            // Reached for an object with none of the three keys, and for any element that is not
            // an object.
            return new Gson().fromJson(json, ChargingDetailsEntity.class);
        }
    }
}
