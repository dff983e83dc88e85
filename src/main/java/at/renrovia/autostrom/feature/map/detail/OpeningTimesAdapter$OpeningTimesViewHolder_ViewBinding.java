/*
 * Binds the two text views of one opening-times row to its holder, and unbind clears them again. A
 * row layout missing either id makes construction throw, and a second unbind throws
 * IllegalStateException.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.view.View;
import android.widget.TextView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class OpeningTimesAdapter$OpeningTimesViewHolder_ViewBinding implements Unbinder {
  private OpeningTimesAdapter.OpeningTimesViewHolder target;

  public OpeningTimesAdapter$OpeningTimesViewHolder_ViewBinding(OpeningTimesAdapter.OpeningTimesViewHolder target,
      View source) {
    this.target = target;

    target.openingTimesDayOut = Utils.findRequiredViewAsType(source, R.id.out_opening_times_day, "field 'openingTimesDayOut'", TextView.class);
    target.openingTimesTimeOut = Utils.findRequiredViewAsType(source, R.id.out_opening_times_time, "field 'openingTimesTimeOut'", TextView.class);
  }

  @Override
  public void unbind() {
    OpeningTimesAdapter.OpeningTimesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields so that a repeated unbind is caught by the null check
    // above.
    this.target = null;

    target.openingTimesDayOut = null;
    target.openingTimesTimeOut = null;
  }
}
