package com.melvitra.consent.data;

import java.util.Date;

/**
 * One privacy policy with the user's consent state; consentGiven is null while unknown.
 */
public interface Gdpr {

  String id();

  String url();

  String version();

  Date lastChange();

  Boolean consentGiven();

  String email();

  void setConsentGiven(boolean value);
}
