/*
 * Connects a MyItemsViewHolder to the views of one row. It assigns the text, group and image
 * fields by id, and adds debounced click listeners that call onClickedItemAction for the action
 * icon and onClickedItem for the whole row container. unbind nulls the fields and removes both
 * listeners.
 */
package at.renrovia.autostrom.feature.profile.my_items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MyItemsAdapter$MyItemsViewHolder_ViewBinding implements Unbinder {
  private MyItemsAdapter.MyItemsViewHolder target;

  /**
   * Kept so unbind can remove the listener from the action view.
   */
  private View view7f0a0080;

  /**
   * Kept so unbind can remove the listener from the row container.
   */
  private View view7f0a00e8;

  public MyItemsAdapter$MyItemsViewHolder_ViewBinding(MyItemsAdapter.MyItemsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.itemNameOut = Utils.findRequiredViewAsType(source, R.id.out_users_my_item_name, "field 'itemNameOut'", TextView.class);
    target.itemAddressOut = Utils.findRequiredViewAsType(source, R.id.out_users_my_item_address, "field 'itemAddressOut'", TextView.class);
    target.verifiedGroup = Utils.findRequiredViewAsType(source, R.id.group_my_item_verified, "field 'verifiedGroup'", Group.class);
    target.verifiedImage = Utils.findRequiredViewAsType(source, R.id.image_my_item_verified, "field 'verifiedImage'", ImageView.class);
    target.verifiedTitleOut = Utils.findRequiredViewAsType(source, R.id.out_my_item_verified_title, "field 'verifiedTitleOut'", TextView.class);
    target.isVerifiedOut = Utils.findRequiredViewAsType(source, R.id.out_my_item_verified_is_verified, "field 'isVerifiedOut'", TextView.class);
    // The action view is both a field and a click source, so it is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.action_users_my_item, "field 'myItemAction' and method 'onClickedItemAction'");
    target.myItemAction = Utils.castView(view, R.id.action_users_my_item, "field 'myItemAction'", ImageView.class);
    view7f0a0080 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the next main-thread
    // pass, so a double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedItemAction();
      }
    });
    // The container has no field, only the row click handler.
    view = Utils.findRequiredView(source, R.id.container_users_my_item, "method 'onClickedItem'");
    view7f0a00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedItem();
      }
    });
  }

  @Override
  public void unbind() {
    MyItemsAdapter.MyItemsViewHolder target = this.target;
    // As with the activity binding, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameOut = null;
    target.itemAddressOut = null;
    target.verifiedGroup = null;
    target.verifiedImage = null;
    target.verifiedTitleOut = null;
    target.isVerifiedOut = null;
    target.myItemAction = null;

    view7f0a0080.setOnClickListener(null);
    view7f0a0080 = null;
    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
  }
}
