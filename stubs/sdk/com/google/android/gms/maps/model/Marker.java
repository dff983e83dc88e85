// Stand-in for the Google Maps SDK's Marker: a marker kept by the GoogleMap stand-in, which redraws on every change.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean visible;
    private final float anchorU;
    private final float anchorV;
    private final float zIndex;
    private final Runnable onChange;
    private Runnable onRemove;

    /**
     * Made by the map: onChange asks it to redraw, onRemove takes this marker off it.
     */
    public Marker(MarkerOptions options, Runnable onChange, Runnable onRemove) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in the marker options");
        }
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.visible = options.isVisible();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.zIndex = options.getZIndex();
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null");
        }
        this.position = position;
        onChange.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChange.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Takes the marker off the map; later calls do nothing. */
    public void remove() {
        if (onRemove != null) {
            Runnable r = onRemove;
            onRemove = null;
            r.run();
        }
    }

    /** Called by the map when it drops this marker itself (clear()). */
    public void detach() {
        onRemove = null;
    }
}
