// Stand-in for the Google Maps SDK's MapView: a FrameLayout that hands out the GoogleMap stand-in and draws a plain placeholder (light ground, polylines as lines, markers as their bitmap or a dot); no tiles, nothing fetched.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int GROUND_COLOR = 0xFFE8EDE4;
    private static final int DOT_COLOR = 0xFF1565C0;
    private static final float DOT_RADIUS_DP = 7f;
    private static final float TOUCH_RADIUS_DP = 24f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Runnable> pending = new ArrayList<>();
    private final List<Runnable> afterLayout = new ArrayList<>();
    private GoogleMap map;
    private boolean destroyed;
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    // ------------------------------------------------------------------ lifecycle

    public void onCreate(Bundle savedInstanceState) {
        // The savedInstanceState bundle is ignored in this stub, unlike the SDK's MapView, which
        // restores its map state from it.
        destroyed = false;
        if (map == null) {
            map = new GoogleMap(this);
        }
    }

    /**
     * This body is empty in this stub, as are onResume, onPause and onStop. The SDK's MapView
     * needs these lifecycle calls forwarded to start and stop its map.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Drops callbacks that have not run yet. */
    public void onDestroy() {
        destroyed = true;
        for (Runnable r : pending) {
            mainHandler.removeCallbacks(r);
        }
        pending.clear();
        afterLayout.clear();
    }

    /** The callback gets the map on the main thread, after this call returns. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(this);
        }
        postUnlessDestroyed(() -> callback.onMapReady(map));
    }

    private void postUnlessDestroyed(Runnable action) {
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                pending.remove(this);
                if (!destroyed) {
                    action.run();
                }
            }
        };
        pending.add(wrapped);
        mainHandler.post(wrapped);
    }

    /** Runs the action on the main thread once this view has a size (the stand-in's "map loaded"). */
    void whenLaidOut(Runnable action) {
        if (getWidth() > 0 && getHeight() > 0) {
            postUnlessDestroyed(action);
        } else {
            afterLayout.add(action);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !afterLayout.isEmpty()) {
            List<Runnable> ready = new ArrayList<>(afterLayout);
            afterLayout.clear();
            for (Runnable action : ready) {
                postUnlessDestroyed(action);
            }
        }
    }

    // ------------------------------------------------------------------ size for the projection

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** The view's width, or the screen's before the first layout. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    // ------------------------------------------------------------------ drawing and taps

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(GROUND_COLOR);
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f * density());
        for (Polyline polyline : map.getPolylines()) {
            paint.setColor(polyline.getColor());
            Point previous = null;
            for (LatLng point : polyline.getPoints()) {
                Point current = projection.toScreenLocation(point);
                if (previous != null) {
                    canvas.drawLine(previous.x, previous.y, current.x, current.y, paint);
                }
                previous = current;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : byZIndex(map.getMarkers())) {
            if (!marker.isVisible()) {
                continue;
            }
            Point at = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, at.x - marker.getAnchorU() * bitmap.getWidth(),
                        at.y - marker.getAnchorV() * bitmap.getHeight(), null);
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(at.x, at.y, (DOT_RADIUS_DP + 2f) * density(), paint);
                paint.setColor(DOT_COLOR);
                canvas.drawCircle(at.x, at.y, DOT_RADIUS_DP * density(), paint);
            }
        }
    }

    private static List<Marker> byZIndex(List<Marker> markers) {
        List<Marker> sorted = new ArrayList<>(markers);
        // Stable sort: equal zIndex keeps the order of adding, later ones drawn on top.
        sorted.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    /** The topmost visible marker whose icon (or dot) covers pixel (x, y), or null. */
    Marker markerAt(GoogleMap googleMap, float x, float y) {
        Projection projection = googleMap.getProjection();
        List<Marker> sorted = byZIndex(googleMap.getMarkers());
        float touch = TOUCH_RADIUS_DP * density();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            Point at = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (bitmap != null) {
                float left = at.x - marker.getAnchorU() * bitmap.getWidth();
                float top = at.y - marker.getAnchorV() * bitmap.getHeight();
                if (x >= left && x <= left + bitmap.getWidth() && y >= top && y <= top + bitmap.getHeight()) {
                    return marker;
                }
            }
            if (Math.hypot(x - at.x, y - at.y) <= touch) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub only turns a short press into a tap. Drags and pinches neither pan nor zoom,
        // unlike the SDK's MapView, where gestures move the camera.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                    performClick();
                    if (map != null) {
                        map.onTap(event.getX(), event.getY());
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
