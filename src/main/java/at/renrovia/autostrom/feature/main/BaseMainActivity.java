/*
 * Base main screen that inflates the main layout and binds the bottom navigation and the
 * navigation-bar spacer. It asks for location permission and attaches a BaseMainPresenter that
 * checks the store version. Subclasses supply the navigation listener and decide what happens when
 * location is granted and when a search location comes back from SearchActivity. The presenter is
 * attached in onCreate and dropped in onDestroy. It calls back here to show the mandatory or
 * recommended update dialog, whose positive button sends the user to the store.
 */
package at.renrovia.autostrom.feature.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.LocationProvider;
import at.renrovia.autostrom.common.Window;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.feature.search.SearchActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melvitra.support.application.CoreActivity;

public abstract class BaseMainActivity extends CoreActivity implements BaseMainContract.View {
    private static final String TAG = "BaseMainActivity";

    public static final String KEY_OPEN_NOTIFICATIONS = "key_openNotifications";
    public static final String KEY_OPEN_CHARGING = "key_openCharging";
    /**
     * Built when the activity object is constructed, from the application's package name and
     * navigator.
     */
    private final BaseMainContract.Presenter presenter = new BaseMainPresenter(ETFMobilityApplication.get().getPackageName(), ETFMobilityApplication.get().navigator());
    @BindView(R.id.navigation) protected BottomNavigationView bottomNavigationView;
    @BindView(R.id.system_navigation_bar_margin) protected View systemNavigationBarMargin;

    BottomNavigationView.OnNavigationItemSelectedListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "[onCreate]");

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it and fails if one is missing.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setupScreenProperties();

        // The listener comes from the subclass and is kept in a field before being set on the bar.
        listener = setupNavigationListener();
        bottomNavigationView.setOnNavigationItemSelectedListener(listener);
        // A null tint list leaves the item icons in their own colours.
        bottomNavigationView.setItemIconTintList(null);


        // If location permission is already held, this calls getLocation, and so the subclass's
        // onLocationGranted, right here, before the subclass's own onCreate body runs. Otherwise
        // the answer arrives later in onRequestPermissionsResult.
        BaseMainActivityPermissionsDispatcher.getLocationWithPermissionCheck(this);

        presenter.takeView(this);
    }

    /**
     * Decide if Navigation Bar height should be considered
     */
    private void setupScreenProperties() {
        // Lets the window lay out beyond the usual screen limits, so the spacer below reserves
        // room for the software navigation bar. It takes the bar's height, or is removed when no
        // height is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        Integer height = new Window().util().getSoftwareNavigationBarHeight();
        if (height != null) {
            systemNavigationBarMargin.getLayoutParams().height = height;
        } else {
            systemNavigationBarMargin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching first means a version check that is still running drops its result instead of
        // showing a dialog on a destroyed activity.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful search result that carries data is handled here. A SearchLocation is
        // passed to setSearchLocation and the method returns without calling super; every other
        // result goes to super.
        if (resultCode == RESULT_OK && requestCode == SearchActivity.SEARCH_LOCATION_REQUEST_CODE && data != null) {
            final Object object = data.getSerializableExtra(SearchActivity.KEY_SEARCH_LOCATION_RESULT);
            if (object instanceof SearchLocation) {
                final SearchLocation location = (SearchLocation) object;
                if (location != null) {
                    setSearchLocation(location);
                    return;
                } else {
                    Toast.makeText(this, R.string.map_toast_set_search_location_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void getLocation() {
        LocationProvider.get().requestLocationUpdates();
        onLocationGranted();
    }

    protected abstract void onLocationGranted();

    protected abstract void setSearchLocation(SearchLocation location);

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets a granted location request end in getLocation.
        BaseMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void showMandatoryUpdateDialog() {
        MaterialAlertDialogBuilder updateDialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.update_dialog_title_mandatory)
                .setMessage(R.string.update_dialog_message_mandatory)
                .setPositiveButton(R.string.update_dialog_positive_mandatory, (dialog, which) -> {
                    presenter.goToPlayStore();
                });
        // Not cancelable, so back or a tap outside cannot close it, and its only button opens the
        // store.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    @Override
    public void showRecommendedUpdateDialog() {
        MaterialAlertDialogBuilder updateDialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.update_dialog_title_recommended)
                .setMessage(R.string.update_dialog_message_recommended)
                .setPositiveButton(R.string.update_dialog_positive_recommended, (dialog, which) -> {
                    presenter.goToPlayStore();
                })
                .setNegativeButton(R.string.update_dialog_negative_recommended, null);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    protected abstract BottomNavigationView.OnNavigationItemSelectedListener setupNavigationListener();

}
