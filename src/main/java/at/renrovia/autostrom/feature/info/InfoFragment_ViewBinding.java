/*
 * Extends the base binding to also bind the ad container. The constructor binds the base fields
 * and listeners first and then infoAdContainer. unbind clears that field and then the base
 * bindings.
 */
package at.renrovia.autostrom.feature.info;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.internal.Utils;

public class InfoFragment_ViewBinding extends BaseInfoFragment_ViewBinding {
  private InfoFragment target;

  @UiThread
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.infoAdContainer = Utils.findRequiredViewAsType(source, R.id.container_ad_info, "field 'infoAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws here, before the base class's own check is reached.
    this.target = null;

    target.infoAdContainer = null;

    super.unbind();
  }
}
