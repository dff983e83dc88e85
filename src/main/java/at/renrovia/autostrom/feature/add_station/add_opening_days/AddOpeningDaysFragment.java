/*
 * Hosts the weekday rows and the save and cancel buttons. onCreateView binds the views and builds
 * an adapter whose row taps go straight to the presenter. The presenter calls back into daysLoaded
 * and updateDay only while this fragment is attached, between onResume and onPause. Save and
 * cancel are decided by the presenter, and its openingDaysCreated and openingDaysCanceled calls
 * are passed on to the host's callback. The host drives the presenter through editTimes, clearUp
 * and destroy.
 */
package at.renrovia.autostrom.feature.add_station.add_opening_days;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

/**
 * Form for entering special opening days: for each weekday whether it is open, and from and to
 * times picked with the navigator's time picker. The presenter holds the state, and this fragment
 * renders it and hands the result to the host.
 */
public class AddOpeningDaysFragment extends Fragment implements AddOpeningDaysContract.View {

    /**
     * Filled by ButterKnife in onCreateView.
     */
    @BindView(R.id.list_add_opening_days)
    protected RecyclerView daysList;

    private AddOpeningDaysCallbackListener callback;

    /**
     * Obtained when the fragment is constructed. The view is attached to it only between onResume
     * and onPause.
     */
    private final AddOpeningDaysContract.Presenter presenter = AddOpeningDaysPresenter.get(ETFMobilityApplication.get().navigator());

    /**
     * Null until onCreateView; daysLoaded checks for this.
     */
    private AddOpeningDaysAdapter daysAdapter;

    /**
     * callback is set only through this factory, and the created and cancelled results rely on it.
     */
    public static AddOpeningDaysFragment newInstance(AddOpeningDaysCallbackListener callbackListener) {
        // Created with the no-argument constructor that Fragment requires; the listener is then
        // set on the instance.
        AddOpeningDaysFragment fragment = new AddOpeningDaysFragment();
        fragment.callback = callbackListener;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_opening_days, container, false);
        // Binds daysList and attaches the save and cancel handlers.
        ButterKnife.bind(this, root);

        daysList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener only forwards taps. The presenter changes the item or opens a time picker
        // and then asks for updateDay.
        daysAdapter = new AddOpeningDaysAdapter(new AddOpeningDaysAdapter.OpeningDayInteractionListener() {
            @Override
            public void onDayChecked(AddOpeningDayAdapterItem item, int position) {
                presenter.checkedDay(item, position);
            }

            @Override
            public void onFromClicked(AddOpeningDayAdapterItem item, int position) {
                presenter.selectFromTime(item, position);
            }

            @Override
            public void onToClicked(AddOpeningDayAdapterItem item, int position) {
                presenter.selectToTime(item, position);
            }
        });
        daysList.setAdapter(daysAdapter);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // takeView immediately pushes the presenter's current days back through daysLoaded, so
        // times picked while the fragment was paused appear here.
        presenter.takeView(this);
    }

    @Override
    public void onPause() {
        // Detaching before super means presenter callbacks during the pause, such as a picked
        // time, change only the item, which is shown on the next takeView.
        presenter.dropView();
        super.onPause();
    }

    /**
     * Shows the given opening hours for editing. Null leaves all days closed.
     */
    public void editTimes(OpeningHoursItem openingHours) {
        // If the view is attached, the days are pushed at once; otherwise they appear on the next
        // onResume.
        presenter.setOpeningHours(openingHours);
    }

    public void clearUp() {
        // Rebuilds all seven days as closed.
        presenter.reset();
    }

    public void destroy() {
        // Clears the shared presenter, so the next fragment gets a new one with fresh days.
        presenter.destroy();
    }

    @OnClick(R.id.action_add_opening_days_save)
    void onClickedSave() {
        // On invalid input the presenter answers with noDaySelected or timeMissing; on success it
        // calls openingDaysCreated and then navigates back.
        presenter.createOpeningDays();
    }

    @OnClick(R.id.action_add_opening_days_cancel)
    void onClickedCancel() {
        // The host is told only if this view is still attached; the presenter navigates back
        // either way.
        presenter.cancelAddOpeningDays();
    }

    @Override
    public void daysLoaded(List<AddOpeningDayAdapterItem> days) {
        // Guards against a call before onCreateView has built the adapter; takeView delivers the
        // days again later.
        if (daysAdapter != null) {
            daysAdapter.setData(days);
        }
    }

    @Override
    public void updateDay(int position) {
        // Rebinds only that row, which rereads the item's open state and times.
        daysAdapter.notifyItemChanged(position);
    }

    @Override
    public void noDaySelected() {
        Toast.makeText(getContext(), R.string.add_opening_days_error_no_day, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void timeMissing(int weekday) {
        // The day name fills the format argument of the error string.
        Toast.makeText(getContext(), getString(R.string.add_opening_days_error_time_missing, StringUtil.getDayName(weekday)),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openingDaysCreated(List<OpeningDayItem> openingDays) {
        // Runs before the presenter navigates back, so the host receives the days while this
        // screen is still shown.
        callback.openingDaysCreated(openingDays);
    }

    @Override
    public void openingDaysCanceled() {
        callback.openingDayAddingCanceled();
    }

    public interface AddOpeningDaysCallbackListener {
        void openingDaysCreated(List<OpeningDayItem> newSpecialOpeningDays);

        void openingDayAddingCanceled();
    }
}
