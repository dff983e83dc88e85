/*
 * Fills StationDetailFragment's ad container from the view with id container_ad_station_detail,
 * after the base binding has filled the inherited fields, and clears it again on unbind.
 */
package at.renrovia.autostrom.feature.map;

import android.view.View;
import android.widget.FrameLayout;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.feature.map.detail.BaseStationDetailFragment_ViewBinding;

import butterknife.internal.Utils;

public class StationDetailFragment_ViewBinding extends BaseStationDetailFragment_ViewBinding {
  private StationDetailFragment target;

  public StationDetailFragment_ViewBinding(StationDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception if the layout lacks this id or the view is
    // not a FrameLayout.
    target.stationDetailAdContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_station_detail, "field 'stationDetailAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StationDetailFragment target = this.target;
    // unbind may run only once. target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationDetailAdContainer = null;

    super.unbind();
  }
}
