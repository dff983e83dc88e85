package com.melvitra.support.authentication;

/**
 * The login state of one kind of user. Each write returns whether it succeeded.
 */
public interface UserAuthentication<T extends UserAuthData> {

  boolean login(T userAuthData);

  boolean updateUserData(T userAuthData);

  /**
   * @param silently true ends the login without telling the state change listeners
   */
  boolean logout(boolean silently);

  boolean isLoggedIn();

  /**
   * The stored login, or null when nobody is logged in.
   */
  T userData();
}
