/*
 * Binds the fragment's day list and attaches debounced listeners that call onClickedSave and
 * onClickedCancel. The fragment's ButterKnife.bind(this, root) call in onCreateView constructs it.
 * unbind clears the list field and removes both listeners, and a second unbind throws.
 */
package at.renrovia.autostrom.feature.add_station.add_opening_days;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's day list and its save and cancel buttons. findRequired* throws when an id
 * is missing or has the wrong type.
 */
public class AddOpeningDaysFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AddOpeningDaysFragment target;

  /**
   * The save and cancel buttons are kept only to remove their listeners in unbind, because the
   * fragment has no fields for them.
   */
  private View view7f0a003c;

  private View view7f0a003d;

  @UiThread
  public AddOpeningDaysFragment_ViewBinding(final AddOpeningDaysFragment target, View source) {
    this.target = target;

    View view;
    target.daysList = Utils.findRequiredViewAsType(source, R.id.list_add_opening_days, "field 'daysList'", RecyclerView.class);
    // Only the handler is named in the description because the button is not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.action_add_opening_days_save, "method 'onClickedSave'");
    view7f0a003c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_add_opening_days_cancel, "method 'onClickedCancel'");
    view7f0a003d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOpeningDaysFragment target = this.target;
    // Clearing twice is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daysList = null;

    // Removing the listeners drops the buttons' references to the fragment held through the
    // anonymous listeners.
    view7f0a003c.setOnClickListener(null);
    view7f0a003c = null;
    view7f0a003d.setOnClickListener(null);
    view7f0a003d = null;
  }
}
