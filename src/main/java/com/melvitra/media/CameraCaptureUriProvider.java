package com.melvitra.media;

import android.net.Uri;

/**
 * Gives the URI that a camera app writes its picture to.
 */
public interface CameraCaptureUriProvider {

  Uri uri();

  boolean requiresStoragePermission();
}
