/*
 * Turns an image source name into an IntentProvider, whose intents(context, spec) builds the
 * intents that let the user pick or take images for a Spec. The gallery and file picker sources
 * each return one intent carrying the spec's MIME type and multiple-selection flag. The camera
 * source returns one explicit intent per installed capture activity, all writing to the spec's
 * output URI.
 */
package com.melvitra.media.intentproviders;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The image sources by name: "GALLERY", "CAMERA" and "PICKER".
 */
public final class IntentFactory {

  private IntentFactory() {}

  /**
   * Names are matched exactly and case-sensitively, so "camera" throws IllegalArgumentException,
   * and a null name makes the string switch throw NullPointerException.
   */
  public static IntentProvider getProvider(String name) {
    switch( name ) {
      case "GALLERY":
        return new GalleryIntentProvider();
      case "CAMERA":
        return new CameraIntentProvider();
      case "PICKER":
        return new FilePickerIntentProvider();
      default:
        throw new IllegalArgumentException("Unknown intent provider " + name);
    }
  }

  private static final class GalleryIntentProvider implements IntentProvider {
    @Override public List<Intent> intents(Context context, Spec spec) {
      Intent intent = new Intent(Intent.ACTION_PICK);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, spec.fileType);
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.multiple);
      return Collections.singletonList(intent);
    }
  }

  /**
   * One intent per camera app, each allowed to write to the output URI.
   */
  private static final class CameraIntentProvider implements IntentProvider {
    @Override public List<Intent> intents(Context context, Spec spec) {
      int grant = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
      Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      List<Intent> intents = new ArrayList<>();
      // The list stays empty when no activity handles image capture.
      for( ResolveInfo camera : context.getPackageManager().queryIntentActivities(capture, 0) ) {
        String packageName = camera.activityInfo.packageName;
        // Copying the capture intent and naming the activity makes each intent explicit, so it
        // opens that one camera app.
        Intent intent = new Intent(capture);
        intent.setClassName(packageName, camera.activityInfo.name);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, spec.outputUri);
        intent.addFlags(grant);
        // Grants the package access to the output URI directly, in addition to the grant flags the
        // intent itself carries.
        context.grantUriPermission(packageName, spec.outputUri, grant);
        intents.add(intent);
      }
      return intents;
    }
  }

  private static final class FilePickerIntentProvider implements IntentProvider {
    @Override public List<Intent> intents(Context context, Spec spec) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream.
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType(spec.fileType);
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.multiple);
      return Collections.singletonList(intent);
    }
  }
}
