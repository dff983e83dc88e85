/*
 * Binds a station image row's image field to the view with the image id under the row's item view,
 * and sets that field back to null on unbind.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StationImageAdapter$StationImageViewHolder_ViewBinding implements Unbinder {
  private StationImageAdapter.StationImageViewHolder target;

  @UiThread
  public StationImageAdapter$StationImageViewHolder_ViewBinding(
      StationImageAdapter.StationImageViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationImageAdapter.StationImageViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
