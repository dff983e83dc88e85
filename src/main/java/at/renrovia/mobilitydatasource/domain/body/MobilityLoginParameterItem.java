/*
 * Login request body holding an identification and a password.
 */
package at.renrovia.mobilitydatasource.domain.body;

public interface MobilityLoginParameterItem {
  interface LoginRequestItem {
    String identification();
    String password();
  }
  LoginRequestItem request();
}
