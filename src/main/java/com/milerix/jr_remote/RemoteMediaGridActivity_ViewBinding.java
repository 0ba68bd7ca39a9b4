/*
 * Binds a RemoteMediaGridActivity to its layout and string resources, on top of the navigation
 * bindings that NavigationActivity_ViewBinding sets up. The constructor finds each required view
 * by id and stores it in the activity's fields. It wires the select-all, download and delete
 * buttons to the activity's click methods through debouncing listeners. It also copies sixteen
 * strings from resources into the activity. unbind() undoes the view part by nulling the view
 * fields and detaching the three listeners, then lets the superclass clear its own bindings.
 */
package com.milerix.jr_remote;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gx_df_drone.R;

public class RemoteMediaGridActivity_ViewBinding extends NavigationActivity_ViewBinding {
  /**
   * The activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private RemoteMediaGridActivity target;

  private View selectAllButtonView;

  /**
   * Like selectAllButtonView, this is held only so that unbind() can remove the click listener.
   */
  private View downloadButtonView;

  private View deleteButtonView;

  @UiThread
  public RemoteMediaGridActivity_ViewBinding(RemoteMediaGridActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required-view lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteMediaGridActivity_ViewBinding(final RemoteMediaGridActivity target, View source) {
    // The superclass binds its own views first, so the navigation fields are already set when the
    // lookups below run.
    super(target, source);

    this.target = target;

    View view;
    // The findRequired helpers throw an IllegalStateException that names the quoted field when the
    // id is not under source. A layout missing any of these ids therefore fails at bind time, not
    // later with a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    // The view is found once and cast separately because it serves both a field and a click
    // binding; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.select_all_button, "field 'mSelectAllButton' and method 'clickedSelectAllButton'");
    target.mSelectAllButton = Utils.castView(view, R.id.select_all_button, "field 'mSelectAllButton'", ImageButton.class);
    // The view is kept in selectAllButtonView so unbind() can detach its listener later.
    selectAllButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main loop has run again, so a
    // fast double tap does not start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedSelectAllButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_button, "field 'mDownloadButton' and method 'clickedDownloadButton'");
    target.mDownloadButton = Utils.castView(view, R.id.download_button, "field 'mDownloadButton'", ImageButton.class);
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedDownloadButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'mDeleteButton' and method 'clickedDeleteButton'");
    target.mDeleteButton = Utils.castView(view, R.id.delete_button, "field 'mDeleteButton'", ImageButton.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedDeleteButton(v);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_text_View, "field 'infoTextView'", TextView.class);

    // Strings are read once here, so they follow the configuration that is in effect when binding
    // happens.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.detailDownloadAborted = res.getString(R.string.media_list_download_aborted);
    target.detailDownloadFailed = res.getString(R.string.media_list_download_failed);
    target.detailSelectOneFile = res.getString(R.string.media_list_select_one_file);
    target.titleDeletionConfirm = res.getString(R.string.media_browser_deletion_confirm_title);
    target.detailDeletionConfirm = res.getString(R.string.media_browser_deletion_confirm_detail);
    target.titleLocalOverwriteConfirm = res.getString(R.string.media_browser_local_file_overwrite_confirm_title);
    target.detailLocalOverwriteConfirm = res.getString(R.string.media_browser_local_file_overwrite_confirm_detail);
    target.titleLocalResumeConfirm = res.getString(R.string.media_browser_local_file_resume_confirm_title);
    target.detailLocalResumeConfirmFormat = res.getString(R.string.media_browser_local_file_resume_confirm_detail_format);
    target.detailPrepareToDownload = res.getString(R.string.media_list_prepare_to_download);
    target.detailCancelDownload = res.getString(R.string.media_list_cancel_download);
    target.detailDownloaded = res.getString(R.string.media_list_downloaded);
    target.titleExiting = res.getString(R.string.media_list_exiting);
    target.detailPrepareToDelete = res.getString(R.string.media_list_prepare_to_delete);
    target.detailDeleting = res.getString(R.string.media_list_deleting);
    target.detailDeleted = res.getString(R.string.media_list_deleted);
  }

  @Override
  public void unbind() {
    RemoteMediaGridActivity target = this.target;
    // A repeated unbind() fails here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBottomView = null;
    target.mSelectAllButton = null;
    target.mDownloadButton = null;
    target.mDeleteButton = null;
    target.mSwipeRefreshLayout = null;
    target.infoTextView = null;

    // The anonymous listeners capture target, so they are removed from the kept views to stop
    // those views from keeping the activity reachable.
    selectAllButtonView.setOnClickListener(null);
    selectAllButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;

    // The superclass is cleared last, which mirrors the constructor, where it was bound first.
    super.unbind();
  }
}
