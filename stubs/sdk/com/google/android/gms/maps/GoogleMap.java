// Stand-in for the Google Maps SDK's GoogleMap: keeps camera, markers, polylines and listeners in memory; the MapView stand-in draws them and feeds it taps.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM);
    private int padLeft, padTop, padRight, padBottom;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private boolean idlePending;

    GoogleMap(MapView view) {
        this.view = view;
    }

    // ------------------------------------------------------------------ camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /** A snapshot for the current camera, padding and view size. */
    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, view.density(), view.mapWidth(), view.mapHeight(),
                padLeft, padTop, padRight, padBottom);
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Ends at once (no animation frames); the camera idle listener follows on the main thread. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update.bounds == null) {
            camera = new CameraPosition(update.target, clampZoom(update.zoom));
        } else {
            camera = fitBounds(update.bounds, update.padding);
        }
        view.postInvalidate();
        if (!idlePending) {
            idlePending = true;
            mainHandler.post(() -> {
                idlePending = false;
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            });
        }
    }

    private CameraPosition fitBounds(LatLngBounds bounds, int padding) {
        double west = Projection.mercatorX(bounds.southwest.longitude);
        double east = Projection.mercatorX(bounds.northeast.longitude);
        if (east < west) {
            east += 1.0;
        }
        double north = Projection.mercatorY(bounds.northeast.latitude);
        double south = Projection.mercatorY(bounds.southwest.latitude);
        double spanX = east - west;
        double spanY = south - north;
        double freeWidth = Math.max(1, view.mapWidth() - padLeft - padRight - 2 * padding);
        double freeHeight = Math.max(1, view.mapHeight() - padTop - padBottom - 2 * padding);
        double worldAtZoom0 = Projection.worldSizePx(0.0, view.density());
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, log2(freeWidth / (spanX * worldAtZoom0)));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, log2(freeHeight / (spanY * worldAtZoom0)));
        }
        LatLng center = Projection.fromMercator((west + east) / 2.0, (north + south) / 2.0);
        return new CameraPosition(center, clampZoom((float) zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        view.postInvalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in has no location layer; the flag is not kept. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    // ------------------------------------------------------------------ shapes

    public Marker addMarker(MarkerOptions options) {
        Marker[] added = new Marker[1];
        added[0] = new Marker(options, view::postInvalidate, () -> {
            markers.remove(added[0]);
            view.postInvalidate();
        });
        markers.add(added[0]);
        view.postInvalidate();
        return added[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] added = new Polyline[1];
        added[0] = new Polyline(options, () -> {
            polylines.remove(added[0]);
            view.postInvalidate();
        });
        polylines.add(added[0]);
        view.postInvalidate();
        return added[0];
    }

    /** Removes every marker and polyline. */
    public void clear() {
        for (Marker marker : markers) {
            marker.detach();
        }
        for (Polyline polyline : polylines) {
            polyline.detach();
        }
        markers.clear();
        polylines.clear();
        view.postInvalidate();
    }

    /** Markers on the map, in the order they were added (what the view draws). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Polylines on the map, in the order they were added (what the view draws). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    // ------------------------------------------------------------------ listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The stand-in shows no info windows; the listener is not kept. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** Called on the main thread once the view has been laid out with a size. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            view.whenLaidOut(callback::onMapLoaded);
        }
    }

    /**
     * A tap at view pixel (x, y): the topmost visible marker under it goes to the marker click
     * listener (if that does not consume it, the camera centres on the marker); a tap on no marker
     * goes to the map click listener.
     */
    void onTap(float x, float y) {
        Marker hit = view.markerAt(this, x, y);
        if (hit != null) {
            boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!consumed) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(hit.getPosition(), camera.zoom));
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
