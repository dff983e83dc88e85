/*
 * Looks up each header and list view of SpotDetailActivity by id and stores it in the matching
 * field, then clears those fields again on unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package at.renrovia.autostrom.feature.map.detail.plug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpotDetailActivity_ViewBinding implements Unbinder {
  private SpotDetailActivity target;

  public SpotDetailActivity_ViewBinding(SpotDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpotDetailActivity_ViewBinding(SpotDetailActivity target, View source) {
    this.target = target;

    // Each lookup casts to the given type; the quoted field name appears in the error raised when
    // the id is missing or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'titleOut'", TextView.class);
    target.plugImage = Utils.findRequiredViewAsType(source, R.id.image_plug, "field 'plugImage'", ImageView.class);
    target.nameOut = Utils.findRequiredViewAsType(source, R.id.out_name, "field 'nameOut'", TextView.class);
    target.powerOut = Utils.findRequiredViewAsType(source, R.id.out_power, "field 'powerOut'", TextView.class);
    target.priceOut = Utils.findRequiredViewAsType(source, R.id.out_price, "field 'priceOut'", TextView.class);
    target.statusOut = Utils.findRequiredViewAsType(source, R.id.out_status, "field 'statusOut'", TextView.class);
    target.plugInfoList = Utils.findRequiredViewAsType(source, R.id.list_plug_items, "field 'plugInfoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpotDetailActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the activity drops its references to the views.
    target.toolbar = null;
    target.titleOut = null;
    target.plugImage = null;
    target.nameOut = null;
    target.powerOut = null;
    target.priceOut = null;
    target.statusOut = null;
    target.plugInfoList = null;
  }
}
