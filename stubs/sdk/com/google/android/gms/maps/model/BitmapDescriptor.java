// Stand-in for the Google Maps SDK's BitmapDescriptor: holds a marker image as a bitmap or a drawable resource id.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image when made from a bitmap, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource when made from one, else 0. */
    public int getResourceId() {
        return resourceId;
    }
}
