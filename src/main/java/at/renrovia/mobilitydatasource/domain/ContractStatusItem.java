/*
 * Status of a contract: an active flag, a numeric status code, an expiry date and a label.
 */
package at.renrovia.mobilitydatasource.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ContractStatusItem {
  /**
   * SOURCE retention drops this annotation at compile time, so statusCode() can still return any
   * int at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface StatusCode {
    int ACTIVE = 1;
    int INACTIVE = 0;
    int INVALID_CONTRACT_ID = 2;
    int INVALID_PIN = 3;
    int CONTRACT_NOT_FOUND = 4;
  }
  Boolean isActive();
  @StatusCode int statusCode();
  String expireDate();
  String contractLabel();
}
