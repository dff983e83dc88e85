/*
 * Holds the login response: the customer's title, salutation, two name lines and the list of
 * contracts. MobilityApiResponseDeserializer already hands over the object inside IssLoginResult,
 * so deserialize maps the element as given. It uses a plain Gson that has no adapter for this
 * type, so it does not recurse.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.ContractItem;
import at.renrovia.mobilitydatasource.domain.IssLoginItem;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class IssLoginEntity extends MobilityApiResponse implements IssLoginItem, JsonDeserializer<IssLoginEntity> {

  @SerializedName("CustomerTitle") private String customerTitle;
  @SerializedName("CustomerSalutation") private String customerSalutation;
  @SerializedName("CustomerName1") private String customerName1;
  @SerializedName("CustomerName2") private String customerName2;
  @SerializedName("contracts") private ArrayList<ContractsEntity> contracts;

  IssLoginEntity() {}

  @Override public String customerTitle() {
    return customerTitle;
  }

  @Override public String customerSalutation() {
    return customerSalutation;
  }

  @Override public String customerName1() {
    return customerName1;
  }

  @Override public String customerName2() {
    return customerName2;
  }

  @Override public List<ContractItem> contracts() {
    // Copies into a list of the interface type; if "contracts" was absent the field is null and
    // this copy throws NullPointerException.
    return new ArrayList<ContractItem>(contracts);
  }

  @Override public IssLoginEntity deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    return new Gson().fromJson(json, IssLoginEntity.class);
  }
}
