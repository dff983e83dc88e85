/*
 * Hosts the add-station screen. It sets the layout and places an AddStationFragment into the
 * container, passing on a ChargingStationItem when the launching intent carries one under
 * KEY_CHARGING_STATION.
 */
package at.renrovia.autostrom.feature.add_station;

import android.os.Bundle;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.application.CoreActivity;

public class AddStationActivity extends CoreActivity {

    public static final String KEY_CHARGING_STATION = "key_chargingStation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_charging_station);
        // The instanceof check also returns false for a missing extra or one of another type. Such
        // an intent falls back to the empty fragment instead of failing on the cast below.
        if (getIntent().getExtras() != null && getIntent().hasExtra(KEY_CHARGING_STATION) && getIntent().getSerializableExtra(KEY_CHARGING_STATION) instanceof ChargingStationItem) {
            ETFMobilityApplication.get().navigator().showFragment(
                    AddStationFragment.newInstance(
                            (ChargingStationItem) getIntent().getSerializableExtra(KEY_CHARGING_STATION)
                    ),
                    R.id.container,
                    false,
                    false
            );
        } else {
            ETFMobilityApplication.get().navigator()
                    .showFragment(AddStationFragment.newInstance(), R.id.container, false, false);
        }
    }
}
