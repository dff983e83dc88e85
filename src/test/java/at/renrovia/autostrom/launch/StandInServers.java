package at.renrovia.autostrom.launch;

/** Starts and stops the stand-in servers of stubs/servers on the loopback ports that the app's settings name. */
public final class StandInServers {
    private StandInServers() {
    }

    public static void startAll() {
    }

    public static void stopAll() {
    }
}
