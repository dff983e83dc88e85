/*
 * Hosts a single pick: it creates an ImagePickerImplementation from Media.inner().config(),
 * launches its chooser for a result and passes the result back to the picker, which calls this
 * activity back as its listener. A progress view is shown while the picker works on a result.
 * Either outcome hides it, finishes the activity and forwards to Media.inner().callback(). The
 * picker is kept over configuration changes, so a result that arrives after recreation still
 * reaches it.
 */
package com.melvitra.media;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public final class MediaActivity extends AppCompatActivity implements ImagePicker.OnImagePickedListener {

  private static final String                 TAG  = "MediaActivity";
  private       View                          progress;
  private final List<MediaPicker.Result> images = new ArrayList<>();
  private       ImagePicker                   imagePicker;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_media);
    progress = findViewById(R.id.progress);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    // A picker kept over a recreation has launched its chooser already and takes its result.
    imagePicker = (ImagePicker) getLastCustomNonConfigurationInstance();
    if( imagePicker == null ) {
      (new Handler()).postDelayed(new Runnable() {
        @Override public void run() {
          startPick();
        }
      }, 50);
    }
  }

  @Override public Object onRetainCustomNonConfigurationInstance() {
    return imagePicker;
  }

  private void startPick() {
    imagePicker = new ImagePickerImplementation(Media.inner().config().cameraFileProvider(this), Media.inner().config().multiSelect());
    final Intent imagePickerIntent = imagePicker.getImagePickerIntent(this, Media.inner().config());
    // The intent is null when storage permission is missing or no source is enabled. In that case
    // nothing is launched and the pick counts as cancelled.
    if (imagePickerIntent != null) {
      startActivityForResult(imagePickerIntent, imagePicker.requestCode());
    } else {
      onImagePickCancelled();
    }
  }

  @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    Log.v(TAG, "[onActivityResult] " + requestCode + ", " + resultCode + ", " + data);
    // Shown before handing off; when the picker takes the result, it stays visible until
    // onImagePicked or onImagePickCancelled hides it.
    progress.setVisibility(View.VISIBLE);
    if( imagePicker != null ) {
      if( imagePicker.onActivityResult(this, requestCode, resultCode, data, this) ) {
        return;
      }
    }
    // Reached only for results the picker did not claim, which then go to the superclass.
    progress.setVisibility(View.GONE);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onImagePicked(final List<MediaPicker.Result> result) {
    Log.d(TAG, "[onImagePicked] result " + result);
    progress.setVisibility(View.GONE);
    // Replaces any earlier selection with this result.
    images.clear();
    images.addAll(result);
    // finish() comes before the app callback, so the activity is already closing when onPickFinish
    // runs.
    finish();
    Media.inner().callback().onPickFinish(images);
  }

  @Override public void onImagePickCancelled() {
    Log.w(TAG, "[onImagePickCancelled]");
    progress.setVisibility(View.GONE);
    finish();
    Media.inner().callback().onPickCancelled();
  }

  @Override public void finish() {
    super.finish();
    // Applies the same fade used on entry to the closing transition.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

}
