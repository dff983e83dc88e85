/*
 * Reads an invoice list response into a list of bills plus the inherited error fields. The
 * response deserializer passes the whole JSON object here. deserialize then unwraps whichever of
 * GetInvoicesResult or GetInvoicesByDateRangeResult is present before mapping.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.InvoiceBillItem;
import at.renrovia.mobilitydatasource.domain.InvoiceItem;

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

class InvoiceEntity extends MobilityApiResponse implements InvoiceItem, JsonDeserializer<InvoiceEntity> {

  @SuppressWarnings("unused")
  @SerializedName("Bills") private List<InvoiceBillEntity> bills;

  InvoiceEntity() {}

  /**
   * Copies into a list of the interface type. If "Bills" was absent, the list is empty.
   */
  @Override public List<InvoiceBillItem> bills() {
    if (bills == null) {
      return new ArrayList<>();
    }
    return new ArrayList<InvoiceBillItem>(bills);
  }

  @Override public InvoiceEntity deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // GetInvoicesResult is checked first. An object with neither wrapper key, or a non-object
    // element, is mapped as it stands. A plain new Gson keeps fromJson from calling this method
    // again.
    if (json.isJsonObject()) {
      final JsonObject jsonObject = json.getAsJsonObject();
      if (jsonObject.get("GetInvoicesResult") != null) {
        return new Gson().fromJson(jsonObject.get("GetInvoicesResult"), InvoiceEntity.class);
      } else if (jsonObject.get("GetInvoicesByDateRangeResult") != null) {
        return new Gson().fromJson(jsonObject.get("GetInvoicesByDateRangeResult"), InvoiceEntity.class);
      }
    }
    return new Gson().fromJson(json, InvoiceEntity.class);
  }
}
