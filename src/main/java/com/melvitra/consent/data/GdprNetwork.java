package com.melvitra.consent.data;

import java.util.Date;

/**
 * A privacy policy as the consent manager hands it to the app (Callback.notifyPrivacyPoliciesSet).
 */
public final class GdprNetwork implements Gdpr {

  private String id;
  private String url;
  private String version;
  private Date lastChange;
  private Boolean consentGiven;
  private String email;

  public static GdprNetwork from(Gdpr gdpr) {
    GdprNetwork policy = new GdprNetwork();
    policy.id = gdpr.id();
    policy.url = gdpr.url();
    policy.version = gdpr.version();
    policy.lastChange = gdpr.lastChange();
    policy.consentGiven = gdpr.consentGiven();
    policy.email = gdpr.email();
    return policy;
  }

  @Override public String id() { return id; }

  @Override public String url() { return url; }

  @Override public String version() { return version; }

  @Override public Date lastChange() { return lastChange; }

  @Override public Boolean consentGiven() { return consentGiven; }

  @Override public String email() { return email; }

  @Override public void setConsentGiven(boolean value) { consentGiven = value; }
}
