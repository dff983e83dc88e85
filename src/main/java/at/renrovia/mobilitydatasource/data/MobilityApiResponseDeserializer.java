/*
 * Turns a mobility service response into a MobilityApiResponse subclass, chosen by which result
 * key the top-level object holds. A private Gson built in the constructor has entities registered
 * as their own deserializers, so the chosen entity's deserialize runs next. Some branches pass the
 * inner result element and others pass the whole object. Failures and non-object input are logged
 * and end in null instead of an exception.
 */
package at.renrovia.mobilitydatasource.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MobilityApiResponseDeserializer<T extends MobilityApiResponse> implements JsonDeserializer {

  private static final String   TAG  = "MobilityApiResponseDeserializer";
  private final        Gson gson;

  MobilityApiResponseDeserializer() {
    this(initGson());
  }

  private MobilityApiResponseDeserializer(Gson gson) {
    this.gson = gson;
  }

  private static Gson initGson() {
    final GsonBuilder gsonBuilder = new GsonBuilder();
    // Each adapter is a bare entity from its no-argument constructor and serves only as a
    // deserializer. ContractLabelEntity, InvoiceEntity and IssLoginEntity map with their own new
    // Gson, so they do not call back into this instance.
    gsonBuilder.registerTypeAdapter(ContractDataValidEntity.class, new ContractDataValidEntity());
    gsonBuilder.registerTypeAdapter(CdrExistingEntity.class, new CdrExistingEntity());
    gsonBuilder.registerTypeAdapter(ChargingDetailsEntity.class, new ChargingDetailsEntity());
    gsonBuilder.registerTypeAdapter(ContractLabelEntity.class, new ContractLabelEntity());
    gsonBuilder.registerTypeAdapter(InvoiceEntity.class, new InvoiceEntity());
    gsonBuilder.registerTypeAdapter(IssLoginEntity.class, new IssLoginEntity());
    gsonBuilder.registerTypeAdapter(ChargingResultEntity.class, new ChargingResultEntity());
    return gsonBuilder.create();
  }

  @Override public MobilityApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    try {
      // Checks run in order and the first key present wins, so an object holding several result
      // keys is read by the earliest matching branch.
      if (json.isJsonObject()) {
        final JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.get("IsContractDataValidResult") != null) {
          return gson.fromJson(jsonObject.get("IsContractDataValidResult"), ContractDataValidEntity.class);
        } else if (jsonObject.get("CdrForSessionExistsResult") != null) {
          return gson.fromJson(jsonObject.get("CdrForSessionExistsResult"), CdrExistingEntity.class);
        } else if (jsonObject.get("GetChargingDetailsByBillNumberResult") != null || jsonObject.get("GetChargingDetailsByContractIdResult") != null
            || jsonObject.get("GetChargingDetailsByContractIdFilteredResult") != null) {
          // In this branch and in the label, invoice and charging result branches the whole object
          // is passed. The registered entity must therefore find and unwrap its own result key.
          return gson.fromJson(json, ChargingDetailsEntity.class);
        } else if (jsonObject.get("AddContractLabelResult") != null || jsonObject.get("UpdateContractLabelResult") != null
            || jsonObject.get("DeleteContractLabelResult") != null) {
          return gson.fromJson(json, ContractLabelEntity.class);
        } else if (jsonObject.get("GetInvoicesResult") != null || jsonObject.get("GetInvoicesByDateRangeResult") != null) {
          return gson.fromJson(json, InvoiceEntity.class);
        } else if (jsonObject.get("IssLoginResult") != null) {
          return gson.fromJson(jsonObject.get("IssLoginResult"), IssLoginEntity.class);
        } else if (jsonObject.get("ChargingStartResult") != null || jsonObject.get("ChargingStopResult") != null) {
          return gson.fromJson(json, ChargingResultEntity.class);
        } else {
          Log.w(TAG, "[deserialize] couldn't deserialize result as specific entity. you might miss some data now!");
          // With no known key, only the shared error and message fields are read.
          return gson.fromJson(json, MobilityApiResponse.class);
        }
      } else {
        Log.e(TAG, "[deserialize] You are trying to deserialize a list instead of an object!");
        // Arrays and primitives go to parseUnknownList, which always returns null.
        return parseUnknownList(json, gson);
      }
    } catch (Exception e) {
      Log.e(TAG, "[deserialize] Exception.", e);
      // Any exception thrown above, including a JsonParseException from an entity, is logged and
      // becomes a null result.
      return null;
    }
  }

  private T parseUnknownList(JsonElement json, Gson gson) {
    Log.e(TAG, "[parseUnknownList] Implement 'parseUnknownList' to handle unknown lists!");
    return null;
  }
}
