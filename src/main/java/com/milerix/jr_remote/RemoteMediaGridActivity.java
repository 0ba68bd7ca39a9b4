/*
 * Runs downloads and deletions of the files selected in the grid. A download first asks once about
 * overwriting files already on the phone, then asks, one dialog at a time, whether to resume each
 * partly downloaded file, and only then hands a copy of the list to MediaManager with a listener
 * that posts progress to the HUD on the main thread. A download ends by checking mRemoteMediaList
 * against local storage again and redrawing; a deletion ends by calling reloadMediaList. Both
 * flows share mHud, which a cancelled download replaces.
 */
package com.milerix.jr_remote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.gx_df_drone.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the card's photos or videos: pull to refresh, the navigation bar's right button
 * switches selection mode, whose bottom bar selects all, downloads or deletes. Subclasses fetch
 * the list in reloadMediaList and hand it to reloadGridView.
 */
public abstract class RemoteMediaGridActivity extends NavigationActivity {

    /**
     * Used for the adapter and the grid layout alike, so both agree on the column count.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * How long, in milliseconds, the deleted label stays before the HUD closes; with no label the
     * delay is 0.
     */
    private static final long DELETED_SHOWN_MS = 1000;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_view)
    View mBottomView;
    @BindView(R.id.select_all_button)
    ImageButton mSelectAllButton;
    @BindView(R.id.download_button)
    ImageButton mDownloadButton;
    @BindView(R.id.delete_button)
    ImageButton mDeleteButton;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.info_text_View)
    TextView infoTextView;

    @BindString(R.string.media_list_download_aborted)
    String detailDownloadAborted;
    @BindString(R.string.media_list_download_failed)
    String detailDownloadFailed;
    @BindString(R.string.media_list_select_one_file)
    String detailSelectOneFile;
    @BindString(R.string.media_browser_deletion_confirm_title)
    String titleDeletionConfirm;
    @BindString(R.string.media_browser_deletion_confirm_detail)
    String detailDeletionConfirm;
    @BindString(R.string.media_browser_local_file_overwrite_confirm_title)
    String titleLocalOverwriteConfirm;
    @BindString(R.string.media_browser_local_file_overwrite_confirm_detail)
    String detailLocalOverwriteConfirm;
    @BindString(R.string.media_browser_local_file_resume_confirm_title)
    String titleLocalResumeConfirm;
    @BindString(R.string.media_browser_local_file_resume_confirm_detail_format)
    String detailLocalResumeConfirmFormat;
    @BindString(R.string.media_list_prepare_to_download)
    String detailPrepareToDownload;
    @BindString(R.string.media_list_cancel_download)
    String detailCancelDownload;
    @BindString(R.string.media_list_downloaded)
    String detailDownloaded;
    @BindString(R.string.media_list_exiting)
    String titleExiting;
    @BindString(R.string.media_list_prepare_to_delete)
    String detailPrepareToDelete;
    @BindString(R.string.media_list_deleting)
    String detailDeleting;
    @BindString(R.string.media_list_deleted)
    String detailDeleted;

    /**
     * Replaced when a download is cancelled, so finishDownload dismisses whichever HUD is current.
     */
    protected KProgressHUD mHud;
    /**
     * Set by subclasses; finishDownload checks and redraws this list, so it must hold the shown
     * files before a download ends.
     */
    protected List<RemoteFile> mRemoteMediaList;
    private RemoteMediaAdapter mAdapter;

    public abstract void reloadMediaList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_media_grid);

        mAdapter = new RemoteMediaAdapter(SPAN_COUNT);
        mAdapter.setOnItemClickListener(new RemoteMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap only changes the selection, so just the count is refreshed.
                updateInfoText();
            }
        });
        mAdapter.setOnSelectionItemClickListener(new RemoteMediaAdapter.OnSelectionItemClickListener() {
            @Override
            public void onSelectionItemClick(View view, int position) {
                updateInfoText();
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadMediaList();
            }
        });
        mNavigationLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mNavigationRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectionMode(!mAdapter.isSelectionMode());
            }
        });
        // The grid opens outside selection mode, with the bottom bar hidden.
        setSelectionMode(false);

        // Loaded after the adapter and views are wired, because reloadGridView uses mAdapter.
        reloadMediaList();
    }

    /**
     * May be called from any thread; the grid is redrawn on the main thread.
     */
    public void reloadGridView(final List<RemoteFile> remoteFiles) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setMediaFileList(remoteFiles);
                // A new list always starts with nothing selected, so the count reads 0 over the
                // total.
                mAdapter.setSelectedAll(false);
                updateInfoText();
            }
        });
    }

    /**
     * May be called from any thread.
     */
    public void showAlertDialog(final Context context, final String title, final String detail) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // No dialog is shown once the activity is closing.
                if (!isFinishing()) {
                    new AlertDialog.Builder(context).setTitle(title).setMessage(detail)
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        });
    }

    public void clickedSelectAllButton(View view) {
        // Selects every item unless all are already selected, in which case it clears them.
        mAdapter.setAllItemsChecked(!mAdapter.isSelectedAll());
        updateInfoText();
    }

    /**
     * Asks before overwriting files already on the phone and whether to resume each unfinished
     * download, then downloads the selected files.
     */
    public void clickedDownloadButton(View view) {
        final List<RemoteFile> selectedFiles = mAdapter.getSelectedItems();
        if (selectedFiles.isEmpty()) {
            showToast(detailSelectOneFile);
            return;
        }
        boolean anyDownloaded = false;
        for (RemoteFile remoteFile : selectedFiles) {
            // True as soon as any selected file is already on the phone.
            anyDownloaded |= remoteFile.isDownloaded();
        }
        if (!anyDownloaded) {
            askToResume(selectedFiles, 0);
            return;
        }
        confirm(titleLocalOverwriteConfirm, detailLocalOverwriteConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepting the overwrite clears the downloaded flag, so askToResume also
                // considers these files' partial temp files.
                for (RemoteFile remoteFile : selectedFiles) {
                    remoteFile.setDownloaded(false);
                }
                askToResume(selectedFiles, 0);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining keeps the flags, so files already on the phone are not offered a
                // resume.
                askToResume(selectedFiles, 0);
            }
        });
    }

    public void clickedDeleteButton(View view) {
        final List<RemoteFile> selectedFiles = mAdapter.getSelectedItems();
        if (selectedFiles.isEmpty()) {
            showToast(detailSelectOneFile);
            return;
        }
        // Cancelling the confirmation does nothing.
        confirm(titleDeletionConfirm, detailDeletionConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFiles(selectedFiles);
            }
        }, null);
    }

    private void setSelectionMode(boolean selectionMode) {
        mAdapter.setSelectionMode(selectionMode);
        // Entering or leaving selection mode always clears the selection.
        mAdapter.setSelectedAll(false);
        mBottomView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        updateInfoText();
    }

    private void updateInfoText() {
        // Shows selected over total, for example "2/12" with two of twelve files chosen.
        infoTextView.setText(mAdapter.getSelectedItems().size() + "/" + mAdapter.getItemCount());
    }

    /**
     * Walks the files from index from, clearing each resume flag, and stops at the first file with
     * a partial temp file to show one dialog; either answer continues at the next index. For
     * example, with three files where only the second has 4096 bytes in its temp file, the first
     * is cleared, the second prompts, and after the answer the third is cleared and the download
     * starts.
     */
    private void askToResume(final List<RemoteFile> files, int from) {
        for (int i = from; i < files.size(); i++) {
            final RemoteFile remoteFile = files.get(i);
            remoteFile.setResumeDownload(false);
            // Only files not on the phone (or whose overwrite was accepted) and with bytes in
            // their temp file are asked about.
            if (!remoteFile.isDownloaded() && remoteFile.getLocalSize() > 0) {
                final int next = i + 1;
                // The text gets the file name, the bytes already there and the full size, both
                // made readable by Formatter.
                String detail = String.format(detailLocalResumeConfirmFormat, remoteFile.getName(),
                        Formatter.formatFileSize(this, remoteFile.getLocalSize()),
                        Formatter.formatFileSize(this, remoteFile.getSize()));
                confirm(titleLocalResumeConfirm, detail, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remoteFile.setResumeDownload(true);
                        askToResume(files, next);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        askToResume(files, next);
                    }
                });
                // Returning keeps a single dialog open; the dialog's buttons carry the walk on.
                return;
            }
        }
        // Reached only when the walk passes the last file without opening a dialog.
        downloadFiles(files);
    }

    private void downloadFiles(List<RemoteFile> files) {
        // The screen stays on for the whole download and is released in finishDownload.
        Utilities.keepScreenOn(this, true);
        // The maximum starts at 1 and is set to each file's size when that file starts.
        mHud = ProgressHUDHelper.createDeterminateProgressHUD(this, detailPrepareToDownload, null, 1)
                .setCancellable(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling swaps in an indeterminate exiting HUD; finishDownload later
                        // dismisses whatever mHud is then.
                        mHud = ProgressHUDHelper.createIndeterminateProgressHUD(RemoteMediaGridActivity.this,
                                titleExiting, detailCancelDownload).show();
                        MediaManager.getInstance().cancelDownload(null);
                    }
                }).show();
        MediaDownloadListener listener = new MediaDownloadListener() {
            @Override
            public void started(final String fileName, final long fileSize) {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each file restarts the bar at 0 with its own size as the maximum.
                        mHud.setLabel(fileName).setMaxProgress(fileSize).setProgress(0);
                    }
                });
            }

            @Override
            public void transferred(final long transferredLength, long fileSize) {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mHud.setProgress(transferredLength);
                    }
                });
            }

            @Override
            public void singleCompleted(File downloadedFile) {
                MediaManager.mediaScan(RemoteMediaGridActivity.this, downloadedFile);
            }

            @Override
            public void completed() {
                // Completion, abort and failure all end in finishDownload, each with its own
                // message.
                finishDownload(detailDownloaded);
            }

            @Override
            public void aborted() {
                finishDownload(detailDownloadAborted);
            }

            @Override
            public void failed() {
                finishDownload(detailDownloadFailed);
            }
        };
        // MediaManager gets a copy, so whatever it does with the queue leaves the selected list as
        // it is.
        List<RemoteFile> queue = new ArrayList<RemoteFile>(files);
        // The first file's kind chooses the call for the whole batch; the list is known to be
        // non-empty here.
        if (files.get(0).isVideo()) {
            MediaManager.getInstance().downloadRemoteVideoFiles(queue, listener);
        } else {
            MediaManager.getInstance().downloadRemoteImageFiles(queue, listener);
        }
    }

    private void finishDownload(final String message) {
        Utilities.keepScreenOn(this, false);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ProgressHUDHelper.dismissProgressHUD(mHud);
                showToast(message);
            }
        });
        // Files flagged again on BackgroundThread; the redraw then clears the selection.
        MediaManagerHelper.checkRemoteFiles(mRemoteMediaList, new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                reloadGridView(mRemoteMediaList);
            }
        });
    }

    private void deleteFiles(List<RemoteFile> files) {
        mHud = ProgressHUDHelper.createIndeterminateProgressHUD(this, detailPrepareToDelete, null).show();
        MediaDeletionListener listener = new MediaDeletionListener() {
            // Set when the card refuses any single file, so the final deleted label is left out.
            private boolean anyRefused;

            @Override
            public void started() {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mHud.setLabel(detailDeleting);
                    }
                });
            }

            @Override
            public void singleCompleted(RemoteFile remoteFile) {
            }

            @Override
            public void singleFailed(RemoteFile remoteFile) {
                anyRefused = true;
            }

            @Override
            public void completed() {
                // A null label closes the HUD at once with no success text.
                finishDeletion(anyRefused ? null : detailDeleted);
            }

            @Override
            public void failed() {
                finishDeletion(null);
            }
        };
        // As with downloads, the first file's kind chooses the call for the whole batch.
        if (files.get(0).isVideo()) {
            MediaManager.getInstance().deleteRemoteVideoFiles(files, listener);
        } else {
            MediaManager.getInstance().deleteRemoteImageFiles(files, listener);
        }
    }

    /**
     * Shows the label for a moment, when there is one, then lists the card again.
     */
    private void finishDeletion(final String label) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (label != null) {
                    mHud.setLabel(label);
                }
                // The HUD closes after 1000 ms when a label is shown and at once otherwise; the
                // list is reloaded only while the activity is not closing.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressHUDHelper.dismissProgressHUD(mHud);
                        if (!isFinishing()) {
                            reloadMediaList();
                        }
                    }
                }, label == null ? 0 : DELETED_SHOWN_MS);
            }
        });
    }

    /**
     * onNo may be null, in which case the cancel button only closes the dialog.
     */
    private void confirm(String title, String message, DialogInterface.OnClickListener onYes,
                         DialogInterface.OnClickListener onNo) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, onYes)
                .setNegativeButton(android.R.string.cancel, onNo).show();
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
