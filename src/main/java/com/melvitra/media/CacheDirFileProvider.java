package com.melvitra.media;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The library's FileProvider (authority "<package>.fileprovider", serving the cache folder
 * "melvitra-media") and the camera URI source: uri() is a content URI of a JPEG file in that folder,
 * so no storage permission is needed.
 */
public class CacheDirFileProvider extends FileProvider implements CameraCaptureUriProvider {

  static final String DIRECTORY = "melvitra-media";

  private final Context context;
  private final String  fileName;

  /**
   * For the system, which creates the provider from the manifest.
   */
  public CacheDirFileProvider() {
    this(null, null);
  }

  public CacheDirFileProvider(Context context, String fileName) {
    this.context = context;
    this.fileName = fileName;
  }

  static String authority(Context context) {
    return context.getPackageName() + ".fileprovider";
  }

  static File directory(Context context) {
    File directory = new File(context.getCacheDir(), DIRECTORY);
    directory.mkdirs();
    return directory;
  }

  @Override public Uri uri() {
    return getUriForFile(context, authority(context), new File(directory(context), fileName + ".jpg"));
  }

  @Override public boolean requiresStoragePermission() {
    return false;
  }
}
