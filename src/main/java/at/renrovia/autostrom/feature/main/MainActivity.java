/*
 * Main screen with three bottom-navigation tabs (map, info and profile), each showing its fragment
 * in the container through the application navigator. Fragments are created on first use and kept,
 * so switching tabs reuses the same instances. Location grants and search results are forwarded to
 * the map fragment. Pressing back on another tab returns to the map before leaving the screen.
 */
package at.renrovia.autostrom.feature.main;

import android.os.Bundle;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.feature.info.InfoFragment;
import at.renrovia.autostrom.feature.map.MapFragment;
import at.renrovia.autostrom.feature.profile.ProfileFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends BaseMainActivity {

    private MapFragment mapFragment;
    private InfoFragment infoFragment;
    private ProfileFragment profileFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selecting the info item goes through the navigation listener, which shows the info
        // fragment. Without the extra, the map fragment is shown directly.
        if (this.getIntent().hasExtra(KEY_OPEN_NOTIFICATIONS)) {
            bottomNavigationView.setSelectedItemId(R.id.action_info);
        } else {
            ETFMobilityApplication.get().navigator().showFragment(getMapFragment(), R.id.container, false, false);
        }
    }

    @Override
    protected BottomNavigationView.OnNavigationItemSelectedListener setupNavigationListener() {
        return item -> {
            // Tapping the tab that is already selected does nothing but keeps it selected.
            if (item.getItemId() == bottomNavigationView.getSelectedItemId()) {
                return true;
            }

            switch (item.getItemId()) {
                case R.id.action_info:
                    ETFMobilityApplication.get().navigator().showFragment(getInfoFragment(), R.id.container, false, false);
                    return true;
                case R.id.action_map:
                    ETFMobilityApplication.get().navigator().showFragment(getMapFragment(), R.id.container, false, false);
                    return true;
                case R.id.action_profile:
                    ETFMobilityApplication.get().navigator().showFragment(getProfileFragment(), R.id.container, false, false);
                    return true;
            }

            // Returning false for an unknown id leaves the selection unchanged.
            return false;
        };

    }


    @Override
    protected void onLocationGranted() {
        // This can run from the base onCreate before this class shows the map, so the map fragment
        // is created here if it does not exist yet.
        getMapFragment().locationGranted();
    }

    @Override
    protected void setSearchLocation(final SearchLocation location) {
        getMapFragment().setSearchLocation(location);
    }

    @Override
    public void onBackPressed() {
        if (bottomNavigationView.getSelectedItemId() != R.id.action_map) {
            bottomNavigationView.setSelectedItemId(R.id.action_map);
        } else {
            super.onBackPressed();
        }
    }

    private MapFragment getMapFragment() {
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
        }
        return mapFragment;
    }

    private InfoFragment getInfoFragment() {
        if (infoFragment == null) {
            infoFragment = InfoFragment.newInstance();
        }
        return infoFragment;
    }

    private ProfileFragment getProfileFragment() {
        if (profileFragment == null) {
            profileFragment = ProfileFragment.newInstance();
        }
        return profileFragment;
    }
}
