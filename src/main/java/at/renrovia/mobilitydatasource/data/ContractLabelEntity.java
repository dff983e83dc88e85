/*
 * Reads the result of the add, update and delete contract label calls into an EvcoId plus the
 * inherited error and message fields. MobilityApiResponseDeserializer hands the whole response
 * object to deserialize. That method strips the one result wrapper key present and maps the inner
 * object.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.ContractLabelItem;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

class ContractLabelEntity extends MobilityApiResponse implements ContractLabelItem, JsonDeserializer<ContractLabelEntity> {

  @SuppressWarnings("unused")
  @SerializedName("EvcoId") private String evcoId;

  ContractLabelEntity() {}

  @Override public String evcoId() {
    return evcoId;
  }

  @Override public ContractLabelEntity deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // The first wrapper key found wins. A plain new Gson has no adapters registered, so fromJson
    // maps fields by reflection instead of calling back into this method; non-objects and
    // unwrapped objects are mapped as they stand.
    if (json.isJsonObject()) {
      final JsonObject jsonObject = json.getAsJsonObject();
      if (jsonObject.get("AddContractLabelResult") != null) {
        return new Gson().fromJson(jsonObject.get("AddContractLabelResult"), ContractLabelEntity.class);
      } else if (jsonObject.get("UpdateContractLabelResult") != null) {
        return new Gson().fromJson(jsonObject.get("UpdateContractLabelResult"), ContractLabelEntity.class);
      } else if (jsonObject.get("DeleteContractLabelResult") != null) {
        return new Gson().fromJson(jsonObject.get("DeleteContractLabelResult"), ContractLabelEntity.class);
      }
    }
    return new Gson().fromJson(json, ContractLabelEntity.class);
  }
}
