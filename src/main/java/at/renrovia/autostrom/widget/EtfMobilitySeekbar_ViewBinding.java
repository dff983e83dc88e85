/*
 * Looks up the seek bar and the four text views of an EtfMobilitySeekbar by id and writes them
 * into its fields, then sets those fields back to null on unbind. Lookups run once, in the
 * constructor. After the first unbind(), any further call throws.
 */
package at.renrovia.autostrom.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

/**
 * Binds the seek bar and its four labels inside the inflated widget layout. The view itself is the
 * source, so ButterKnife.bind(this) in the constructors finds the children.
 */
public class EtfMobilitySeekbar_ViewBinding implements Unbinder {
	/**
	 * Becomes null in unbind(); the check there uses this to tell whether the binding has already
	 * been cleared.
	 */
	private EtfMobilitySeekbar target;

	@UiThread
	public EtfMobilitySeekbar_ViewBinding(EtfMobilitySeekbar target) {
		// Uses the widget itself as the source, so the ids are searched among its own children.
		this(target, target);
	}

	@UiThread
	public EtfMobilitySeekbar_ViewBinding(EtfMobilitySeekbar target, View source) {
		this.target = target;

		// A missing id or a view of another class fails here, with an error that names the quoted
		// field.
		target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_etf_mobility_seekbar, "field 'seekBar'", CrystalSeekbar.class);
		target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_etf_mobility_seekbar_title, "field 'titleOut'", TextView.class);
		target.minOut = Utils.findRequiredViewAsType(source, R.id.out_etf_mobility_seekbar_min_value, "field 'minOut'", TextView.class);
		target.maxOut = Utils.findRequiredViewAsType(source, R.id.out_etf_mobility_seekbar_max_value, "field 'maxOut'", TextView.class);
		target.currentValueOut = Utils.findRequiredViewAsType(source, R.id.out_etf_mobility_seekbar_current_value, "field 'currentValueOut'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		EtfMobilitySeekbar target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target marks the binding as spent, so a repeated unbind() fails at the
		// check above.
		this.target = null;

		target.seekBar = null;
		target.titleOut = null;
		target.minOut = null;
		target.maxOut = null;
		target.currentValueOut = null;
	}
}
