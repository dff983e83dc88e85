/*
 * Shows a bottom-sheet dialog with a title, an optional message or station list, and two action
 * buttons, and reports the outcome to an InteractionListener. Static factories fill fields on a
 * new instance; onCreateView inflates the layout, binds views and applies those fields, dismissing
 * at once when the title or a button label is missing. A button click calls the listener's
 * matching method and dismisses; any other dismissal calls onDismissed, with the onActionClicked
 * flag keeping the two apart.
 */
package at.renrovia.autostrom.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class EtfMobilityBottomSheetDialogFragment extends BottomSheetDialogFragment {

	private InteractionListener interactionListener;

	/**
	 * Null means not given; a title comes from titleStringRes or, if non-empty, from title, and
	 * the message is optional.
	 */
	private           Integer titleStringRes;
	private           String  title;
	private           Integer messageStringRes;
	private           Integer negativeStringRes;
	private           Integer positiveStringRes;
	/**
	 * Set once a button is clicked, so the dismissal that follows is not also reported as
	 * onDismissed.
	 */
	private           boolean onActionClicked;
	/**
	 * Filled only by the station-list factory; the stations are copied in, so later changes to the
	 * caller's list do not reach the sheet.
	 */
	private final List<ChargingStationItem> chargingStations = new ArrayList<>();

	@BindView(R.id.out_action_bottom_sheet_message) protected TextView messageOut;
	@BindView(R.id.out_action_bottom_sheet_title) protected TextView titleOut;
	@BindView(R.id.list_action_bottom_sheet) protected RecyclerView stationsList;
	@BindView(R.id.action_bottom_sheet_positive) protected MaterialButton positiveAction;
	@BindView(R.id.action_bottom_sheet_negative) protected MaterialButton negativeAction;

	/**
	 * Starts false so that a close not caused by a button is reported as onDismissed.
	 */
	public EtfMobilityBottomSheetDialogFragment() {
		onActionClicked = false;
	}

	/**
	 * Title and button labels all come from string resources; no message or list is shown.
	 */
	public static EtfMobilityBottomSheetDialogFragment createWithTitle(@StringRes final Integer titleStringRes,
																	   @StringRes final Integer negativeStringRes,
																	   @StringRes final Integer positiveStringRes,
																	   @NonNull final InteractionListener interactionListener) {
		final EtfMobilityBottomSheetDialogFragment fragment = new EtfMobilityBottomSheetDialogFragment();
		fragment.titleStringRes = titleStringRes;
		fragment.negativeStringRes = negativeStringRes;
		fragment.positiveStringRes = positiveStringRes;
		fragment.interactionListener = interactionListener;

		return fragment;
	}

	/**
	 * Takes the title as text, which setupViews prefers over a title resource.
	 */
	public static EtfMobilityBottomSheetDialogFragment createWithTitle(@NonNull final String title,
																	   @StringRes final Integer negativeStringRes,
																	   @StringRes final Integer positiveStringRes,
																	   @NonNull final InteractionListener interactionListener) {
		final EtfMobilityBottomSheetDialogFragment fragment = new EtfMobilityBottomSheetDialogFragment();
		fragment.title = title;
		fragment.negativeStringRes = negativeStringRes;
		fragment.positiveStringRes = positiveStringRes;
		fragment.interactionListener = interactionListener;

		return fragment;
	}

	public static EtfMobilityBottomSheetDialogFragment createWithMessageAndTitle(@StringRes final Integer titleStringRes,
																				 @StringRes final Integer messageStringRes,
																				 @StringRes final Integer negativeStringRes,
																				 @StringRes final Integer positiveStringRes,
																				 @NonNull final InteractionListener interactionListener) {
		final EtfMobilityBottomSheetDialogFragment fragment = new EtfMobilityBottomSheetDialogFragment();
		fragment.titleStringRes = titleStringRes;
		fragment.negativeStringRes = negativeStringRes;
		fragment.positiveStringRes = positiveStringRes;
		fragment.messageStringRes = messageStringRes;
		fragment.interactionListener = interactionListener;

		return fragment;
	}

	/**
	 * An empty list leaves the sheet with only the title and the buttons.
	 */
	public static EtfMobilityBottomSheetDialogFragment createWithTitleAndExistingStationList(@StringRes final Integer titleStringRes,
																							@StringRes final Integer negativeStringRes,
																							@StringRes final Integer positiveStringRes,
																							@NonNull final List<ChargingStationItem> stations,
																							@NonNull final InteractionListener interactionListener) {
		final EtfMobilityBottomSheetDialogFragment fragment = new EtfMobilityBottomSheetDialogFragment();
		fragment.titleStringRes = titleStringRes;
		fragment.negativeStringRes = negativeStringRes;
		fragment.positiveStringRes = positiveStringRes;
		fragment.chargingStations.clear();
		fragment.chargingStations.addAll(stations);
		fragment.interactionListener = interactionListener;

		return fragment;
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.dialog_action_bottom_sheet, container, false);
		ButterKnife.bind(this, root);

		setupViews();

		return root;
	}

	private void setupViews() {
		// A sheet without a title, or with either button label missing, is dismissed right away;
		// for example a null positiveStringRes dismisses it even when a title is given.
		if ((titleStringRes == null && TextUtils.isEmpty(title)) || negativeStringRes == null || positiveStringRes == null) {
			dismiss();
		} else {
			// A non-empty text title wins over the resource title.
			if (TextUtils.isEmpty(title)) {
				titleOut.setText(titleStringRes);
			} else {
				titleOut.setText(title);
			}
			negativeAction.setText(negativeStringRes);
			positiveAction.setText(positiveStringRes);

			// Message and station list share the space: a message hides the list here, but a
			// non-empty station list set up below hides the message again, so with both given only
			// the stations appear.
			if (messageStringRes != null) {
				messageOut.setVisibility(View.VISIBLE);
				stationsList.setVisibility(View.GONE);
				messageOut.setText(messageStringRes);
			} else {
				messageOut.setVisibility(View.GONE);
			}

			if (!chargingStations.isEmpty()) {
				setupStationsList();
			} else {
				stationsList.setVisibility(View.GONE);
			}
		}
	}

	private void setupStationsList() {
		// Shown as a vertical list; the adapter is given this fragment's own list of stations.
		stationsList.setVisibility(View.VISIBLE);
		messageOut.setVisibility(View.GONE);

		final ExistingStationAdapter adapter = new ExistingStationAdapter();
		stationsList.setLayoutManager(new LinearLayoutManager(getContext()));
		stationsList.setAdapter(adapter);

		adapter.setData(chargingStations);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set in onCreate, before the dialog is created from it.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.MobilityETF_CustomBottomSheetDialogTheme);
	}

	@Override
	public void onDismiss(@NonNull final DialogInterface dialog) {
		// onDismiss serves as the dismissal hook for swipe, back and outside taps. A host that
		// only pauses while the sheet is open does not dismiss it.
		if (!onActionClicked && interactionListener != null)
			interactionListener.onDismissed();
		super.onDismiss(dialog);
	}

	@OnClick(R.id.action_bottom_sheet_negative)
	void onClickedNegativeAction() {
		// The flag is set before the listener call and dismiss(), so onDismiss skips onDismissed.
		onActionClicked = true;
		// Relies on a listener set by one of the factories.
		interactionListener.onNegativeClicked();
		dismiss();
	}

	@OnClick(R.id.action_bottom_sheet_positive)
	void onClickedPositiveAction() {
		// Same order as the negative action: flag, then listener, then dismiss.
		onActionClicked = true;
		interactionListener.onPositiveClicked();
		dismiss();
	}

	/**
	 * A button click reports only its own button method; other closes of the sheet report
	 * onDismissed.
	 */
	public interface InteractionListener {
		void onNegativeClicked();
		void onPositiveClicked();
		void onDismissed();
	}
}
