/*
 * Binds RemoteBrowserFragment's buttons, labels and message strings from an inflated root view,
 * and routes button taps to the fragment's tap methods. The two button views are also kept here so
 * unbind() can detach their click listeners after clearing the fragment's fields. Each binding can
 * be cleared only once.
 */
package com.milerix.jr_remote;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gx_df_drone.R;

public class RemoteBrowserFragment_ViewBinding implements Unbinder {
  private RemoteBrowserFragment target;

  private View photoButtonView;

  private View videoButtonView;

  @UiThread
  public RemoteBrowserFragment_ViewBinding(final RemoteBrowserFragment target, View source) {
    this.target = target;

    View view;
    // Found once and then cast, so the same view serves both the field and the click binding. A
    // missing view or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.browser_photo_button, "field 'mPhotoButton' and method 'tapPhotoButton'");
    target.mPhotoButton = Utils.castView(view, R.id.browser_photo_button, "field 'mPhotoButton'", ImageButton.class);
    photoButtonView = view;
    // The debouncing listener lets one click through and drops clicks that arrive before it
    // re-enables itself, so a fast double tap starts one activity.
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

    // The strings are read from the root view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strDeviceDisconnected = res.getString(R.string.device_disconnected);
    target.strDeviceIsBusy = res.getString(R.string.device_is_busy);
    target.strNoCardInserted = res.getString(R.string.no_card_inserted);
    target.strCardNotFormatted = res.getString(R.string.card_not_formatted);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteBrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoButton = null;
    target.mVideoButton = null;
    target.mPhotoNumberTextView = null;
    target.mVideoNumberTextView = null;

    // Detaching the listeners stops taps from reaching a fragment whose view fields are already
    // null.
    photoButtonView.setOnClickListener(null);
    photoButtonView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
  }
}
