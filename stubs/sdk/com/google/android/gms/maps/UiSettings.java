// Stand-in for the Google Maps SDK's UiSettings: takes the map control and gesture settings (the stand-in view shows no controls and pans by no gesture, so none is kept).
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    // The stand-in view has no controls or gestures to switch: the setters keep nothing.

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
