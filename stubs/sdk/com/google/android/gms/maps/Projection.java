// Stand-in for the Google Maps SDK's Projection: Web-Mercator conversion between lat/lng and view pixels for one camera and view size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    /** Side of one map tile in dp; the world is TILE_DP * 2^zoom dp wide. */
    static final double TILE_DP = 256.0;
    static final double MAX_LATITUDE = 85.0511287798;

    private final double targetX;
    private final double targetY;
    private final double worldPx;
    private final int width;
    private final int height;
    private final double centerX;
    private final double centerY;

    /**
     * The camera target sits in the middle of the view's area left free by the padding.
     */
    Projection(LatLng target, float zoom, float density, int width, int height,
               int padLeft, int padTop, int padRight, int padBottom) {
        this.targetX = mercatorX(target.longitude);
        this.targetY = mercatorY(target.latitude);
        this.worldPx = worldSizePx(zoom, density);
        this.width = width;
        this.height = height;
        this.centerX = padLeft + (width - padLeft - padRight) / 2.0;
        this.centerY = padTop + (height - padTop - padBottom) / 2.0;
    }

    static double worldSizePx(double zoom, float density) {
        return TILE_DP * density * Math.pow(2.0, zoom);
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the world's height, 0 at the top (north). */
    static double mercatorY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static LatLng fromMercator(double x, double y) {
        double clampedY = Math.max(0.0, Math.min(1.0, y));
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * clampedY))));
        return new LatLng(lat, x * 360.0 - 180.0);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = mercatorX(location.longitude) - targetX;
        // The shorter way round, so points beyond the 180th meridian land next to the camera.
        dx -= Math.floor(dx + 0.5);
        double dy = mercatorY(location.latitude) - targetY;
        return new Point((int) Math.round(centerX + dx * worldPx), (int) Math.round(centerY + dy * worldPx));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromMercator(targetX + (point.x - centerX) / worldPx, targetY + (point.y - centerY) / worldPx);
    }

    /** The whole view, padding included. */
    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLngBounds bounds;
        if (width >= worldPx) {
            // The view shows the world's whole width.
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180.0), new LatLng(farLeft.latitude, 180.0));
        } else {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, nearLeft.longitude),
                    new LatLng(farRight.latitude, farRight.longitude));
        }
        return new VisibleRegion(bounds);
    }
}
