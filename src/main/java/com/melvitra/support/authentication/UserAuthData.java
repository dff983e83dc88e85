package com.melvitra.support.authentication;

/**
 * The stored login of a user: the id and the token sent with signed-in requests.
 */
public interface UserAuthData {

  String userId();

  String userToken();
}
