/*
 * Extends the media-grid binding for RemotePhotoGridActivity. The superclass constructor first
 * binds the shared views, listeners and strings, and then this constructor loads the three
 * photo-specific strings. It adds no views, so the inherited unbind() covers all cleanup.
 */
package com.milerix.jr_remote;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.gx_df_drone.R;

public class RemotePhotoGridActivity_ViewBinding extends RemoteMediaGridActivity_ViewBinding {
  @UiThread
  public RemotePhotoGridActivity_ViewBinding(RemotePhotoGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemotePhotoGridActivity_ViewBinding(RemotePhotoGridActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.titleConnectionFailed = res.getString(R.string.media_list_connection_failed_title);
    target.detailConnectionFailed = res.getString(R.string.media_list_connection_failed_detail);
    target.titleFetchPhotoList = res.getString(R.string.media_list_fetching_photo_list);
  }
}
