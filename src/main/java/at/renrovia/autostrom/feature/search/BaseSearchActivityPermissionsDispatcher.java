/*
 * Makes the my-location pick depend on the fine and coarse location runtime permissions.
 * pickUserLocationWithPermissionCheck runs the pick at once when hasSelfPermissions accepts both,
 * and otherwise requests them with code 5. BaseSearchActivity forwards its permission results
 * here, and they either resume the pick or choose a refusal dialog.
 */
package at.renrovia.autostrom.feature.search;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BaseSearchActivityPermissionsDispatcher {
    /**
     * Identifies this request in the forwarded results. Any other request code reaches the default
     * branch and is ignored.
     */
    private static final int REQUEST_PICKUSERLOCATION = 5;

    private static final String[] PERMISSION_PICKUSERLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private BaseSearchActivityPermissionsDispatcher() {
    }

    static void pickUserLocationWithPermissionCheck(BaseSearchActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICKUSERLOCATION)) {
            target.pickUserLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PICKUSERLOCATION, REQUEST_PICKUSERLOCATION);
        }
    }

    static void onRequestPermissionsResult(BaseSearchActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PICKUSERLOCATION:
                // The pick continues only if verifyPermissions accepts the results. After a
                // refusal, no rationale being due means the user chose not to be asked again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickUserLocation();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(target, PERMISSION_PICKUSERLOCATION[0])) {
                    target.pickUserLocationNeverAskAgain();
                } else {
                    target.pickUserLocationPermissionDenied();
                }

                break;

            default:

                break;
        }
    }
}
