package at.renrovia.autostrom.launch;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import at.renrovia.autostrom.R;
import standin.EtfServer;
import standin.MapsServer;
import standin.MobilityServer;
import standin.PushServer;
import standin.StoreServer;

/**
 * Starts the stand-in servers of stubs/servers once per test JVM, on the loopback ports that the app's settings
 * (string resources) name; tests and the launcher reach their state through the getters.
 */
public final class StandInServers {
    private static EtfServer etf;
    private static MobilityServer mobility;
    private static MapsServer maps;
    private static PushServer push;
    private static StoreServer store;

    private StandInServers() {
    }

    public static synchronized void startAll() {
        // etf is the first field assigned, so a second call finds it non-null and starts nothing.
        if (etf != null) {
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        try {
            // The ports come from the same resources the app reads its service URLs from, so the
            // app's requests reach these servers unchanged.
            etf = new EtfServer(port(context, R.string.webservice_url)).start();
            mobility = new MobilityServer(port(context, R.string.mobility_webservice_url),
                    context.getString(R.string.mobility_charging_token)).start();
            maps = new MapsServer(port(context, R.string.google_webservice_url),
                    context.getString(R.string.google_api_key)).start();
            push = new PushServer(port(context, R.string.push_webservice_url)).start();
            store = new StoreServer(port(context, R.string.store_webservice_url)).start();
        } catch (Exception e) {
            // Wraps checked failures from the constructors or start calls, so startAll and the
            // getters declare no exceptions.
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    public static synchronized void stopAll() {
        if (etf == null) {
            return;
        }
        etf.stop();
        mobility.stop();
        maps.stop();
        push.stop();
        store.stop();
        // Only etf is cleared because only it is tested as the running flag; the other fields keep
        // the stopped servers until the next startAll replaces them.
        etf = null;
    }

    private static int port(Context context, int urlResource) {
        return Uri.parse(context.getString(urlResource)).getPort();
    }

    public static EtfServer etf() {
        startAll();
        return etf;
    }

    public static MobilityServer mobility() {
        startAll();
        return mobility;
    }

    public static PushServer push() {
        startAll();
        return push;
    }

    public static StoreServer store() {
        startAll();
        return store;
    }
}
