package com.melvitra.push;

/**
 * Push notifications: the device's messaging token is registered at the push web service together
 * with the app's and the user's configuration. The registration is re-sent whenever update() is
 * called, so the user on the server follows the app's session.
 */
public interface Push {

  Registration registration();

  interface Registration {
    void register();
    void unregister();
    void update();
  }

  /**
   * Receives the registration states ("waiting for token", "registered", "updated",
   * "unregistered", "error ...") on the main thread.
   */
  interface PushRegistrationObserver {
    void onStateChanged(String state);
  }

  /**
   * Asked anew for every registration request.
   */
  interface RegistrationConfiguration {
    String userIdentification();
    String userLanguage();
    Double latitude();
    Double longitude();
  }

  interface OnDemandRegistrationConfigProvider {
    RegistrationConfiguration get();
  }

  /**
   * baseUrl ends with a slash.
   */
  interface PushWebserviceConfiguration {
    String baseUrl();
    Integer platformId();
    Integer clientId();
    String appVersion();
  }
}
