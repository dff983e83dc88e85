// Stand-in for the push registration web service: keeps the device registrations it is sent (register, update, unregister) in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * POST /devices registers the token in the body; PUT /devices/{token} replaces that registration
 * (under the body's token, so a refreshed token takes over) or adds it; DELETE /devices/{token}
 * removes it (404 when unknown). Answers are JSON. Tests ask through
 * registration(token) and registrations().
 */
public final class PushServer {

  /** One device registration, as the app sends it. */
  public static final class Registration {
    @SerializedName("registration_id") public String  registrationId;
    @SerializedName("token")           public String  token;
    @SerializedName("platform_id")     public Integer platformId;
    @SerializedName("client_id")       public Integer clientId;
    @SerializedName("app_version")     public String  appVersion;
    @SerializedName("user_id")         public String  userId;
    @SerializedName("language")        public String  language;
    @SerializedName("lat")             public Double  lat;
    @SerializedName("lng")             public Double  lng;
  }

  private final int port;
  private final Gson gson = new Gson();
  private final Map<String, Registration> registrations = new LinkedHashMap<>();
  private HttpServer server;

  public PushServer(int port) {
    this.port = port;
  }

  public PushServer start() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/devices", this::handle);
    server.start();
    return this;
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  /** Null when the token is not registered. */
  public synchronized Registration registration(String token) {
    return registrations.get(token);
  }

  public synchronized List<Registration> registrations() {
    return Collections.unmodifiableList(new ArrayList<>(registrations.values()));
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      String token = path.length() > "/devices/".length() ? path.substring("/devices/".length()) : null;
      String method = exchange.getRequestMethod();
      synchronized (this) {
        if (method.equals("POST") && token == null) {
          Registration registration = read(exchange);
          if (registration == null || registration.token == null || registration.token.isEmpty()) {
            answer(exchange, 400, Collections.singletonMap("error", "token missing"));
            return;
          }
          Registration previous = registrations.get(registration.token);
          registration.registrationId = previous != null ? previous.registrationId : UUID.randomUUID().toString();
          registrations.put(registration.token, registration);
          answer(exchange, 200, state(registration.registrationId, "registered"));
        } else if (method.equals("PUT") && token != null) {
          Registration registration = read(exchange);
          if (registration == null) {
            answer(exchange, 400, Collections.singletonMap("error", "body missing"));
            return;
          }
          if (registration.token == null || registration.token.isEmpty()) {
            registration.token = token;
          }
          Registration previous = registrations.remove(token);
          registration.registrationId = previous != null ? previous.registrationId : UUID.randomUUID().toString();
          registrations.put(registration.token, registration);
          answer(exchange, 200, state(registration.registrationId, "updated"));
        } else if (method.equals("DELETE") && token != null) {
          Registration previous = registrations.remove(token);
          if (previous == null) {
            answer(exchange, 404, Collections.singletonMap("error", "unknown token"));
          } else {
            answer(exchange, 200, state(previous.registrationId, "unregistered"));
          }
        } else {
          answer(exchange, 405, Collections.singletonMap("error", "method not allowed"));
        }
      }
    } finally {
      exchange.close();
    }
  }

  private Registration read(HttpExchange exchange) throws IOException {
    try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
      return gson.fromJson(reader, Registration.class);
    } catch (JsonSyntaxException e) {
      return null;
    }
  }

  private static Map<String, String> state(String registrationId, String state) {
    Map<String, String> answer = new LinkedHashMap<>();
    answer.put("registration_id", registrationId);
    answer.put("state", state);
    return answer;
  }

  private void answer(HttpExchange exchange, int status, Object body) throws IOException {
    byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
