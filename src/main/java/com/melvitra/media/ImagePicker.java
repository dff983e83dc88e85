package com.melvitra.media;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Builds the intent that lets the user pick or take images and turns its result into
 * MediaPicker.Result objects.
 */
interface ImagePicker {

  int requestCode();

  /**
   * Null when nothing can be launched.
   */
  Intent getImagePickerIntent(Context context, MediaPicker.Config config);

  /**
   * True when the result belonged to this picker; the listener is then called on the main thread.
   */
  boolean onActivityResult(Context context, int requestCode, int resultCode, Intent intent, OnImagePickedListener listener);

  interface OnImagePickedListener {
    void onImagePicked(List<MediaPicker.Result> result);
    void onImagePickCancelled();
  }
}
