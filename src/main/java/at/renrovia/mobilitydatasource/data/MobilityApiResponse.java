/*
 * Base of the mobility response entities, holding the error and message fields the service may
 * send beside a result or in place of one.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.MobilityResponse;

import com.google.gson.annotations.SerializedName;

public class MobilityApiResponse implements MobilityResponse {

  @SerializedName("ErrorCode") private Integer errorCode;
  @SuppressWarnings("unused")
  @SerializedName("HttpStatus") private Integer httpStatus;
  @SuppressWarnings("unused")
  @SerializedName("Message") private String message;
  @SuppressWarnings("unused")
  @SerializedName("Error") private Integer error;
  @SuppressWarnings("unused")
  @SerializedName("AdditionalInfo") private String additionalInfo;

  public MobilityApiResponse() {}

  @Override public String message() {
    return message;
  }

  @Override public Integer httpStatus() {
    return httpStatus;
  }

  @Override public String additionalInfo() {
    return additionalInfo;
  }

  @Override public Integer errorCode() {
    // Prefers ErrorCode and falls back to Error. With only "Error": 5 present this returns 5; with
    // neither key it returns null.
    return errorCode == null ? error : errorCode;
  }
}
