// Stand-in for the Places SDK entry point: keeps the API key, the language and the stand-in maps server's address, and makes clients that ask that server.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.StandInPlacesClient;

import java.util.Locale;

public final class Places {

    private static String apiKey;
    private static Locale locale;
    private static String baseUrl;

    private Places() {
    }

    /**
     * The server address is the app's string resource "google_webservice_url", looked up by name
     * in the given context's package.
     */
    public static synchronized void initialize(Context context, String apiKey, Locale locale) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API key must not be null or empty.");
        }
        int id = context.getResources().getIdentifier("google_webservice_url", "string", context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("String resource google_webservice_url is missing.");
        }
        Places.baseUrl = context.getString(id);
        Places.apiKey = apiKey;
        Places.locale = locale;
    }

    private static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new StandInPlacesClient(baseUrl, apiKey, locale == null ? Locale.getDefault() : locale);
    }
}
