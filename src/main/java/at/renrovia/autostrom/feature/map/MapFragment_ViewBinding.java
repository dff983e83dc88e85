/*
 * Adds the add-station click binding on top of the base bindings. unbind clears this class's part
 * first and then delegates to the base unbind.
 */
package at.renrovia.autostrom.feature.map;

import android.view.View;

import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapFragment_ViewBinding extends BaseMapFragment_ViewBinding {
    /**
     * A separate target field from the base class's private one, so a repeated unbind throws here
     * before reaching super.unbind.
     */
    private MapFragment target;

    private View view7f0a005a;

    @UiThread
    public MapFragment_ViewBinding(final MapFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.action_map_add_charging_station, "method 'onClickedAddChargingStation'");
        view7f0a005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickedAddChargingStation();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listener is removed before super.unbind nulls the fragment's fields, including
        // addChargingStationAction.
        view7f0a005a.setOnClickListener(null);
        view7f0a005a = null;

        super.unbind();
    }
}
