/*
 * Gates BaseMainActivity.getLocation behind the coarse and fine location permissions.
 * getLocationWithPermissionCheck calls it at once when both permissions are held, or otherwise
 * requests them with request code 1. onRequestPermissionsResult then calls it only for that code
 * and only when the grant results verify, so a denial leaves location off with no further action.
 */
package at.renrovia.autostrom.feature.main;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"WeakerAccess", "unused"})
final class BaseMainActivityPermissionsDispatcher {
    private static final int REQUEST_GETLOCATION = 1;

    private static final String[] PERMISSION_GETLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private BaseMainActivityPermissionsDispatcher() {
    }

    static void getLocationWithPermissionCheck(@NonNull BaseMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
            target.getLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
        }
    }

    static void onRequestPermissionsResult(@NonNull BaseMainActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocation();
                }
                break;
            default:
                break;
        }
    }
}
