/*
 * Wires a checkbox row holder to its layout: it finds the view with id check_option, stores it in
 * the holder's check field and sends its clicks to onCheckItemClicked through a debouncing
 * listener that filters rapid repeat clicks. unbind reverses this exactly once, clearing the field
 * and the listener.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class AddSpotCheckboxAdapter$AddSpotCheckboxViewHolder_ViewBinding implements Unbinder {
  private AddSpotCheckboxAdapter.AddSpotCheckboxViewHolder target;

  private View view7f0a00b0;

  @UiThread
  public AddSpotCheckboxAdapter$AddSpotCheckboxViewHolder_ViewBinding(final AddSpotCheckboxAdapter.AddSpotCheckboxViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.check_option, "field 'check' and method 'onCheckItemClicked'");
    target.check = Utils.castView(view, R.id.check_option, "field 'check'", MaterialCheckBox.class);
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpotCheckboxAdapter.AddSpotCheckboxViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other cleanup is what makes any later unbind call fail on the
    // check above.
    this.target = null;

    target.check = null;

    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
  }
}
