/*
 * Binds the plug image, four text views and the edit icon of one spot row to its holder, and sends
 * taps on the row container to onClickedItem. unbind clears the fields and then the listener, and
 * a second unbind throws IllegalStateException. Any missing id makes construction throw.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpotAdapter$SpotViewHolder_ViewBinding implements Unbinder {
  private SpotAdapter.SpotViewHolder target;

  private View view7f0a00c3;

  public SpotAdapter$SpotViewHolder_ViewBinding(final SpotAdapter.SpotViewHolder target, View source) {
    this.target = target;

    View view;
    target.plugImage = Utils.findRequiredViewAsType(source, R.id.image_plug, "field 'plugImage'", ImageView.class);
    target.nameOut = Utils.findRequiredViewAsType(source, R.id.out_name, "field 'nameOut'", TextView.class);
    target.powerOut = Utils.findRequiredViewAsType(source, R.id.out_power, "field 'powerOut'", TextView.class);
    target.priceOut = Utils.findRequiredViewAsType(source, R.id.out_price, "field 'priceOut'", TextView.class);
    target.statusOut = Utils.findRequiredViewAsType(source, R.id.out_status, "field 'statusOut'", TextView.class);
    target.plugEditImage = Utils.findRequiredViewAsType(source, R.id.image_plug_edit, "field 'plugEditImage'", ImageView.class);
    // The row container is the click target and has no field on the holder, so this stored
    // reference is the only one unbind can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.container, "method 'onClickedItem'");
    view7f0a00c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedItem();
      }
    });
  }

  @Override
  public void unbind() {
    SpotAdapter.SpotViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plugImage = null;
    target.nameOut = null;
    target.powerOut = null;
    target.priceOut = null;
    target.statusOut = null;
    target.plugEditImage = null;

    view7f0a00c3.setOnClickListener(null);
    view7f0a00c3 = null;
  }
}
