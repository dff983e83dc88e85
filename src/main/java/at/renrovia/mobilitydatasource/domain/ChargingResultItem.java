/*
 * Result of starting or stopping a charge, with one name constant per operation; besides the
 * shared response fields it carries a success flag, a session id and two nested status blocks,
 * each a code with text.
 */
package at.renrovia.mobilitydatasource.domain;

public interface ChargingResultItem extends MobilityResponse {
  String CHARGING_START_RESULT = "ChargingStartResult";
  String CHARGING_STOP_RESULT = "ChargingStopResult";
  interface OicpStatusCode {
    Integer code();
    String description();
    String additionalInfo();
  }
  interface HubjectStatus {
    Integer code();
    String message();
  }
  boolean isSuccess();
  String sessionId();
  OicpStatusCode oicpStatusCode();
  HubjectStatus hubjectStatus();
}
