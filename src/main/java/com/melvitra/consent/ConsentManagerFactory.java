package com.melvitra.consent;

import android.content.Context;

import com.melvitra.consent.data.GdprDataSource;

/**
 * Holds the consent manager that the latest with() configured.
 */
public final class ConsentManagerFactory {

  private static ConsentManager instance;

  private ConsentManagerFactory() {}

  public static ConsentManager with(Context context, GdprDataSource dataSource, GdprAccessIdProvider accessIdProvider,
      GdprUiConfiguration uiConfiguration, ConsentManager.Callback callback) {
    instance = new ConsentManagerImplementation(dataSource, accessIdProvider, uiConfiguration, callback);
    return instance;
  }

  /**
   * Null until with() has run.
   */
  public static ConsentManager get() {
    return instance;
  }
}
