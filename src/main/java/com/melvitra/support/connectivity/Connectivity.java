package com.melvitra.support.connectivity;

/**
 * Tells whether the device can currently reach the network.
 */
public interface Connectivity {

    boolean isOffline();
}
