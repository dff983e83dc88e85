/*
 * Binds the bottom sheet's title, message, list and button views into the fragment's fields and
 * routes button clicks to its click methods; unbind undoes all of it and may run only once.
 */
package at.renrovia.autostrom.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public class EtfMobilityBottomSheetDialogFragment_ViewBinding implements Unbinder {
	private EtfMobilityBottomSheetDialogFragment target;

	/**
	 * Kept so unbind can remove the click listeners from the same two buttons.
	 */
	private View view7f0a0046;
	private View view7f0a0045;

	public EtfMobilityBottomSheetDialogFragment_ViewBinding(final EtfMobilityBottomSheetDialogFragment target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is missing from the layout or the view has the wrong type,
		// and names the field in the message.
		target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_action_bottom_sheet_title, "field 'titleOut'", TextView.class);
		target.messageOut = Utils.findRequiredViewAsType(source, R.id.out_action_bottom_sheet_message, "field 'messageOut'", TextView.class);
		target.stationsList = Utils.findRequiredViewAsType(source, R.id.list_action_bottom_sheet, "field 'stationsList'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.action_bottom_sheet_positive, "field 'positiveAction' and method 'onClickedPositiveAction'");
		target.positiveAction = Utils.castView(view, R.id.action_bottom_sheet_positive, "field 'positiveAction'", MaterialButton.class);
		view7f0a0046 = view;
		// The debouncing listener collapses rapid repeated taps into one call of the click method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickedPositiveAction();
			}
		});
		view = Utils.findRequiredView(source, R.id.action_bottom_sheet_negative, "field 'negativeAction' and method 'onClickedNegativeAction'");
		target.negativeAction = Utils.castView(view, R.id.action_bottom_sheet_negative, "field 'negativeAction'", MaterialButton.class);
		view7f0a0045 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClickedNegativeAction();
			}
		});
	}

	@Override
	public void unbind() {
		EtfMobilityBottomSheetDialogFragment target = this.target;
		// A second unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleOut = null;
		target.messageOut = null;
		target.stationsList = null;
		target.positiveAction = null;
		target.negativeAction = null;

		// The anonymous listeners hold the fragment, so they are removed from the buttons along
		// with the fields.
		view7f0a0046.setOnClickListener(null);
		view7f0a0046 = null;
		view7f0a0045.setOnClickListener(null);
		view7f0a0045 = null;
	}
}
