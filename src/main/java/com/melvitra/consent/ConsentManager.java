package com.melvitra.consent;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitra.consent.data.GdprNetwork;

import java.util.List;

/**
 * Asks the user once for consent to the privacy policy, in a dialog inside the given activity, and
 * keeps the answer in the configured GdprDataSource. A stored consent is granted again without
 * asking.
 */
public interface ConsentManager {

  void start(AppCompatActivity activity, Callback callback);

  /**
   * Called on the main thread. changed is true when the user decided just now.
   */
  interface Callback {
    void notifyPrivacyPoliciesSet(List<GdprNetwork> privacyPolicies);
    boolean userRequestsContact(String accessId);
    void notifyConsentGranted(String accessId, boolean changed);
    void notifyConsentDenied(String accessId, boolean changed);
    void notifyOnError(int errorCode);
  }
}
