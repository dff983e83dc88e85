/*
 * Builds a chooser intent over gallery, camera and file-picker sources, then turns the activity
 * result into a list of MediaPicker.Result objects. getImagePickerIntent must run first, because
 * it stores the camera target URI in the uri field, and onActivityResult later reports that URI
 * for camera captures. Results are gathered on a new background thread, where URIs from other apps
 * go through CopyUriContentToCacheFile. notifyCallback then hands the results to the listener on
 * the main looper. The selectMutiple flag is read both when building the chooser and when parsing
 * the result: it decides whether the file picker is offered and whether ClipData is read.
 */
package com.melvitra.media;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.melvitra.media.intentproviders.IntentFactory;
import com.melvitra.media.intentproviders.IntentProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class ImagePickerImplementation implements ImagePicker {

  private static final String TAG = "ImagePicker";
  private final CameraCaptureUriProvider cameraCaptureUriProvider;
  /**
   * Random for each instance, in the range 20000 to 29999 (20000 plus nextInt(10000), which yields
   * 0 to 9999), so onActivityResult can ignore results meant for other requests.
   */
  private final int intentRequestCode;
  private boolean selectMutiple = false;
  /**
   * Camera target URI, set by getImagePickerIntent and read by the result thread when a camera
   * image comes back; it is null until that call.
   */
  private Uri uri;

  ImagePickerImplementation(CameraCaptureUriProvider cameraCaptureUriProvider, boolean multiSelect) {
    this.cameraCaptureUriProvider = cameraCaptureUriProvider;
    this.selectMutiple = multiSelect;
    intentRequestCode = 20000 + (new Random().nextInt(10000));
    Log.v(TAG, "requestCode " + intentRequestCode + ", originalUri " + cameraCaptureUriProvider.uri());
  }

  @Override public int requestCode() { return intentRequestCode; }

  /**
   * A camera capture already lives at the URI from the capture provider, so that URI doubles as
   * the shareable one and no copy is made.
   */
  private static MediaPicker.Result fromCamera(Uri originalUri) {
    MediaPicker.Result result = new MediaPicker.Result();
    result.isCameraImage = true;
    result.originalUri = originalUri;
    result.shareableUri = result.originalUri;
    return result;
  }

  /**
   * Content from other apps gets its shareable URI from CopyUriContentToCacheFile.copy() on the
   * original; this runs on the background thread started in onActivityResult.
   */
  private static MediaPicker.Result fromUri(Context context, Uri originalUri) {
    MediaPicker.Result result  = new MediaPicker.Result();
    result.isCameraImage = false;
    result.originalUri = originalUri;
    result.shareableUri = new CopyUriContentToCacheFile(context, originalUri).copy();
    return result;
  }

  @Override public Intent getImagePickerIntent(Context context, MediaPicker.Config config) {
    // Assigned before the permission check, so the field holds the provider URI even when null is
    // returned.
    uri = determineUriOfImageToSave();
    if( cacheFileProviderRequiresPermission(context) ) {
      return null;
    }
    return getIntentChooser(context, uri, config);
  }

  /**
   * True only when the capture provider needs storage permission and WRITE_EXTERNAL_STORAGE has
   * not been granted; the caller then returns null instead of an intent.
   */
  private boolean cacheFileProviderRequiresPermission(Context context) {
    if( cameraCaptureUriProvider.requiresStoragePermission()
        && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
      Log.v(TAG, "Storage permission needed!");
      return true;
    }
    return false;
  }

  /**
   * A missing intent, or one with neither a data URI nor ClipData, counts as a camera capture,
   * because the image was written to the URI handed to the camera intent.
   */
  private boolean isCameraImage(Intent data) {
    return data == null || (data.getData() == null && data.getClipData() == null) ||
        (data.getAction() != null && data.getAction().equalsIgnoreCase(MediaStore.ACTION_IMAGE_CAPTURE));
  }

  private Uri determineUriOfImageToSave() {
    return cameraCaptureUriProvider.uri();
  }

  @Override public boolean onActivityResult(final Context context, int requestCode, final int resultCode, final Intent intent, final OnImagePickedListener onImagePickedListener) {
    // Returns false, leaving the result to the caller, when the code is not this picker's or no
    // listener was given; every other case returns true.
    if( requestCode() != requestCode || onImagePickedListener == null ) {
      return false;
    }

    if( resultCode == Activity.RESULT_CANCELED ) { // cancelled
      onImagePickedListener.onImagePickCancelled();
      return true;
    }

    final List<MediaPicker.Result> results = new ArrayList<>();

    // The picked URIs are read off the main thread; results is filled only here and then passed to
    // notifyCallback, which posts to the main looper.
    new Thread(){
      @Override public void run() {
        if( isCameraImage(intent) ) {
          Log.v(TAG, "[onActivityResult] handling camera image with our own originalUri.");
          results.add(fromCamera(uri));
        } else if( !selectMutiple ) {
          Log.v(TAG, "[onActivityResult] handling single select.");
          results.add(fromUri(context, intent.getData()));
        } else {

          ClipData clipData = intent.getClipData();
          if(clipData != null){
            Log.v(TAG, "[onActivityResult] handling multi select.");
            for (int i=0; i<clipData.getItemCount(); i++) {
              results.add(fromUri(context, clipData.getItemAt(i).getUri()));
            }
          } else {
            Log.v(TAG, "[onActivityResult] handling multi select with single item.");
            results.add(fromUri(context, intent.getData()));
          }
        }
        notifyCallback(results, onImagePickedListener);
      }
    }.start();

    return true;
  }

  public String getPath(Context context, Uri uri) {
    String result = null;
    String[] proj = { MediaStore.Images.Media.DATA };
    Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
    if(cursor != null){
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      result = cursor.getString(column_index);
      cursor.close();
    }
    return result;
  }

  private void notifyCallback(final List<MediaPicker.Result> results, final OnImagePickedListener onImagePickedListener){
    // back to main thread
    try {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
        @Override public void run() {
          // Exceptions from either listener method are caught and logged here, so they do not
          // propagate out of the posted runnable.
          try {
            // An empty list is reported as a cancel rather than a pick.
            if( results.isEmpty() ) {
              Log.w(TAG, "[onActivityResult] selection cancelled!");
              onImagePickedListener.onImagePickCancelled();
            } else {
              onImagePickedListener.onImagePicked(results);
            }
          } catch( Exception e ) {
            Log.e(TAG, "[notifyCallback] Someone messed up in onImagePickedListener.onImagePicked!", e);
          }
        }
      });
    } catch(Exception e) {
      Log.e(TAG, "[notifyCallback] Some trouble with application callback.", e);
    }
  }

  private Intent getIntentChooser(Context context, Uri uri, MediaPicker.Config config) {

    // Sources are added in a fixed order: gallery, camera, then file picker. The enable flags come
    // from Media.inner().config(), while the file type and chooser title come from the config
    // argument. The file picker is skipped whenever multi select is on.
    List<Intent> intents = new ArrayList<>();
    if( Media.inner().config().enableGallery() ) {
      intents.addAll(IntentFactory.getProvider("GALLERY")
          .intents(context, IntentProvider.SpecBuilder.withMultiple(config.fileType(), selectMutiple)));
    }
    if( Media.inner().config().enableCamera() ) {
      intents.addAll(IntentFactory.getProvider("CAMERA")
          .intents(context, IntentProvider.SpecBuilder.withUri(uri, config.fileType())));
    }
    if( !selectMutiple && Media.inner().config().enableFilePicker() ) {
      intents.addAll(IntentFactory.getProvider("PICKER")
          .intents(context, IntentProvider.SpecBuilder.withMultiple(config.fileType(), selectMutiple)));
    }

    // The first collected intent becomes the chooser's main target and the rest go in
    // EXTRA_INITIAL_INTENTS. With gallery, camera and picker each giving one intent, gallery is
    // the main target and camera and picker are extras. With no source enabled, null is returned.
    if (!intents.isEmpty()) {
      Intent mainIntent = intents.get(0);
      intents.remove(mainIntent);

      Intent chooserIntent = Intent.createChooser(mainIntent, config.intentChooserTitle());

      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));

      return chooserIntent;
    }
    return null;
  }

}
