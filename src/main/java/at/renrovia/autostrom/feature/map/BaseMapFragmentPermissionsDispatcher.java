/*
 * Gates centring the map on the user's position behind the coarse and fine location permissions.
 * The entry method centres at once when both permissions are already held. Otherwise it either
 * hands the fragment a request object so it can show a rationale first, or asks the system
 * directly. The fragment must forward its permission result to the second method, which checks the
 * request code and then calls centring, the plain denial callback or the never-ask-again callback.
 */
package at.renrovia.autostrom.feature.map;

import android.Manifest;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseMapFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_CENTERUSERLOCATION =
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Ties the system's permission result back to this flow; results with any other request code
     * fall to the default branch and are ignored.
     */
    private static final int REQUEST_CENTERUSERLOCATION = 2;

    private BaseMapFragmentPermissionsDispatcher() {
    }

    static void centerUserLocationWithPermissionCheck(@NonNull BaseMapFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CENTERUSERLOCATION)) {
            target.centerUserLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CENTERUSERLOCATION)) {
                target.centerLocationShowRationale(new BaseMapFragmentCenterUserLocationPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_CENTERUSERLOCATION, REQUEST_CENTERUSERLOCATION);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull BaseMapFragment target, int requestCode, @NonNull int[]
            grantResults) {
        switch (requestCode) {
            case REQUEST_CENTERUSERLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.centerUserLocation();
                } else {
                    // A denial with no rationale left to show means the user chose not to be asked
                    // again, so that case gets its own callback instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CENTERUSERLOCATION)) {
                        target.centerLocationNeverAskAgain();
                    } else {
                        target.centerLocationPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class BaseMapFragmentCenterUserLocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a destroyed fragment alive; both
         * callbacks do nothing once the fragment has been collected.
         */
        private final WeakReference<BaseMapFragment> weakTarget;

        private BaseMapFragmentCenterUserLocationPermissionRequest(BaseMapFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BaseMapFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_CENTERUSERLOCATION, REQUEST_CENTERUSERLOCATION);
        }

        @Override
        public void cancel() {
            BaseMapFragment target = weakTarget.get();
            if (target == null) return;
            target.centerLocationPermissionDenied();
        }
    }
}
