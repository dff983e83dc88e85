/*
 * Runs the shared my-items screen with isEtfMyItemsActivity returning true, and supplies the two
 * view callbacks specific to that mode: a loading-error toast and opening the add-station flow.
 */
package at.renrovia.autostrom.feature.profile.my_items;

import android.os.Bundle;
import android.widget.Toast;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.feature.add_station.AddStationActivity;
import at.renrovia.autostrom.widget.EtfMobilityBottomSheetDialogFragment;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

public class MyItemsActivity extends BaseMyItemsActivity {

    @Override
    protected boolean isEtfMyItemsActivity() {
        // Constant, which the base class needs because it calls this while its presenter is being
        // constructed.
        return true;
    }

    @Override
    public void loadingError() {
        Toast.makeText(this, R.string.users_my_items_added_stations_loading_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openAddChargingStation(ChargingStationItem item) {
        Bundle args = null;
        // A null item means a new station. A bottom sheet asks first: its positive button starts
        // AddStationActivity with no arguments, its negative button opens the
        // url_create_station_station_owner page in a custom tab, and dismissing it does nothing.
        if (item == null) {
            ETFMobilityApplication.get().navigator().showDialog(
                    EtfMobilityBottomSheetDialogFragment.createWithTitle(
                            R.string.map_add_new_charging_station_title,
                            R.string.map_add_new_charging_station_negative,
                            R.string.map_add_new_charging_station_positive,
                            new EtfMobilityBottomSheetDialogFragment.InteractionListener() {
                                @Override
                                public void onDismissed() {
                                }

                                @Override
                                public void onPositiveClicked() {
                                    ETFMobilityApplication.get().navigator().startActivity(AddStationActivity.class, null);
                                }

                                @Override
                                public void onNegativeClicked() {
                                    ETFMobilityApplication.get().navigator().showCustomTab(
                                            ETFMobilityApplication.get().navigator()
                                                    .getActivity()
                                                    .getString(
                                                            R.string.url_create_station_station_owner
                                                    )
                                    );
                                }
                            }
                    )
            );
        } else {
            // An existing item is handed to AddStationActivity under key_chargingStation, in line
            // with the contract's note about filling in missing station data.
            args = new Bundle();
            args.putSerializable("key_chargingStation", item);

            ETFMobilityApplication.get().navigator().startActivity(AddStationActivity.class,
                    args);
        }
    }
}
