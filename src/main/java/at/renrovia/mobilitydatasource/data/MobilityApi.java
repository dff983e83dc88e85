/*
 * Declares the Retrofit endpoints of the mobility service, each paired with the body entity it
 * sends. Every call is typed to the base MobilityApiResponse, which is the type
 * MobilityApiResponseDeserializer produces. It returns a subclass picked from the result key in
 * the body.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.data.MobilityApiConstants.Method;
import at.renrovia.mobilitydatasource.data.MobilityApiConstants.Param;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

interface MobilityApi {

  @POST(Method.IS_CONTRACT_DATA_VALID) Call<MobilityApiResponse> isContractValid(@Body ContractValidParameterEntity body);

  /**
   * The sessionId is filled into the {sessionId} placeholder of the path, named by
   * Param.SESSION_ID.
   */
  @GET(Method.CDR_FOR_SESSION_EXISTS) Call<MobilityApiResponse> cdrForSessionExists(@Path(Param.SESSION_ID) String sessionId);

  @POST(Method.CHARGING_STOP) Call<MobilityApiResponse> stopCharging(@Body ChargingParameterEntity body);

  @POST(Method.CHARGING_START) Call<MobilityApiResponse> startCharging(@Body ChargingParameterEntity body);

  @POST(Method.GET_CHARGING_DETAILS_BY_CONTRACT_ID) Call<MobilityApiResponse> getLogs(@Body ChargingDetailsContractParameterEntity body);

  @POST(Method.GET_CHARGING_DETAILS_BY_CONTRACT_ID_FILTERED) Call<MobilityApiResponse> getLogsFiltered(@Body ChargingDetailsContractParameterEntity body);

  @POST(Method.GET_CHARGING_DETAILS_BY_BILL_NUMBER) Call<MobilityApiResponse> getInvoiceDetail(@Body ChargingDetailsBillParameterEntity body);

  @POST(Method.ADD_CONTRACT_LABEL) Call<MobilityApiResponse> addLabel(@Body ContractLabelParameterEntity body);

  /**
   * Update uses PUT while add uses POST, though both send the same ContractLabelParameterEntity
   * shape.
   */
  @PUT(Method.UPDATE_CONTRACT_LABEL) Call<MobilityApiResponse> updateLabel(@Body ContractLabelParameterEntity body);

  @HTTP(method = "DELETE", path = Method.DELETE_CONTRACT_LABEL, hasBody = true)
  Call<MobilityApiResponse> deleteLabel(@Body ContractLabelParameterEntity body);

  @POST(Method.GET_INVOICES) Call<MobilityApiResponse> getInvoices(@Body InvoiceParameterEntity body);

  @POST(Method.ISS_LOGIN) Call<MobilityApiResponse> login(@Body MobilityLoginParameterEntity body);
}
