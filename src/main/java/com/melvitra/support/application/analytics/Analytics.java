package com.melvitra.support.application.analytics;

/**
 * An analytics tracker the application hands to {@link com.melvitra.support.application.CoreApplication}
 * in setupAnalytics.
 */
public interface Analytics {
}
