/*
 * Connects a LocalBrowserFragment's views to its fields and click handlers. The constructor finds
 * the two image buttons and two text views inside the source view and stores them on the target.
 * It also attaches debounced click listeners that call tapPhotoButton and tapVideoButton. unbind
 * reverses all of this and works only once.
 */
package com.milerix.jr_remote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gx_df_drone.R;

public class LocalBrowserFragment_ViewBinding implements Unbinder {
  private LocalBrowserFragment target;

  /**
   * The button views are kept here so that unbind can detach their listeners after the target's
   * own fields have been cleared.
   */
  private View photoButtonView;

  private View videoButtonView;

  @UiThread
  public LocalBrowserFragment_ViewBinding(final LocalBrowserFragment target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error raised when the id is absent from the source
    // hierarchy, so a layout without this button fails at bind time.
    view = Utils.findRequiredView(source, R.id.browser_photo_button, "field 'mPhotoButton' and method 'tapPhotoButton'");
    target.mPhotoButton = Utils.castView(view, R.id.browser_photo_button, "field 'mPhotoButton'", ImageButton.class);
    photoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tapPhotoButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_video_button, "field 'mVideoButton' and method 'tapVideoButton'");
    target.mVideoButton = Utils.castView(view, R.id.browser_video_button, "field 'mVideoButton'", ImageButton.class);
    videoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tapVideoButton();
      }
    });
    target.mPhotoNumberTextView = Utils.findRequiredViewAsType(source, R.id.browser_photo_number, "field 'mPhotoNumberTextView'", TextView.class);
    target.mVideoNumberTextView = Utils.findRequiredViewAsType(source, R.id.browser_video_number, "field 'mVideoNumberTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalBrowserFragment target = this.target;
    // A second unbind hits this throw, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoButton = null;
    target.mVideoButton = null;
    target.mPhotoNumberTextView = null;
    target.mVideoNumberTextView = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, so the
    // views no longer keep it reachable.
    photoButtonView.setOnClickListener(null);
    photoButtonView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
  }
}
