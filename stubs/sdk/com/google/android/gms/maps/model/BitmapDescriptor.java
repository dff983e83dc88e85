// Stand-in for the Google Maps SDK's BitmapDescriptor: holds a marker image as a bitmap (one made from a drawable resource holds none and is drawn as a plain dot).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image when made from a bitmap, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
