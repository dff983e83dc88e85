/*
 * Declares the picking API: Result carries the URIs of one picked item, Config tells the picker
 * what to offer, and Callback receives the outcome. DefaultConfig and its subclasses give
 * ready-made configs; the subclasses here override only the file type and, for video, multi
 * select.
 */
package com.melvitra.media;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public interface MediaPicker {

  /**
   * Fields are package-private and set by the picker; thumbUri is not included in toString.
   */
  class Result {
    boolean isCameraImage;
    Uri     originalUri;
    Uri     shareableUri;
    Uri thumbUri;

    /**
     * Package-private; outside callers use isGalleryImage, its negation.
     */
    final boolean isCameraImage() {
      return isCameraImage;
    }

    public final boolean isGalleryImage() {
      return !isCameraImage();
    }

    public final Uri imageUri() {
      return originalUri;
    }

    public final Uri sharableImageUri(){return shareableUri;}

    @Override public String toString() {
      return "Result{" +
          "isCameraImage=" + isCameraImage +
          ", originalUri=" + originalUri +
          ", shareableUri=" + shareableUri +
          '}';
    }
  }

  interface Config {
    String fileType();
    boolean enableCamera();
    boolean enableGallery();
    boolean enableFilePicker();
    boolean multiSelect();
    String intentChooserTitle();
    CameraCaptureUriProvider cameraFileProvider(Context context);
  }

  class DefaultConfig implements Config {
    /**
     * Defaults are any MIME type, all three sources on, single select, and camera captures going
     * to a CacheDirFileProvider named "cache-camera-file".
     */
    public String fileType() { return "*/*"; }
    public boolean enableCamera() { return true; }
    public boolean enableGallery() { return true; }
    public boolean enableFilePicker() { return true; }
    public boolean multiSelect() { return false; }
    public String intentChooserTitle() { return "Take a picture or choose an image from your galleries"; }
    public CameraCaptureUriProvider cameraFileProvider(Context context) { return new CacheDirFileProvider(context, "cache-camera-file"); }
  }

  class FileConfig extends DefaultConfig {
    private final String fileType;
    public FileConfig(String fileType) { this.fileType = fileType; }
    @Override public String fileType() { return fileType; }
  }

  class ImageConfig extends FileConfig {
    /**
     * The subtype is appended to "image/", so new ImageConfig("png") gives "image/png"; the
     * no-argument form allows any image.
     */
    public ImageConfig(String type) { super("image/".concat(type)); }
    public ImageConfig() { super("image/*"); }
  }


  class VideoConfig extends FileConfig {
    public VideoConfig(String type) { super("video/".concat(type)); }
    public VideoConfig() { super("video/*"); }
    /**
     * Always returns false, so a VideoConfig picks a single video.
     */
    @Override public boolean multiSelect() { return false; }
  }

  interface Callback {
    void onPickFinish(List<Result> result);
    void onPickCancelled();
  }

  void pick();
  void pick(Config config);
  void cleanup();
}
