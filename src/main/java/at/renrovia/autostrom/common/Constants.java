package at.renrovia.autostrom.common;

import com.google.android.gms.maps.model.LatLng;

public class Constants
{
    /**
     * Corners of the bounding box around Austria: the default map frame and the bias of the place
     * search.
     */
    public static final LatLng AUSTRIA_NORTH_EAST = new LatLng(49.0205, 17.1608);
    public static final LatLng AUSTRIA_SOUTH_WEST = new LatLng(46.3723, 9.5307);
}
