/*
 * Filter form for plug types, power level, availability, free-of-charge, distance, only-Renrovia
 * and operator, which talks to a presenter through FilterContract. The presenter is attached on
 * resume and answers through updatePlugs, updateFilterValues, setDefaultValues, updateAdapter and
 * plugLoadingError. updateFilterValues and setDefaultValues reuse the click handlers, so a loaded
 * value that changes the current choice is also sent back to the presenter. Power and state
 * choices live in boolean flags, one true per group. The flags both block repeat calls and decide
 * the button colours.
 */
package at.renrovia.autostrom.feature.filter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.KeyboardUtil;
import at.renrovia.autostrom.feature.adapter.selectable_image.SelectableImageAdapter;
import at.renrovia.autostrom.feature.adapter.selectable_image.SelectableImageAdapterItem;
import at.renrovia.autostrom.widget.EtfMobilitySeekbar;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.melvitra.support.application.CoreActivity;

import java.util.List;

/**
 * Filter screen. Power, state and free-of-charge choices go to the presenter as soon as they
 * change. Distance, only-Renrovia and operator are read from the views only when Apply is pressed.
 */
public class FilterActivity extends CoreActivity implements FilterContract.View {

    public static final String TAG = "FilterActivity";
    public static final String FILTER = "filter";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.out_title)
    protected TextView titleOut;

    @BindView(R.id.list_plugs)
    protected RecyclerView plugList;
    @BindView(R.id.action_more)
    protected TextView moreAction;

    @BindView(R.id.action_power_all)
    protected MaterialButton powerAllAction;
    @BindView(R.id.action_power_middle)
    protected MaterialButton powerMiddleAction;
    @BindView(R.id.action_power_high)
    protected MaterialButton powerHighAction;

    @BindView(R.id.action_state_all)
    protected MaterialButton stateAllAction;
    @BindView(R.id.action_state_available)
    protected MaterialButton stateAvailableAction;

    @BindView(R.id.switch_free)
    protected SwitchCompat freeSwitch;

    @BindView(R.id.switch_distance)
    protected SwitchCompat distanceSwitch;

    @BindView(R.id.seekbar_distance)
    protected EtfMobilitySeekbar distanceSeekbar;

    @BindView(R.id.switch_only_renrovia)
    protected SwitchCompat onlyRenroviaSwitch;

    @BindView(R.id.in_operator)
    protected TextInputEditText operatorIn;
    @BindView(R.id.action_apply)
    protected MaterialButton applyAction;
    @BindView(R.id.action_reset)
    protected MaterialButton resetAction;
    @BindView(R.id.out_operator)
    protected TextView operatorOut;

    /**
     * Obtained once when the activity object is built, before onCreate. The lifecycle methods and
     * every handler go through this one reference.
     */
    private final FilterContract.Presenter presenter = FilterPresenter.get(ETFMobilityApplication.get().navigator());

    private SelectableImageAdapter adapter;

    /**
     * Exactly one of the three power flags is true at a time, because each power handler sets all
     * three together. They start on All to match the colours setupViews paints.
     */
    private boolean isPowerAllSelected = true;
    private boolean isPowerMiddleSelected = false;
    private boolean isPowerHighSelected = false;

    /**
     * The same one-true rule holds for the two state flags, which start on All.
     */
    private boolean isStateAllSelected = true;
    private boolean isStateAvailableSelected = false;

    /**
     * Whether the plug grid shows every plug. It starts collapsed and is flipped by onClickedMore.
     */
    private boolean showAllPlugs = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // Must run after setContentView so the bound views exist, and before the setup methods,
        // which use them.
        ButterKnife.bind(this);

        setupToolbar();
        setupList();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // takeView runs on every resume, while dropView runs only at destroy. The retry button in
        // plugLoadingError makes the same takeView call.
        presenter.takeView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dropView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        titleOut.setText(getString(R.string.filter_toolbar_title));
        // The toolbar's own title is blanked because the visible title is shown in titleOut.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViews() {
        // Paints the starting colours to match the flag defaults, All for both groups. The click
        // handlers can't be used for this, since they return early when their flag is already set.
        setMaterialButtonSelected(powerAllAction);
        setMaterialButtonDeselected(powerMiddleAction);
        setMaterialButtonDeselected(powerHighAction);

        setMaterialButtonSelected(stateAllAction);
        setMaterialButtonDeselected(stateAvailableAction);

        // Done on the keyboard hides it and moves focus from operatorIn to operatorOut. Returning
        // true consumes that action, while any other action returns false and keeps the default
        // handling.
        operatorIn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtil.hideSoftInput(FilterActivity.this);
                    operatorIn.clearFocus();
                    operatorOut.requestFocus();
                    return true;
                }
                return false;
            }
        });

    }

    private void setupList() {
        // Plug taps are forwarded to presenter.plugSelected with the tapped item and its index.
        adapter = new SelectableImageAdapter(
                R.drawable.map_detail_plug_fallback,
                presenter::plugSelected);
        // Three columns. Since showAllPlugs starts false, the adapter starts in its collapsed
        // mode.
        plugList.setLayoutManager(new GridLayoutManager(this, 3));
        plugList.setAdapter(adapter);
        adapter.setShowAll(showAllPlugs);
    }

    /**
     * Deselected style is main-colour text on a white tint, the inverse of
     * setMaterialButtonSelected. A null button is skipped.
     */
    private void setMaterialButtonDeselected(MaterialButton button) {
        if (button == null) {
            return;
        }

        button.setTextColor(getResources().getColor(R.color.main));
        button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
    }


    private void setMaterialButtonSelected(MaterialButton button) {
        if (button == null) {
            return;
        }

        button.setTextColor(getResources().getColor(R.color.white));
        button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main)));
    }

    @Override
    public void updateFilterValues(FilterItem filterItem) {
        // Plugs are marked first, then each group goes through its click handler so flags, colours
        // and the presenter stay in step.
        adapter.selectPlugs(filterItem.getPlugs());

        // Power 11 and 50 pick their buttons, and any other value, e.g. 0 or 22, falls back to
        // All. Example: stored 50 while All is active runs onPowerHighClicked, which pushes 50.
        // Reloading the value already shown sends nothing, because of the handler's early return.
        if(filterItem.getPower() == 11) {
            onPowerMiddleClicked();
        } else if(filterItem.getPower() == 50) {
            onPowerHighClicked();
        } else {
            onPowerAllClicked();
        }

        // Only availableOnly equal to 1 selects Available. 0 or any other value selects All.
        if(filterItem.getAvailableOnly() == 1) {
            onStateAvailableClicked();
        } else {
            onStateAllClicked();
        }

        // A null freeOnly counts as false. setChecked triggers onFreeCheckedChanged only when the
        // checked state actually changes, and that handler reports the new value to the presenter.
        if(filterItem.isFreeOnly() != null) {
            freeSwitch.setChecked(filterItem.isFreeOnly());
        } else {
            freeSwitch.setChecked(false);
        }

        // The switch being on means no range. Example: range 30 turns the switch off, shows the
        // seekbar and sets it to 30. A null range turns the switch on, which hides the seekbar and
        // leaves its progress as it was.
        if(filterItem.getRange() != null) {
            distanceSwitch.setChecked(false);
            distanceSeekbar.setProgress(filterItem.getRange());
        } else {
            distanceSwitch.setChecked(true);
        }

        // A null only-Renrovia value counts as false. The checked-change handler then shows or
        // hides operatorIn to match.
        if(filterItem.isOnlyRenroviaStations() != null) {
            onlyRenroviaSwitch.setChecked(filterItem.isOnlyRenroviaStations());
        } else {
            onlyRenroviaSwitch.setChecked(false);
        }

        // The operator text is restored even when only-Renrovia hides the field.
        // onFilterApplyClicked then ignores it.
        operatorIn.setText(filterItem.getUserName());
    }

    @Override
    public void updatePlugs(List<SelectableImageAdapterItem> items, List<PlugItem> selectedPlugs) {
        // The new items are set first, then the given plugs are marked selected in them.
        adapter.setData(items);
        adapter.selectPlugs(selectedPlugs);
    }

    @Override
    public void setDefaultValues() {
        // Defaults are: no plugs, All power, All state, not free, no distance limit, no
        // only-Renrovia and an empty operator. The power and state handlers push 0 to the
        // presenter only if another choice was active.
        adapter.deselectAll();

        onPowerAllClicked();
        onStateAllClicked();

        freeSwitch.setChecked(false);

        distanceSwitch.setChecked(true);
        // Set while the seekbar is hidden, so 100 is what appears once the user turns the distance
        // switch off.
        distanceSeekbar.setProgress(100);

        onlyRenroviaSwitch.setChecked(false);

        operatorIn.setText("");
    }

    @Override
    public void updateAdapter(SelectableImageAdapterItem selectedPlug, int index) {
        // Only the index is used to refresh one grid cell. selectedPlug is not read here.
        adapter.updatePlug(index);
    }

    @Override
    public void plugLoadingError() {
        // Shown when plugs fail to load. The button set through setNegativeButton leaves the
        // screen via onBackPressed. The one set through setPositiveButton calls takeView again, as
        // onResume does.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.filter_plug_loading_error_dialog_title))
                .setMessage(getString(R.string.filter_plug_loading_error_dialog_message))
                .setNegativeButton(getString(R.string.filter_plug_loading_error_dialog_positive), (dialog, which) -> {
                    onBackPressed();
                })
                .setPositiveButton(getString(R.string.filter_plug_loading_error_dialog_negative), (dialog, which) -> {
                    presenter.takeView(this);
                })
                .show();
    }

    @OnClick(R.id.action_more)
    protected void onClickedMore() {
        // Each tap flips the mode. Example: from false, one tap shows all plugs and switches the
        // label to the "less" text, and a second tap restores both.
        showAllPlugs = !showAllPlugs;
        adapter.setShowAll(showAllPlugs);
        moreAction.setText(getString(showAllPlugs ? R.string.filter_plug_less : R.string.filter_plug_more));
    }

    @OnCheckedChanged(R.id.switch_only_renrovia)
    void onOnlyRenroviaCheckChanged(boolean state) {
        // While only-Renrovia is on, the operator field is hidden and its text is ignored at apply
        // time.
        operatorIn.setVisibility(state ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @OnClick(R.id.action_power_all)
    protected void onPowerAllClicked() {
        // Returns early when All is already chosen, so repeated taps and reloads of the same value
        // don't reach the presenter.
        if (isPowerAllSelected) {
            return;
        }
        isPowerAllSelected = true;
        isPowerMiddleSelected = false;
        isPowerHighSelected = false;
        // 0 is sent for All. updateFilterValues maps any power other than 11 or 50 back to this
        // handler.
        presenter.powerLevelSelected(0);

        setMaterialButtonSelected(powerAllAction);
        setMaterialButtonDeselected(powerMiddleAction);
        setMaterialButtonDeselected(powerHighAction);
    }

    @OnClick(R.id.action_power_middle)
    protected void onPowerMiddleClicked() {
        if (isPowerMiddleSelected) {
            return;
        }
        isPowerAllSelected = false;
        isPowerMiddleSelected = true;
        isPowerHighSelected = false;
        // 11 is the same value updateFilterValues checks to select this button.
        presenter.powerLevelSelected(11);

        setMaterialButtonDeselected(powerAllAction);
        setMaterialButtonSelected(powerMiddleAction);
        setMaterialButtonDeselected(powerHighAction);
    }

    @OnClick(R.id.action_power_high)
    protected void onPowerHighClicked() {
        if (isPowerHighSelected) {
            return;
        }
        isPowerAllSelected = false;
        isPowerMiddleSelected = false;
        isPowerHighSelected = true;
        // 50 is the same value updateFilterValues checks to select this button.
        presenter.powerLevelSelected(50);

        setMaterialButtonDeselected(powerAllAction);
        setMaterialButtonDeselected(powerMiddleAction);
        setMaterialButtonSelected(powerHighAction);
    }

    @OnClick(R.id.action_state_all)
    protected void onStateAllClicked() {
        if (isStateAllSelected) {
            return;
        }
        isStateAllSelected = true;
        isStateAvailableSelected = false;
        // State 0 is All and 1 is Available, matching the availableOnly check in
        // updateFilterValues.
        presenter.stateSelected(0);

        setMaterialButtonSelected(stateAllAction);
        setMaterialButtonDeselected(stateAvailableAction);
    }

    @OnClick(R.id.action_state_available)
    protected void onStateAvailableClicked() {
        if (isStateAvailableSelected) {
            return;
        }
        isStateAllSelected = false;
        isStateAvailableSelected = true;
        presenter.stateSelected(1);

        setMaterialButtonDeselected(stateAllAction);
        setMaterialButtonSelected(stateAvailableAction);
    }

    @OnCheckedChanged(R.id.switch_distance)
    protected void onDistanceCheckedChanged(boolean state) {
        // Switch on hides the seekbar, and onFilterApplyClicked then sends a null range. Switch
        // off shows the seekbar.
        distanceSeekbar.setVisibility(state ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @OnCheckedChanged(R.id.switch_free)
    void onFreeCheckedChanged(boolean state) {
        // Runs for user taps and for setChecked calls from updateFilterValues or setDefaultValues,
        // whenever the checked state changes.
        presenter.freeOfChargeSelected(state);
    }

    @OnClick(R.id.action_apply)
    protected void onFilterApplyClicked() {
        // Example: switch off with the seekbar at 40 gives range 40. Switch on gives null,
        // whatever the seekbar shows.
        Integer range = null;
        if(!distanceSwitch.isChecked()) {
            range = distanceSeekbar.getProgress().intValue();
        }
        // Distance and only-Renrovia are pushed before applyFilter so the presenter holds them when
        // it applies.
        presenter.distanceSelected(range);

        presenter.onlyRenroviaStationsSelected(onlyRenroviaSwitch.isChecked());

        String operator = null;
        // The operator is null when only-Renrovia is on or the field is empty. TextUtils.isEmpty also
        // covers a null Editable.
        if(!onlyRenroviaSwitch.isChecked() && !TextUtils.isEmpty(operatorIn.getText())) {
            // Example: only-Renrovia off with "abc" typed sends "abc". Only-Renrovia on sends null
            // even though the text is still there.
            operator = operatorIn.getText().toString();
        }

        presenter.applyFilter(operator);
    }

    @OnClick(R.id.action_reset)
    protected void onResetClicked() {
        // Reset is left to the presenter. The form changes only if the presenter answers, e.g.
        // through setDefaultValues.
        presenter.resetFilter();
    }
}
