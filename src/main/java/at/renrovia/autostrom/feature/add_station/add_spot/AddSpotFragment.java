/*
 * Renders the add-spot form and relays every user action to a presenter obtained when the fragment
 * object is built. onCreateView binds the views, builds four grid lists whose taps go straight to
 * presenter methods, and fills the power input with the default level. The view is handed to the
 * presenter in onResume and taken back in onPause. The create button parses the power input and
 * submits it with the free switch; the host learns of the result only through the
 * AddSpotCallbackListener passed to newInstance.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.feature.adapter.selectable_image.SelectableImageAdapter;
import at.renrovia.autostrom.feature.adapter.selectable_image.SelectableImageAdapterItem;
import at.renrovia.autostrom.widget.EtfMobilitySeekbar;
import at.renrovia.etfdatasource.domain.SpotItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

public class AddSpotFragment extends Fragment implements AddSpotContract.View {

    /**
     * Same value as PowerLevel.LEVEL_UNKNOWN. It is shown at first and used when the input is
     * empty or no number on submit.
     */
    private static final String DEFAULT_CHARGING_POWER_LEVEL = AddSpotContract.PowerLevel.LEVEL_UNKNOWN;

    @BindView(R.id.list_plugs)
    protected RecyclerView plugList;

    @BindView(R.id.input_charging_power_input)
    protected TextInputEditText chargingPowerInput;

    @BindView(R.id.switch_costs_free)
    protected SwitchCompat isFreeSwitch;

    @BindView(R.id.renrovia_seekbar_costs)
    protected EtfMobilitySeekbar costsSeekbar;

    @BindView(R.id.list_payment_options)
    protected RecyclerView paymentOptionsList;

    @BindView(R.id.group_payment_options)
    protected Group paymentGroup;

    @BindView(R.id.list_authentication_options)
    protected RecyclerView autheticationOptionsList;

    @BindView(R.id.list_usage_options)
    protected RecyclerView usageOptionsList;

    @BindView(R.id.container_add_plug_progress)
    protected View progress;

    @BindView(R.id.action_add_spot_create)
    protected MaterialButton createSpotAction;

    /**
     * Set only by newInstance; a fragment built through the plain constructor has no callback, and
     * spotCreated would then fail.
     */
    private AddSpotCallbackListener callback;

    /**
     * Fetched once when the fragment object is built, before any view exists, from the
     * application's navigator and connectivity objects.
     */
    private final AddSpotContract.Presenter presenter = AddSpotPresenter.get(ETFMobilityApplication.get().navigator()
            , ETFMobilityApplication.get().connectivity());

    private SelectableImageAdapter plugAdapter;
    private AddSpotCheckboxAdapter paymentAdapter;
    private AddSpotCheckboxAdapter authenticationAdapter;
    private SelectableImageAdapter usageAdapter;

    public static AddSpotFragment newInstance(AddSpotCallbackListener callbackListener) {
        AddSpotFragment fragment = new AddSpotFragment();
        fragment.callback = callbackListener;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_spot, container, false);
        ButterKnife.bind(this, root);
        setupLists();

        chargingPowerInput.setText(DEFAULT_CHARGING_POWER_LEVEL);
        // Done only drops focus; returning false leaves the action unconsumed, so the default Done
        // handling, such as closing the keyboard, still runs.
        chargingPowerInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                chargingPowerInput.clearFocus();
            }
            return false;
        });

        return root;
    }

    private void setupLists() {
        // Plug and usage grids use three columns, payment and authentication grids two.
        plugList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The method reference sends each tap straight to the presenter with the item and its
        // position; the fragment itself keeps no selection state.
        plugAdapter = new SelectableImageAdapter(R.drawable.map_detail_plug_fallback, presenter::selectedPlugItem);
        plugAdapter.setShowAll(true);
        plugList.setAdapter(plugAdapter);

        paymentOptionsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The payment and authentication lists share one adapter class and differ only in which
        // presenter method receives their taps.
        paymentAdapter = new AddSpotCheckboxAdapter(presenter::checkedPaymentOption);
        paymentOptionsList.setAdapter(paymentAdapter);

        autheticationOptionsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        authenticationAdapter = new AddSpotCheckboxAdapter(presenter::checkedAuthenticationOption);
        autheticationOptionsList.setAdapter(authenticationAdapter);

        usageOptionsList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        usageAdapter = new SelectableImageAdapter(R.drawable.tankstelle_anlegen_fallback, presenter::selectedUsageItem);
        usageAdapter.setShowAll(true);
        usageOptionsList.setAdapter(usageAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // takeView runs after super.onResume on every resume, and listLoadingError calls it again
        // from its positive button.
        presenter.takeView(this);
    }

    @Override
    public void onPause() {
        // dropView runs before super.onPause, the mirror image of takeView running after
        // super.onResume.
        presenter.dropView();
        super.onPause();
    }

    /**
     * editSpot, clearUp and destroy let the host drive the presenter directly; none of them
     * touches the views.
     */
    public void editSpot(SpotItem spot, int position) {
        presenter.setSpotItem(spot, position);
    }

    public void clearUp() {
        presenter.reset();
    }

    public void destroy() {
        presenter.destroy();
    }

    @OnCheckedChanged(R.id.switch_costs_free)
    void onIsFreeCheckChanged(boolean isFree) {
        // Free hides the payment choices; the costs seekbar is hidden on every change, whichever
        // way the switch goes.
        paymentGroup.setVisibility(isFree ? View.GONE : View.VISIBLE);
        costsSeekbar.setVisibility(View.GONE);
    }

    @OnClick(R.id.action_add_spot_create)
    void onClickedAddSpot() {
        // Null or empty text falls back to the default power level, and so does text that is no
        // number, such as a lone separator. A decimal comma counts as a point. costs is always null
        // from this screen.
        float power;
        try {
            // For input "7,4" the replaced text "7.4" gives 7.4f; for "," the replaced "." fails
            // to parse and power becomes 0.1f.
            power = Float.parseFloat(chargingPowerInput.getText() != null
                            && chargingPowerInput.getText().length() > 0 ?
                            chargingPowerInput.getText().toString().replace(',', '.') : DEFAULT_CHARGING_POWER_LEVEL
                    );
        } catch (NumberFormatException e) {
            power = Float.parseFloat(DEFAULT_CHARGING_POWER_LEVEL);
        }
        // The free flag is read from the switch at submit time, not remembered from the last
        // onIsFreeCheckChanged call.
        presenter.createSpotItem(power, this.isFreeSwitch.isChecked(), null);
    }

    @OnClick(R.id.action_add_spot_cancel)
    void onClickedCancelCreateSpot() {
        presenter.cancelAddSpot();
    }

    @Override
    public void setCosts(boolean isFree, String loadingPrice) {
        // loadingPrice is not shown; setChecked fires onIsFreeCheckChanged only when the state
        // actually changes, so payment visibility is updated only when the value differs from the
        // current one.
        isFreeSwitch.setChecked(isFree);
    }

    @Override
    public void setEditView(boolean isEditView) {
        // The same button serves both modes; only its label changes.
        createSpotAction.setText(getString(isEditView ? R.string.add_charging_plug_save : R.string.add_charging_plug_add));
    }

    @Override
    public void setChargingPower(String chargingPowerInput) {
        this.chargingPowerInput.setText(chargingPowerInput);
    }

    @Override
    public void plugListLoaded(List<SelectableImageAdapterItem> data) {
        plugAdapter.setData(data);
    }

    @Override
    public void paymentListLoaded(List<AddSpotCheckableAdapterItem> data) {
        paymentAdapter.setData(data);
    }

    @Override
    public void authenticationListLoaded(List<AddSpotCheckableAdapterItem> data) {
        authenticationAdapter.setData(data);
    }

    @Override
    public void usageListLoaded(List<SelectableImageAdapterItem> data) {
        usageAdapter.setData(data);
    }

    @Override
    public void updatePlugItems() {
        plugAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUsageItem(int position) {
        // position must be a valid index into the usage adapter's current data.
        usageAdapter.notifyItemChanged(position);
    }

    @Override
    public void noPlugSelected() {
        Toast.makeText(getContext(), R.string.add_charging_plug_error_plugs_empty, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noPaymentSelected() {
        Toast.makeText(getContext(), R.string.add_charging_plug_error_payment_empty, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noAuthenticationSelected() {
        Toast.makeText(getContext(), R.string.add_charging_plug_error_authentication_empty, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noUsageSelected() {
        Toast.makeText(getContext(), R.string.add_charging_plug_error_usage_empty, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void listLoadingError() {
        // Negative cancels the whole add flow; positive only calls takeView again with this
        // fragment, and nothing else in the fragment changes.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.add_charging_plug_loading_error_dialog_title))
                .setMessage(getString(R.string.add_charging_plug_loading_error_dialog_message))
                .setNegativeButton(getString(R.string.add_charging_plug_loading_error_dialog_negative), (dialog, which) -> presenter.cancelAddSpot())
                .setPositiveButton(getString(R.string.add_charging_plug_loading_error_dialog_positive), (dialog, which) -> presenter.takeView(this))
                .show();
    }

    @Override
    public void spotCreated(SpotItem createdItem, int position) {
        // The item and position go to the host exactly as the presenter gave them.
        callback.onSpotCreated(createdItem, position);
    }

    @Override
    public void showProgress(boolean isLoading) {
        // The progress container is either shown or removed from layout with GONE, never merely
        // made INVISIBLE.
        progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the host and passed to newInstance; it is the fragment's only way to hand
     * back the spot built by the presenter.
     */
    public interface AddSpotCallbackListener {
        void onSpotCreated(SpotItem createdItem, int position);
    }

}
