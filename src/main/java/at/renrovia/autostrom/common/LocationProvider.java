package at.renrovia.autostrom.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide source of the device position, built on the system LocationManager. It keeps the latest
 * fix and hands every update to the registered observers. Callers check the location permission
 * before asking for updates or a current fix.
 */
public class LocationProvider
{
    private static final String TAG = "LocationProvider";

    /**
     * Minimum time and distance between two updates.
     */
    private static final long UPDATE_INTERVAL_MILLIS = 10000L;
    private static final float UPDATE_MIN_DISTANCE_METERS = 10f;

    private static LocationProvider instance;

    private final LocationManager locationManager;
    private final List<LocationObserver> observers = new ArrayList<>();
    private Location lastLocation;
    private boolean updatesRequested = false;

    private final LocationListener updateListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }

        @Override
        public void onProviderEnabled(String provider)
        {
        }

        @Override
        public void onProviderDisabled(String provider)
        {
        }
    };

    private LocationProvider(Context context)
    {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Called once from the application's onCreate, after ETFMobilityApplication.get() is set.
     */
    public static void init()
    {
        if (instance == null) {
            instance = new LocationProvider(ETFMobilityApplication.get());
        }
    }

    public static LocationProvider get()
    {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * The latest known fix, or null when none is known yet. Without an own fix the newest fix the
     * system kept from any provider is used.
     */
    public Location getLastLocation()
    {
        if (lastLocation == null) {
            lastLocation = getLastKnownSystemLocation();
        }
        return lastLocation;
    }

    /**
     * Delivers one location to the callback, always exactly once: the known fix at once, else the
     * next single update of the best enabled provider, else null.
     */
    @SuppressLint("MissingPermission")
    public void getCurrentLocation(final LocationCallback callback)
    {
        final Location known = getLastLocation();
        if (known != null) {
            callback.onLocation(known);
            return;
        }

        final String provider = getBestProvider();
        if (locationManager == null || provider == null || !PermissionsManager.areLocationPermissionsGranted()) {
            callback.onLocation(null);
            return;
        }

        try {
            locationManager.requestSingleUpdate(provider, new LocationListener()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    updateLocation(location);
                    callback.onLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                }

                @Override
                public void onProviderEnabled(String provider)
                {
                }

                @Override
                public void onProviderDisabled(String provider)
                {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "[getCurrentLocation] " + e.getMessage());
            callback.onLocation(null);
        }
    }

    /**
     * Starts continuous updates from every enabled provider. Calling it again while updates run
     * does nothing.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates()
    {
        if (updatesRequested || locationManager == null || !PermissionsManager.areLocationPermissionsGranted()) {
            return;
        }

        for (String provider : locationManager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MILLIS, UPDATE_MIN_DISTANCE_METERS,
                        updateListener, Looper.getMainLooper());
                updatesRequested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e(TAG, "[requestLocationUpdates] " + provider + ": " + e.getMessage());
            }
        }
    }

    public void addLocationObserver(LocationObserver observer)
    {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeLocationObserver(LocationObserver observer)
    {
        observers.remove(observer);
    }

    /**
     * Distance in metres from the own position to the target, or null when either is unknown.
     */
    public Double getDistanceToMyLocation(Location target)
    {
        final Location myLocation = getLastLocation();
        if (myLocation == null || target == null) {
            return null;
        }
        return (double) myLocation.distanceTo(target);
    }

    private void updateLocation(Location location)
    {
        if (location == null) {
            return;
        }
        lastLocation = location;
        // A copy, so an observer that removes itself does not disturb the loop.
        for (LocationObserver observer : new ArrayList<>(observers)) {
            observer.updatedLocation(location);
        }
    }

    @SuppressLint("MissingPermission")
    private Location getLastKnownSystemLocation()
    {
        if (locationManager == null || !PermissionsManager.areLocationPermissionsGranted()) {
            return null;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            try {
                final Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e(TAG, "[getLastKnownSystemLocation] " + provider + ": " + e.getMessage());
            }
        }
        return best;
    }

    /**
     * Prefers GPS, then network, then any other enabled provider except the passive one.
     */
    private String getBestProvider()
    {
        if (locationManager == null) {
            return null;
        }
        final List<String> enabled = locationManager.getProviders(true);
        if (enabled.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (enabled.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        for (String provider : enabled) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                return provider;
            }
        }
        return null;
    }

    public interface LocationCallback
    {
        /**
         * location is null when no fix could be had.
         */
        void onLocation(Location location);
    }

    public interface LocationObserver
    {
        void updatedLocation(Location location);
    }
}
