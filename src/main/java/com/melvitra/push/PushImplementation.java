/*
 * Implements both Push and its Registration, turning register, update and unregister calls and
 * token refreshes into asynchronous HTTP requests whose outcome reaches the observer as a state
 * string on the main thread. Each request body is built at send time from the web service
 * configuration and a fresh RegistrationConfiguration. The shared state is the stored token plus
 * the registrationWanted flag, which together decide whether a token arriving through onNewToken
 * triggers a request. Incoming cloud messages skip the web service and go straight to the message
 * parser.
 */
package com.melvitra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Registers the device's messaging token at the push web service:
 * POST devices (register), PUT devices/{token} (update, or move to a refreshed token) and
 * DELETE devices/{token} (unregister), each with the JSON registration as body. The token comes
 * from the messaging service's onNewToken and is kept in private preferences, so a registration
 * asked for before the first token arrives is sent as soon as it does.
 */
final class PushImplementation implements Push, Push.Registration {

  private static final String    TAG         = "MelvitraPush";
  private static final String    PREFERENCES = "melvitra_push";
  private static final String    KEY_TOKEN   = "token";
  private static final MediaType JSON        = MediaType.parse("application/json; charset=utf-8");

  private final Context                            context;
  private final OnDemandRegistrationConfigProvider registrationConfigProvider;
  private final PushWebserviceConfiguration        webserviceConfiguration;
  private final PushRegistrationObserver           observer;
  private final MelvitraCloudMessageParser<RemoteMessage> cloudMessageParser;
  /**
   * One client serves every request, so they share its connections and threads.
   */
  private final OkHttpClient                       client  = new OkHttpClient();
  private final Gson                               gson    = new Gson();
  /**
   * Bound to the main looper; notifyState posts through it because OkHttp delivers callbacks on
   * background threads.
   */
  private final Handler                            handler = new Handler(Looper.getMainLooper());
  // Set by register and update, cleared by unregister: a token that arrives later is registered
  // only while the app wants push.
  private volatile boolean registrationWanted;

  PushImplementation(Context context, OnDemandRegistrationConfigProvider registrationConfigProvider,
      PushWebserviceConfiguration webserviceConfiguration, PushRegistrationObserver observer,
      MelvitraCloudMessageParser<RemoteMessage> cloudMessageParser) {
    this.context = context;
    this.registrationConfigProvider = registrationConfigProvider;
    this.webserviceConfiguration = webserviceConfiguration;
    this.observer = observer;
    this.cloudMessageParser = cloudMessageParser;
  }

  @Override public Registration registration() {
    // The same object is its own Registration, so both views share the flag, the token and the
    // observer.
    return this;
  }

  @Override public void register() {
    registrationWanted = true;
    String token = token(context);
    if( token == null ) {
      notifyState("waiting for token");
      return;
    }
    // POSTs to devices without a token segment; a 2xx reply is reported as "registered".
    send(new Request.Builder().url(devices(null)).post(body(token)).build(), "registered");
  }

  @Override public void update() {
    registrationWanted = true;
    String token = token(context);
    if( token == null ) {
      notifyState("waiting for token");
      return;
    }
    // Re-sends the current configuration under the stored token with a PUT to devices/{token}.
    send(new Request.Builder().url(devices(token)).put(body(token)).build(), "updated");
  }

  @Override public void unregister() {
    registrationWanted = false;
    String token = token(context);
    // Without a stored token nothing was registered, so "unregistered" is reported without a
    // request; the flag is already cleared, so a token arriving later is not registered.
    if( token == null ) {
      notifyState("unregistered");
      return;
    }
    send(new Request.Builder().url(devices(token)).delete().build(), "unregistered");
  }

  /**
   * A refreshed token replaces the previous one at the service; the first token registers.
   */
  void onNewToken(String token) {
    String previous = token(context);
    // Saved before register() runs, because register reads the token back from preferences;
    // apply() updates the in-memory preferences at once, so that read sees the new token.
    saveToken(context, token);
    // Nothing is sent while no registration is wanted, or when the same token is delivered again.
    if( !registrationWanted || token.equals(previous) ) {
      return;
    }
    if( previous == null ) {
      register();
    } else {
      // The PUT addresses the previous token but carries the new one in the body: old "a" and new
      // "b" send PUT devices/a with "token":"b".
      send(new Request.Builder().url(devices(previous)).put(body(token)).build(), "updated");
    }
  }

  /**
   * The title and body come from the notification payload, else from the data keys "title" and
   * "body".
   */
  void onMessageReceived(RemoteMessage message) {
    String title = message.getData().get("title");
    String body = message.getData().get("body");
    // A notification payload wins over the data keys, even when its title or body is null.
    if( message.getNotification() != null ) {
      title = message.getNotification().getTitle();
      body = message.getNotification().getBody();
    }
    cloudMessageParser.onCloudMessage(title, body, message);
  }

  static String token(Context context) {
    return preferences(context).getString(KEY_TOKEN, null);
  }

  private static void saveToken(Context context, String token) {
    preferences(context).edit().putString(KEY_TOKEN, token).apply();
  }

  private static SharedPreferences preferences(Context context) {
    return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  private HttpUrl devices(String token) {
    // Appends "devices" and, when given, the token as an encoded path segment, so a base ending in
    // /api/ yields /api/devices or /api/devices/{token}.
    HttpUrl.Builder url = HttpUrl.parse(webserviceConfiguration.baseUrl()).newBuilder().addPathSegment("devices");
    if( token != null ) {
      url.addPathSegment(token);
    }
    return url.build();
  }

  private RequestBody body(String token) {
    // Asked on every call, so each request carries the user's current id, language and location.
    RegistrationConfiguration configuration = registrationConfigProvider.get();
    Map<String, Object> registration = new LinkedHashMap<>();
    registration.put("token", token);
    registration.put("platform_id", webserviceConfiguration.platformId());
    registration.put("client_id", webserviceConfiguration.clientId());
    registration.put("app_version", webserviceConfiguration.appVersion());
    registration.put("user_id", configuration.userIdentification());
    registration.put("language", configuration.userLanguage());
    registration.put("lat", configuration.latitude());
    registration.put("lng", configuration.longitude());
    // The LinkedHashMap keeps the key order in the JSON; Gson by default leaves out null entries,
    // so an unknown latitude or longitude is simply absent.
    return RequestBody.create(JSON, gson.toJson(registration));
  }

  private void send(Request request, final String successState) {
    client.newCall(request).enqueue(new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        Log.w(TAG, "[send] " + call.request().method() + " failed", e);
        notifyState("error " + e.getMessage());
      }

      @Override public void onResponse(Call call, Response response) {
        // Closing releases the connection, and the status stays readable afterwards; any non-2xx
        // status is reported as "error" plus the code, for example "error 404".
        response.close();
        notifyState(response.isSuccessful() ? successState : "error " + response.code());
      }
    });
  }

  private void notifyState(final String state) {
    // Without an observer, states are dropped.
    if( observer != null ) {
      handler.post(() -> observer.onStateChanged(state));
    }
  }
}
