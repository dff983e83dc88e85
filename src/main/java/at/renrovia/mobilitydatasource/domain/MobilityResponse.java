/*
 * Common status and error fields that every response type here extends; all are objects, so any
 * may be null.
 */
package at.renrovia.mobilitydatasource.domain;

import java.io.Serializable;

public interface MobilityResponse extends Serializable {
  Integer httpStatus();
  Integer errorCode();
  String message();
  String additionalInfo();
}
