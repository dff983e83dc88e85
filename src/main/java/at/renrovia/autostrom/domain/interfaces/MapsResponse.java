/*
 * Defines the common shape of a maps web-service reply: a status string, an error message, and the
 * status values that string can take.
 */
package at.renrovia.autostrom.domain.interfaces;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MapsResponse extends Serializable {

  /**
   * SOURCE retention drops this annotation at compile time, so only its string constants exist at
   * runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface StatusCodes {
    String OK = "OK";
    String NOT_FOUND = "NOT_FOUND";
    String ZERO_RESULTS = "ZERO_RESULTS";
    String MAX_WAYPOINTS_EXCEEDED = "MAX_WAYPOINTS_EXCEEDED";
    String MAX_ROUTE_LENGTH_EXCEEDED = "MAX_ROUTE_LENGTH_EXCEEDED";
    String INVALID_REQUEST = "INVALID_REQUEST";
    String OVER_DAILY_LIMIT = "OVER_DAILY_LIMIT";
    String OVER_QUERY_LIMIT = "OVER_QUERY_LIMIT";
    String REQUEST_DENIED = "REQUEST_DENIED";
    String UNKNOWN_ERROR = "UNKNOWN_ERROR";
  }

  String status();

  String errorMessage();

}
