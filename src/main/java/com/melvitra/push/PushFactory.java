package com.melvitra.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Sets up the push library once, from Application.onCreate. The messaging service reaches the
 * configured instance through here.
 */
public final class PushFactory {

  private static PushImplementation instance;

  private PushFactory() {}

  public static Push with(Context context, Push.OnDemandRegistrationConfigProvider registrationConfigProvider,
      Push.PushWebserviceConfiguration webserviceConfiguration, Push.PushRegistrationObserver observer,
      MelvitraCloudMessageParser<RemoteMessage> cloudMessageParser) {
    instance = new PushImplementation(context.getApplicationContext(), registrationConfigProvider,
        webserviceConfiguration, observer, cloudMessageParser);
    return instance;
  }

  /**
   * Null until with() has run.
   */
  static PushImplementation get() {
    return instance;
  }
}
