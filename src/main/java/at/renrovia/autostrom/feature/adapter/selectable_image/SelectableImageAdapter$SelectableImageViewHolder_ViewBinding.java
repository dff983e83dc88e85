/*
 * Connects a SelectableImageViewHolder to its inflated row view. The constructor finds the image
 * and title views by id and stores them in the holder's fields. It also sends taps on the
 * container to onClickedSelectableItem through a debouncing listener, which ignores repeated
 * clicks that come too quickly. unbind undoes all of this, and it may run only once.
 */
package at.renrovia.autostrom.feature.adapter.selectable_image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SelectableImageAdapter$SelectableImageViewHolder_ViewBinding implements Unbinder {
  private SelectableImageAdapter.SelectableImageViewHolder target;

  private View selectableItemContainer;

  public SelectableImageAdapter$SelectableImageViewHolder_ViewBinding(
      final SelectableImageAdapter.SelectableImageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view has another type. The
    // quoted text names the field in that error.
    target.selectableImage = Utils.findRequiredViewAsType(source, R.id.image_selectable_item, "field 'selectableImage'", ImageView.class);
    target.selectableTitleOut = Utils.findRequiredViewAsType(source, R.id.out_title_selectable_item, "field 'selectableTitleOut'", TextView.class);
    selectableItemContainer = Utils.findRequiredView(source, R.id.container_selectable_item, "method 'onClickedSelectableItem'");
    selectableItemContainer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedSelectableItem();
      }
    });
  }

  @Override
  public void unbind() {
    SelectableImageAdapter.SelectableImageViewHolder target = this.target;
    // Clearing target first means a second unbind fails at once instead of running on
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectableImage = null;
    target.selectableTitleOut = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    selectableItemContainer.setOnClickListener(null);
    selectableItemContainer = null;
  }
}
