// Stand-in for the Google Maps SDK's Polyline: a line kept by the GoogleMap stand-in until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final int color;
    private Runnable onRemove;

    /**
     * Made by the map: onRemove takes this line off it.
     */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.color = options.getColor();
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    /** Takes the line off the map; later calls do nothing. */
    public void remove() {
        if (onRemove != null) {
            Runnable r = onRemove;
            onRemove = null;
            r.run();
        }
    }

    /** Called by the map when it drops this line itself (clear()). */
    public void detach() {
        onRemove = null;
    }
}
