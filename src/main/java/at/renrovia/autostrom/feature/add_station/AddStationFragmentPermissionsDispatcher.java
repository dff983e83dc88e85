/*
 * Routes the fragment's location request through a runtime permission check. If both location
 * permissions are held, useOwnLocation runs at once; otherwise they are requested under code 0.
 * When the result arrives, onRequestPermissionsResult calls useOwnLocation on success, or one of
 * the fragment's two denial handlers.
 */
package at.renrovia.autostrom.feature.add_station;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class AddStationFragmentPermissionsDispatcher {

  private AddStationFragmentPermissionsDispatcher() {
  }

  private static final int REQUEST_USEOWNLOCATION = 0;

  private static final String[] PERMISSION_USEOWNLOCATION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  static void useOwnLocationWithPermissionCheck(@NonNull AddStationFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_USEOWNLOCATION)) {
      target.useOwnLocation();
    } else {
      target.requestPermissions(PERMISSION_USEOWNLOCATION, REQUEST_USEOWNLOCATION);
    }
  }

  static void onRequestPermissionsResult(@NonNull AddStationFragment target, int requestCode,
                                        @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_USEOWNLOCATION:
      // Succeeds only if every requested permission was granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.useOwnLocation();
        } else {
          // Refused with no rationale to show is treated as "never ask again", which leads the
          // fragment to point the user to settings.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_USEOWNLOCATION)) {
              target.onUserLocationPermissionNeverAskAgain();
          } else {
              target.onUserLocationPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
