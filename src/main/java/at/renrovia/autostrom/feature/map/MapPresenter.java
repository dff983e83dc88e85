/*
 * Handles the add-station action. Logged-in users get a bottom-sheet dialog that either opens the
 * in-app add-station screen or shows a web page in a custom tab. Users who are not logged in are
 * sent to the authentication screen. takeView and dropView only store and clear the view.
 */
package at.renrovia.autostrom.feature.map;

import androidx.annotation.Nullable;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.feature.add_station.AddStationActivity;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.autostrom.widget.EtfMobilityBottomSheetDialogFragment;

class MapPresenter implements MapContract.Presenter {

    private final RenroviaUiNavigator navigator;
    private final Repository repository;
    @Nullable
    private MapContract.View view;

    MapPresenter(RenroviaUiNavigator navigator, Repository repository) {
        this.navigator = navigator;
        this.repository = repository;
    }

    @Override
    public void openAddChargingStation() {
        // Login is checked on every click, so a user who logs in and taps again gets the dialog
        // instead of the authentication screen.
        if (repository.isLoggedIn()) {
            navigator.showDialog(EtfMobilityBottomSheetDialogFragment.createWithTitle(
                    R.string.map_add_new_charging_station_title, R.string.map_add_new_charging_station_negative,
                    R.string.map_add_new_charging_station_positive, new EtfMobilityBottomSheetDialogFragment
                            .InteractionListener() {
                        @Override
                        public void onPositiveClicked() {
                            navigator.startActivity(AddStationActivity.class, null);
                        }

                        @Override
                        public void onNegativeClicked() {
                            // The URL is a string resource resolved through the navigator's
                            // current activity, so an activity must be present when the negative
                            // button is pressed.
                            ETFMobilityApplication.get().navigator().showCustomTab(navigator.getActivity()
                                    .getString(R.string.url_create_station_station_owner));
                        }

                        // Dismissing the sheet without choosing starts no navigation.
                        @Override
                        public void onDismissed() {

                        }
                    }));
        } else {
            navigator.startActivity(AuthenticationActivity.class, null);
        }
    }

    @Override
    public void takeView(MapContract.View view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        this.view = null;
    }

}
