package com.melvitra.support.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the network state from the system's ConnectivityManager at each call. Needs the
 * ACCESS_NETWORK_STATE permission.
 */
public final class ConnectivityOverwatch implements Connectivity {

    private final Context context;

    private ConnectivityOverwatch(Context context) {
        this.context = context;
    }

    /**
     * Checks the network through the application context of the given context.
     */
    public static Connectivity getOverwatch(Context context) {
        return new ConnectivityOverwatch(context.getApplicationContext());
    }

    /**
     * Offline means there is no active network or it is not connected.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean isOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork == null || !activeNetwork.isConnected();
    }
}
