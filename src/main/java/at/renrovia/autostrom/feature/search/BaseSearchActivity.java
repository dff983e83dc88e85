/*
 * Runs an address search screen. The user types, sees autocomplete predictions, and picks one of
 * them or their own location, and the pick goes back to the caller as an activity result set by
 * the presenter. onCreate binds the views and installs the proposal adapter. It then reads the
 * intent extras to choose the input hint and whether the my-location button shows, and it finishes
 * at once when there are no extras. Typing is debounced for 400 ms before the presenter is asked
 * for proposals. The presenter is attached in onResume and detached in onPause, so results that
 * arrive while paused are dropped by its null-view checks. The my-location button goes through the
 * permission dispatcher, which calls back into pickUserLocation or into one of the two refusal
 * dialogs.
 */
package at.renrovia.autostrom.feature.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.KeyboardUtil;
import at.renrovia.autostrom.common.LocationProvider;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.melvitra.support.application.CoreActivity;

import java.util.List;

public abstract class BaseSearchActivity extends CoreActivity implements BaseSearchContract.View, SearchProposalAdapter.SearchProposalInteractionListener {

    private static final String TAG = "BaseSearchActivity";

    /**
     * The presence of KEY_SEARCH_LOCATION, KEY_SEARCH_ORIGIN_LOCATION,
     * KEY_SEARCH_DESTINATION_LOCATION or KEY_PREVIOUS_RESULT_USER_LOCATION alone selects the
     * behaviour in onCreate, and their values are never read. KEY_PREVIOUS_SEARCH_RESULT is read
     * for its value.
     */
    public static final String KEY_SEARCH_LOCATION = "key_searchLocation";
    public static final String KEY_SEARCH_ORIGIN_LOCATION = "key_originLocation";
    public static final String KEY_SEARCH_DESTINATION_LOCATION = "key_destinationLocation";
    public static final String KEY_PREVIOUS_SEARCH_RESULT = "key_previousSearchResult";
    public static final String KEY_PREVIOUS_RESULT_USER_LOCATION = "key_previousResultUserLocation";
    /**
     * Keys under which the presenter stores its result: the fetched SearchLocation, or a true flag
     * when the user chose their own location.
     */
    public static final String KEY_SEARCH_LOCATION_RESULT = "key_searchLocationResult";
    public static final String KEY_USER_LOCATION_RESULT = "key_userLocationResult";

    public static final int SEARCH_LOCATION_REQUEST_CODE = 1234;
    public static final int SEARCH_DESTINATION_LOCATION_REQUEST_CODE = 2134;
    public static final int SEARCH_ORIGIN_LOCATION_REQUEST_CODE = 4321;

    @BindView(R.id.container_search_input)
    protected TextInputLayout searchInputContainer;

    @BindView(R.id.input_search_input)
    protected EditText searchInput;

    @BindView(R.id.action_search_my_location)
    protected Button myLocationAction;

    @BindView(R.id.group_search_favorites)
    protected Group favoritesGroup;

    @BindView(R.id.list_search_my_favorites)
    protected RecyclerView favoritesList;

    @BindView(R.id.list_search_proposals)
    protected RecyclerView proposalsList;

    @BindView(R.id.progress_search)
    protected ProgressBar searchProgress;

    /**
     * Built when the activity object is created, before onCreate, so ETFMobilityApplication.get()
     * must already return the application with its navigator and connectivity.
     */
    private final BaseSearchContract.Presenter presenter = new BaseSearchPresenter(
            ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().connectivity()
    );
    private SearchProposalAdapter adapter;

    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity. The
     * runnable reads the input text when it runs, not when it was posted, so it always searches
     * the latest text.
     */
    private final Handler searchHandler = new Handler();
    private final Runnable searchRunnable = () -> {
        presenter.loadProposals(searchInput.getText().toString());
        Log.v(TAG, "[onSearchInputTextChanged] " + searchInput.getText());
    };

    /**
     * Remembered so that clearing the input can restore the button to the visibility chosen in
     * onCreate.
     */
    private boolean showUserLocationAction;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setupLists();

        // When extras exist but none of the three mode keys is present, setupContent is not called
        // and the layout's default hint and button visibility stay.
        if (getIntent() != null && getIntent().getExtras() != null) {

            final SearchLocation previousSearchResult;

            // The instanceof check also yields false for a missing or wrongly typed extra, which
            // leaves the value null so nothing is prefilled.
            if (getIntent().hasExtra(KEY_PREVIOUS_SEARCH_RESULT) && getIntent().getSerializableExtra(KEY_PREVIOUS_SEARCH_RESULT) instanceof SearchLocation) {
                previousSearchResult = (SearchLocation) getIntent().getSerializableExtra(KEY_PREVIOUS_SEARCH_RESULT);
            } else {
                previousSearchResult = null;
            }

            // For example, an origin search whose caller marks the previous result as the user's
            // location gets no my-location button. A plain KEY_SEARCH_LOCATION search never shows
            // it, whatever this value is.
            final boolean showUserLocationAction = !getIntent().hasExtra(KEY_PREVIOUS_RESULT_USER_LOCATION);

            // The first matching key wins, so an intent that carries both the origin and the
            // destination key gets the origin hint.
            if (getIntent().hasExtra(KEY_SEARCH_LOCATION)) {
                setupContent(
                        false,
                        R.string.search_input_hint,
                        previousSearchResult
                );
            } else if (getIntent().hasExtra(KEY_SEARCH_ORIGIN_LOCATION)) {
                setupContent(
                        showUserLocationAction,
                        R.string.search_input_hint_origin,
                        previousSearchResult
                );
            } else if (getIntent().hasExtra(KEY_SEARCH_DESTINATION_LOCATION)) {
                setupContent(
                        showUserLocationAction,
                        R.string.search_input_hint_destination,
                        previousSearchResult
                );
            }

        } else {
            finish();
        }
    }

    protected abstract void setupViews();

    private void setupContent(
            final boolean showUserLocationAction,
            final int searchInputHint,
            final SearchLocation previousSearchLocationResult
    ) {

        // Stored so that the empty-input branch of onSearchInputTextChanged can restore the button
        // to this state.
        this.showUserLocationAction = showUserLocationAction;

        myLocationAction.setVisibility(showUserLocationAction ? View.VISIBLE : View.GONE);
        searchInputContainer.setHint(getString(searchInputHint));

        if (previousSearchLocationResult != null) {
            // setText fires the bound text watcher, so a non-empty prefilled address also
            // schedules a proposal search 400 ms later.
            searchInput.setText(previousSearchLocationResult.formattedAddress());
        }
    }

    private void setupLists() {
        // Runs before setupContent, so the adapter is in place before any prefill schedules a
        // search.
        proposalsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchProposalAdapter(this);
        proposalsList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.takeView(this);
        // Puts the cursor after any prefilled text so that typing appends to it.
        searchInput.setSelection(
                searchInput.getText().length()
        );
        KeyboardUtil.openSoftInput(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // dropView also clears the autocomplete session token, and takeView in the next onResume
        // creates a new one.
        presenter.dropView();
        KeyboardUtil.hideSoftInput(this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher decides, based on the grant results, whether the pick continues or which
        // refusal dialog appears.
        BaseSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.action_search_back)
    void onClickedBack() {
        onBackPressed();
    }

    @OnClick(R.id.action_search_my_location)
    void onClickedUserLocation() {
        // Calls pickUserLocation directly when the permissions are already held. Otherwise it
        // requests them, and the pick resumes from onRequestPermissionsResult.
        BaseSearchActivityPermissionsDispatcher.pickUserLocationWithPermissionCheck(this);
    }

    protected void pickUserLocation() {
        // Enabling Location Updates on user location request.
        LocationProvider.get().requestLocationUpdates();
        // The presenter sets RESULT_OK with only a true KEY_USER_LOCATION_RESULT flag. No
        // coordinates are put into the result.
        presenter.clickedUserLocation();
    }

    /**
     * Shown when the user refused but the system may still prompt. The positive button runs the
     * permission check again and the negative button leaves the button enabled for a later try.
     */
    void pickUserLocationPermissionDenied() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.search_location_permission_dialog_title))
                .setMessage(getString(R.string.search_location_permission_dialog_message_permission_denied))
                .setPositiveButton(
                        getString(R.string.search_location_permission_dialog_positive_permission_denied),
                        (dialog, which) -> BaseSearchActivityPermissionsDispatcher.pickUserLocationWithPermissionCheck(BaseSearchActivity.this)
                )
                .setNegativeButton(
                        getString(R.string.search_location_permission_dialog_negative_permission_denied),
                        (dialog, which) -> {
                            myLocationAction.setEnabled(true);
                        }
                )
                .show();
    }

    /**
     * Shown when the system will no longer prompt, so asking again cannot help. The positive
     * button sends the user to the settings screen instead.
     */
    void pickUserLocationNeverAskAgain() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.search_location_permission_dialog_title))
                .setMessage(getString(R.string.search_location_permission_dialog_message_never_ask_again))
                .setPositiveButton(
                        getString(R.string.search_location_permission_dialog_positive_never_ask_again),
                        (dialog, which) -> ETFMobilityApplication.get().navigator().gotoSettings()
                )
                .setNegativeButton(
                        getString(R.string.search_location_permission_dialog_negative_never_ask_again),
                        (dialog, which) -> {
                            myLocationAction.setEnabled(true);
                        }
                )
                .show();
    }

    @OnTextChanged(R.id.input_search_input)
    void onSearchInputTextChanged(final Editable editable) {
        // Each non-empty change cancels the pending search and restarts the 400 ms timer. For
        // example, typing "berl" quickly sends a single request for "berl" 400 ms after the last
        // key. Clearing the input cancels any pending search, hides the proposals and restores the
        // button.
        if (editable.length() > 0) {
            searchHandler.removeCallbacks(searchRunnable);
            searchHandler.postDelayed(
                    searchRunnable,
                    400L
            );
        } else {
            searchHandler.removeCallbacks(searchRunnable);
            showProposals(false);
            showLocationButton(showUserLocationAction);
        }
    }

    @Override
    public void onClickedProposal(final AutocompletePrediction prediction) {
        presenter.clickedProposal(prediction);
    }

    @Override
    public void displayProposals(final List<AutocompletePrediction> predictions) {
        // Replaces the whole list with the new predictions.
        adapter.setData(predictions);
    }

    @Override
    public void showLocationButton(final boolean show) {
        myLocationAction.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(final boolean show) {
        searchProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fetchProposalError() {
        Toast.makeText(this, R.string.map_toast_set_search_location_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(this, R.string.offline_error, Toast.LENGTH_SHORT).show();
    }
}
