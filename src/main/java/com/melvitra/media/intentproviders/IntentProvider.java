package com.melvitra.media.intentproviders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Gives the intents of one image source (gallery, camera or file picker) for a Spec.
 */
public interface IntentProvider {

  List<Intent> intents(Context context, Spec spec);

  /**
   * The MIME type to pick, whether several items may be picked, and the URI a camera writes to.
   */
  final class Spec {
    final String  fileType;
    final boolean multiple;
    final Uri     outputUri;

    private Spec(String fileType, boolean multiple, Uri outputUri) {
      this.fileType = fileType;
      this.multiple = multiple;
      this.outputUri = outputUri;
    }
  }

  final class SpecBuilder {

    private SpecBuilder() {}

    public static Spec withMultiple(String fileType, boolean multiple) {
      return new Spec(fileType, multiple, null);
    }

    public static Spec withUri(Uri outputUri, String fileType) {
      return new Spec(fileType, false, outputUri);
    }
  }
}
