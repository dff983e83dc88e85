package at.renrovia.autostrom.domain.interfaces;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;
import java.util.List;

public interface Route extends Serializable {

  LatLngBounds routeBounds();

  String copyright();

  Long overallDuration();

  Long overallDistance();

  /**
   * CalculateNearbyStations samples every 30th of these points plus the last one.
   */
  List<LatLng> waypoints();

}
