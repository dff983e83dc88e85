// Stand-in for the app store's listing: answers the version name it has been given for a package id.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET /apps/{packageId} answers {"package": id, "version_name": version}, or 404 when no version
 * has been set for that package. Tests set versions with setVersion.
 */
public final class StoreServer {

  private final int port;
  private final Gson gson = new Gson();
  private final Map<String, String> versions = new LinkedHashMap<>();
  private HttpServer server;

  public StoreServer(int port) {
    this.port = port;
  }

  public StoreServer start() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/apps/", this::handle);
    server.start();
    return this;
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  /** A null version removes the package from the store. */
  public synchronized void setVersion(String packageId, String versionName) {
    if (versionName == null) {
      versions.remove(packageId);
    } else {
      versions.put(packageId, versionName);
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String packageId = exchange.getRequestURI().getPath().substring("/apps/".length());
      String version;
      synchronized (this) {
        version = versions.get(packageId);
      }
      if (!exchange.getRequestMethod().equals("GET")) {
        answer(exchange, 405, Collections.singletonMap("error", "method not allowed"));
      } else if (version == null) {
        answer(exchange, 404, Collections.singletonMap("error", "unknown package"));
      } else {
        Map<String, String> listing = new LinkedHashMap<>();
        listing.put("package", packageId);
        listing.put("version_name", version);
        answer(exchange, 200, listing);
      }
    } finally {
      exchange.close();
    }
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
