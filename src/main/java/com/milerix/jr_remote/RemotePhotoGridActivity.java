/*
 * Lists the photos stored on the remote device in the shared media grid, supplying the image-list
 * fetch for RemoteMediaGridActivity. reloadMediaList() keeps the screen on and shows a progress
 * HUD, then asks MediaManager for the remote image files. On success it stores the list and
 * redraws the grid twice: once right away and again when MediaManagerHelper.checkRemoteFiles
 * reports back. On failure it logs the error, clears the progress state and shows a
 * connection-failed alert. RemotePhotoGridActivity_ViewBinding fills the three string fields.
 */
package com.milerix.jr_remote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindString;

import com.gx_df_drone.R;

import java.util.List;

public class RemotePhotoGridActivity extends RemoteMediaGridActivity {
    
    private static final String TAG = "RemotePhotoGridActivity";
    
    /**
     * Package-private rather than private so that the binding class in this package can assign it.
     */
    @BindString(R.string.media_list_connection_failed_title)
    String titleConnectionFailed;
    @BindString(R.string.media_list_connection_failed_detail)
    String detailConnectionFailed;
    @BindString(R.string.media_list_fetching_photo_list)
    String titleFetchPhotoList;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavigationTitle.setText(R.string.navigation_title_browser_remote_photo);
    }

    @Override
    public void reloadMediaList() {
        // Screen-on is switched off in both callbacks, so it lasts only while the list request is
        // pending.
        Utilities.keepScreenOn(RemotePhotoGridActivity.this, true);
        mHud = ProgressHUDHelper.createIndeterminateProgressHUD(RemotePhotoGridActivity.this, titleFetchPhotoList, null).show();
        MediaManager.getInstance().getRemoteImageFileList(new BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>>() {
            @Override
            public void onSuccess(List<RemoteFile> remoteFiles) {
                Utilities.keepScreenOn(RemotePhotoGridActivity.this, false);
                // The HUD and the refresh spinner are updated through MainThread.post, so these
                // view changes run on the main thread whichever thread delivers the callback.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressHUDHelper.dismissProgressHUD(mHud);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

                // The list is replaced, not merged, so each reload shows only the latest fetch.
                mRemoteMediaList = remoteFiles;
                reloadGridView(mRemoteMediaList);

                // bwError is not examined, so the second redraw happens whether the check succeeds
                // or fails.
                MediaManagerHelper.checkRemoteFiles(mRemoteMediaList, new BWCommonCallbacks.BWCompletionCallback() {
                    @Override
                    public void onResult(BWError bwError) {
                        reloadGridView(mRemoteMediaList);
                    }
                });
            }

            @Override
            public void onFailure(BWError bwError) {
                Log.e(TAG, "getRemoteImageFileList error: " + bwError.getDescription());

                Utilities.keepScreenOn(RemotePhotoGridActivity.this, false);
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressHUDHelper.dismissProgressHUD(mHud);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
                // Both progress indicators are cleared before the alert appears.
                showAlertDialog(RemotePhotoGridActivity.this, titleConnectionFailed, detailConnectionFailed);
            }
        });
    }
}
