/*
 * Binds BaseMainActivity's bottom navigation bar and navigation-bar spacer to their fields, and
 * clears them again on unbind.
 */
package at.renrovia.autostrom.feature.main;

import android.view.View;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BaseMainActivity_ViewBinding implements Unbinder {
  private BaseMainActivity target;

  public BaseMainActivity_ViewBinding(BaseMainActivity target) {
    // Without an explicit root, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseMainActivity_ViewBinding(BaseMainActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the layout, and the quoted field name
    // appears in that error.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.systemNavigationBarMargin = Utils.findRequiredView(source, R.id.system_navigation_bar_margin, "field 'systemNavigationBarMargin'");
  }

  @Override
  public void unbind() {
    BaseMainActivity target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.systemNavigationBarMargin = null;
  }
}
