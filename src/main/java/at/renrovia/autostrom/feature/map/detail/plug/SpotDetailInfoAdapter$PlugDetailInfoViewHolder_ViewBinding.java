/*
 * Binds a detail row holder's title and text views by id from the row's own view, and clears both
 * fields on unbind. A lookup fails with the quoted field name when an id is missing or has the
 * wrong type. After unbind the target is null, so calling unbind a second time throws
 * IllegalStateException instead of clearing again.
 */
package at.renrovia.autostrom.feature.map.detail.plug;

import android.view.View;
import android.widget.TextView;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpotDetailInfoAdapter$PlugDetailInfoViewHolder_ViewBinding implements Unbinder {
  private SpotDetailInfoAdapter.PlugDetailInfoViewHolder target;

  public SpotDetailInfoAdapter$PlugDetailInfoViewHolder_ViewBinding(
      SpotDetailInfoAdapter.PlugDetailInfoViewHolder target, View source) {
    this.target = target;

    target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'titleOut'", TextView.class);
    target.textOut = Utils.findRequiredViewAsType(source, R.id.out_text, "field 'textOut'", TextView.class);
  }

  @Override
  public void unbind() {
    SpotDetailInfoAdapter.PlugDetailInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleOut = null;
    target.textOut = null;
  }
}
