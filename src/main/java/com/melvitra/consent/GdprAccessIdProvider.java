package com.melvitra.consent;

/**
 * Gives the id under which the user's consent is known; it is passed back with every callback.
 */
public interface GdprAccessIdProvider {

  String accessId();
}
