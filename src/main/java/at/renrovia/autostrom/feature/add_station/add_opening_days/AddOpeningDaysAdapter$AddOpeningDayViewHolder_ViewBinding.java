/*
 * Connects one opening-day row to its AddOpeningDayViewHolder. The constructor looks up the
 * checkbox, the name text and the two time buttons in the row view and stores them in the holder's
 * fields. It then attaches click listeners that call onOpenClicked, onFromClicked and onToClicked.
 * The holder's ButterKnife.bind(this, itemView) call constructs it, and unbind undoes the work and
 * can run only once.
 */
package at.renrovia.autostrom.feature.add_station.add_opening_days;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Binds the day row's checkbox, name and time buttons and routes the three clicks to the holder.
 * A missing view or a view of the wrong type throws at bind time.
 */
public final class AddOpeningDaysAdapter$AddOpeningDayViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private AddOpeningDaysAdapter.AddOpeningDayViewHolder target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener later.
   */
  private View view7f0a00b1;

  private View view7f0a003a;

  private View view7f0a003b;

  @UiThread
  public AddOpeningDaysAdapter$AddOpeningDayViewHolder_ViewBinding(final AddOpeningDaysAdapter.AddOpeningDayViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a lookup failure message
    // points to whichever is broken.
    view = Utils.findRequiredView(source, R.id.check_add_opening_day_open, "field 'openCheck' and method 'onOpenClicked'");
    target.openCheck = Utils.castView(view, R.id.check_add_opening_day_open, "field 'openCheck'", MaterialCheckBox.class);
    view7f0a00b1 = view;
    // Taps are debounced by ButterKnife's listener, so a fast double tap reaches the holder only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClicked();
      }
    });
    // The name text has no click handler, so it only needs a typed lookup and no view is kept for
    // unbind.
    target.dayNameOut = Utils.findRequiredViewAsType(source, R.id.out_add_opening_day_name, "field 'dayNameOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_add_opening_day_from, "field 'fromAction' and method 'onFromClicked'");
    target.fromAction = Utils.castView(view, R.id.action_add_opening_day_from, "field 'fromAction'", MaterialButton.class);
    view7f0a003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_add_opening_day_to, "field 'toAction' and method 'onToClicked'");
    target.toAction = Utils.castView(view, R.id.action_add_opening_day_to, "field 'toAction'", MaterialButton.class);
    view7f0a003b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOpeningDaysAdapter.AddOpeningDayViewHolder target = this.target;
    // A second unbind fails here instead of clearing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openCheck = null;
    target.dayNameOut = null;
    target.fromAction = null;
    target.toAction = null;

    // Removing the listeners drops the row views' references to the holder through the anonymous
    // listener classes.
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a003a.setOnClickListener(null);
    view7f0a003a = null;
    view7f0a003b.setOnClickListener(null);
    view7f0a003b = null;
  }
}
