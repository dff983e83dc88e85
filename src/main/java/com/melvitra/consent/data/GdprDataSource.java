package com.melvitra.consent.data;

/**
 * Where the consent manager loads and keeps the policy and the user's consent.
 */
public interface GdprDataSource {

  void loadGdprWithConsentState(String version, LoadCallback callback);

  void saveGdprWithConsentState(Gdpr gdpr, String version);

  void saveAcceptedGdpr(Gdpr gdpr, String version, OnCompletionListener action);

  void saveDeniedGdpr(Gdpr gdpr, String version);

  void saveDeleteUserRequest();

  void savePrivacyPolicyFor(String privacyPolicyString, boolean accepted);

  interface LoadCallback {
    void onGdprLoaded(Gdpr gdpr);
  }

  interface OnCompletionListener {
    void onComplete(boolean success);
  }
}
