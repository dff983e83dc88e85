/*
 * Gates the avatar picker behind the camera permission. If the permission is already granted, the
 * picker offers the camera. Otherwise the fragment requests it under code 3, and the result
 * callback routes back here to choose the picker variant.
 */
package at.renrovia.autostrom.feature.profile;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class BaseProfileFragmentPermissionsDispatcher {
  private static final int REQUEST_PICKIMAGE = 3;

  private static final String[] PERMISSION_PICKIMAGE = new String[] {"android.permission.CAMERA"};

  private BaseProfileFragmentPermissionsDispatcher() {
  }

  static void pickImageWithPermissionCheck(@NonNull BaseProfileFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_PICKIMAGE)) {
      target.pickImage();
    } else {
      target.requestPermissions(PERMISSION_PICKIMAGE, REQUEST_PICKIMAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull BaseProfileFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PICKIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.pickImage();
      } else {
        // Whether or not a rationale would be shown, a denial falls back to the gallery-only
        // picker, so the user can still choose an image.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKIMAGE)) {
          target.pickImageWithoutCamera();
        } else {
          target.pickImageWithoutCamera();
        }
      }
      break;
      default:
      break;
    }
  }
}
