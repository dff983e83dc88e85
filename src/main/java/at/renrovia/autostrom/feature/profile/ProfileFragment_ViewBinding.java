/*
 * Connects ProfileFragment's layout to its ad container field and its add charging station click
 * handler. The constructor first lets the base binding set up the shared fields, then looks up
 * both views in the inflated source and wires a debouncing listener to the fragment method. unbind
 * undoes these steps in reverse and then hands over to the base unbind.
 */
package at.renrovia.autostrom.feature.profile;

import android.view.View;
import android.widget.FrameLayout;

import at.renrovia.autostrom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileFragment_ViewBinding extends BaseProfileFragment_ViewBinding {

    /**
     * Non-null from construction until unbind; null marks that the bindings are already cleared.
     */
    private ProfileFragment target;

    private View actionAddChargingStationView;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is absent from the layout, naming the field in the message.
        target.profileAdContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_profile,
                "field 'profileAdContainer'", FrameLayout.class);

        actionAddChargingStationView = Utils.findRequiredView(source, R.id.action_add_charging_station,
                "method 'onClickedAddChargingStations'");

        // The debouncing listener ignores further taps until the first one is handled, so a double
        // tap starts one flow.
        actionAddChargingStationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedAddChargingStations();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind fails loudly instead of clearing things twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.profileAdContainer = null;

        // Clearing the listener drops the view's reference to the fragment through the anonymous
        // listener.
        actionAddChargingStationView.setOnClickListener(null);
        actionAddChargingStationView = null;

        super.unbind();
    }
}
