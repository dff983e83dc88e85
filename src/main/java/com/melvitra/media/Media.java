package com.melvitra.media;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Entry point of the picker: with() keeps the activity and callback, pick() starts MediaActivity,
 * which reads the config and reports to the callback through inner().
 */
public final class Media implements MediaPicker {

  private static final Media instance = new Media();

  private WeakReference<Activity> activity = new WeakReference<>(null);
  private MediaPicker.Callback    callback;
  private MediaPicker.Config      config = new MediaPicker.DefaultConfig();

  private Media() {}

  public static MediaPicker with(Activity activity, MediaPicker.Callback callback) {
    instance.activity = new WeakReference<>(activity);
    instance.callback = callback;
    return instance;
  }

  static Media inner() {
    return instance;
  }

  MediaPicker.Config config() {
    return config;
  }

  MediaPicker.Callback callback() {
    return callback;
  }

  @Override public void pick() {
    pick(new MediaPicker.DefaultConfig());
  }

  /**
   * Does nothing when the activity given to with() is gone.
   */
  @Override public void pick(MediaPicker.Config config) {
    this.config = config;
    Activity host = activity.get();
    if( host != null ) {
      host.startActivity(new Intent(host, MediaActivity.class));
    }
  }

  @Override public void cleanup() {
    activity = new WeakReference<>(null);
    callback = null;
    config = new MediaPicker.DefaultConfig();
  }
}
