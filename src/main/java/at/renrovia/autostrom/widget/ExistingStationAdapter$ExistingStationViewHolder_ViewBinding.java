/*
 * Assigns a station row's name and address TextViews to the holder. Either id being missing or not
 * a TextView throws. unbind nulls both fields and may run only once.
 */
package at.renrovia.autostrom.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the name and address views of an existing-station row.
 */
public final class ExistingStationAdapter$ExistingStationViewHolder_ViewBinding implements Unbinder {
	/**
	 * Becomes null in unbind, and that null value makes a second call throw.
	 */
	private ExistingStationAdapter.ExistingStationViewHolder target;

	@UiThread
	public ExistingStationAdapter$ExistingStationViewHolder_ViewBinding(ExistingStationAdapter.ExistingStationViewHolder target, View source) {
		this.target = target;

		target.nameOut = Utils.findRequiredViewAsType(source, R.id.out_existing_station_name, "field 'nameOut'", TextView.class);
		target.addressOut = Utils.findRequiredViewAsType(source, R.id.out_existing_station_address, "field 'addressOut'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ExistingStationAdapter.ExistingStationViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.nameOut = null;
		target.addressOut = null;
	}
}
