/*
 * Guards the image picker behind the CAMERA permission. pickImageWithPermissionCheck opens the
 * camera-enabled picker if the permission is already held, and otherwise requests it under request
 * code 6. The fragment forwards the answer here: a grant opens that same picker, while a denial
 * opens the gallery-only picker whether or not a rationale should be shown. Other request codes
 * are ignored.
 */
package at.renrovia.autostrom.feature.map.detail;

import permissions.dispatcher.PermissionUtils;

final class BaseStationDetailFragmentPermissionsDispatcher {

    static void onRequestPermissionsResult(BaseStationDetailFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PICKIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickImage();
                } else {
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

    private static final String[] PERMISSION_PICKIMAGE = {"android.permission.CAMERA"};

    private static final int REQUEST_PICKIMAGE = 6;

    private BaseStationDetailFragmentPermissionsDispatcher() { }

    static void pickImageWithPermissionCheck(BaseStationDetailFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_PICKIMAGE)) {
            target.pickImage();
        } else {
            // The fragment's own requestPermissions delivers the answer to its
            // onRequestPermissionsResult, which calls back into this class.
            target.requestPermissions(PERMISSION_PICKIMAGE, REQUEST_PICKIMAGE);
        }
    }
}
