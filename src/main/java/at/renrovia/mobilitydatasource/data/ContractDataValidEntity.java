/*
 * Reply carrying a Contracts list of ContractsEntity. deserialize parses the element with a new
 * adapter-free Gson, so it is read by reflection without re-entering this method.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.ContractDataValidItem;
import at.renrovia.mobilitydatasource.domain.ContractItem;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ContractDataValidEntity
        extends MobilityApiResponse
        implements ContractDataValidItem, JsonDeserializer<ContractDataValidEntity> {
    @SerializedName(value = "Contracts")
    private ArrayList<ContractsEntity> contracts;

    @Override
    public List<ContractItem> contracts() {
        // Copies the list and widens the element type to ContractItem. A reply without
        // Contracts gives an empty list.
        if (contracts == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(contracts);
    }

    @Override
    public ContractDataValidEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Unlike the charging replies, no wrapper key is unwrapped here, so Contracts must sit at
        // the top level of the element.
        return new Gson().fromJson(json, ContractDataValidEntity.class);
    }
}
