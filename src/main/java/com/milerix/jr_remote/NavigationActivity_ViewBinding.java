/*
 * Wires NavigationActivity's top bar views into its fields and clears them again, as a ButterKnife
 * Unbinder. A binding is made against the activity's window decor view or a given root view. Every
 * lookup is required, so ButterKnife throws if a view is missing from that root.
 */
package com.milerix.jr_remote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gx_df_drone.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Binds against the decor view, so the activity's content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    target.mTopNavigationView = Utils.findRequiredView(source, R.id.navigation_top_navigation_view, "field 'mTopNavigationView'");
    target.mNavigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'mNavigationTitle'", TextView.class);
    target.mNavigationLeftButton = Utils.findRequiredViewAsType(source, R.id.navigation_left_button, "field 'mNavigationLeftButton'", ImageButton.class);
    target.mNavigationRightButton = Utils.findRequiredViewAsType(source, R.id.navigation_right_button, "field 'mNavigationRightButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // A binding can be cleared once; a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the old views.
    target.mTopNavigationView = null;
    target.mNavigationTitle = null;
    target.mNavigationLeftButton = null;
    target.mNavigationRightButton = null;
  }
}
