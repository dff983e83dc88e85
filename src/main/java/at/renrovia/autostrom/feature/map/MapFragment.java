/*
 * Map screen variant that shows the add-station button and sends its clicks to a MapPresenter,
 * which gets this fragment as its view on each resume. locationGranted loads the user location,
 * telling loadUserLocation whether this is the first call.
 */
package at.renrovia.autostrom.feature.map;

import android.view.View;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;

import butterknife.OnClick;

public class MapFragment extends BaseMapFragment implements MapContract.View {

    private static final String TAG = MapFragment.class.getSimpleName();
    /**
     * Built when the fragment is created, from the application's navigator and repository.
     */
    private final MapContract.Presenter presenter = new MapPresenter(ETFMobilityApplication.get()
            .navigator(),
            ETFMobilityApplication.get().repository());

    /**
     * Passed to loadUserLocation as true on the first locationGranted call and false on every call
     * after that.
     */
    private boolean isFirstInit = true;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.takeView(this);
    }

    @Override
    protected void setupViews() {
        // The add-station button is made visible on this screen.
        addChargingStationAction.setVisibility(View.VISIBLE);
    }

    public void locationGranted() {
        loadUserLocation(isFirstInit);
        isFirstInit = false;
    }

    @Override
    public void setSearchLocation(SearchLocation searchLocation) {
        super.setSearchLocation(searchLocation);
    }

    @OnClick(R.id.action_map_add_charging_station)
    void onClickedAddChargingStation() {
        presenter.openAddChargingStation();
    }
}
