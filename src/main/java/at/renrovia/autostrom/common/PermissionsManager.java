/*
 * Checks runtime permissions against the application context rather than an Activity. Location
 * counts as granted only when both fine and coarse location are granted; camera is a single check.
 */
package at.renrovia.autostrom.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import at.renrovia.autostrom.application.ETFMobilityApplication;

public class PermissionsManager
{
    public static boolean areLocationPermissionsGranted()
    {
        final Context context = ETFMobilityApplication.get();
        // Both checks must return PERMISSION_GRANTED; if only coarse location is granted, the
        // result is false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraPermissionsGranted()
    {
        return ContextCompat.checkSelfPermission(ETFMobilityApplication.get(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
