package com.melvitra.support.authentication;

/**
 * Turns the stored login into JSON and back. The version is the one the store was built with.
 */
public interface UserAuthMapper<T extends UserAuthData> {

  String toJson(double version, T userAuth);

  T fromJson(double version, String json);
}
