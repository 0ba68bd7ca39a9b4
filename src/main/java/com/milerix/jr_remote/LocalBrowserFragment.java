/*
 * Counts the phone's photos and videos each time the fragment resumes, by asking MediaManager for
 * each kind with its own LocalFilesCallback. The callback moves the list to the main thread, keeps
 * it and shows its size, and the two buttons later read the kept lists. The photo button hands
 * every photo's file URI to ScrollGalleryActivity, while the video button plays only the first
 * video.
 */
package com.milerix.jr_remote;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gx_df_drone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos and videos kept on the phone, downloads from the card among them: how many there are,
 * counted again each time the screen is shown, and a button each to view them.
 */
public class LocalBrowserFragment extends Fragment {
    @BindView(R.id.browser_photo_button)
    ImageButton mPhotoButton;
    @BindView(R.id.browser_video_button)
    ImageButton mVideoButton;
    @BindView(R.id.browser_photo_number)
    TextView mPhotoNumberTextView;
    @BindView(R.id.browser_video_number)
    TextView mVideoNumberTextView;

    /**
     * Kept so that onDestroyView can release the views bound in onCreateView.
     */
    Unbinder mUnbinder;

    /**
     * Empty until the first callback arrives, so taps before then do nothing.
     */
    private List<LocalFile> mImageFiles = new ArrayList<LocalFile>();
    private List<LocalFile> mVideoFiles = new ArrayList<LocalFile>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_browser_local, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null, which the callback checks.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Two separate requests; each callback updates only its own list and count, in whichever
        // order they finish.
        MediaManager.getInstance().getAllLocalImageFilesAsync(new LocalFilesCallback(false));
        MediaManager.getInstance().getAllLocalVideoFilesAsync(new LocalFilesCallback(true));
    }

    /**
     * Opens the gallery on the local photos, at the first.
     */
    @OnClick(R.id.browser_photo_button)
    public void tapPhotoButton() {
        // Nothing happens when no photos are known yet.
        if (mImageFiles.isEmpty()) {
            return;
        }
        // One file URI string per photo, in list order, so index 0 opens the gallery at the first
        // one.
        String[] mediaInfos = new String[mImageFiles.size()];
        for (int i = 0; i < mediaInfos.length; i++) {
            mediaInfos[i] = Uri.fromFile(new File(mImageFiles.get(i).getFullPath())).toString();
        }
        Intent intent = new Intent(getActivity(), ScrollGalleryActivity.class);
        intent.putExtra(ScrollGalleryActivity.MEDIA_INDEX, 0);
        intent.putExtra(ScrollGalleryActivity.MEDIA_INFOS, mediaInfos);
        startActivity(intent);
    }

    /**
     * Plays the first local video.
     */
    @OnClick(R.id.browser_video_button)
    public void tapVideoButton() {
        // Nothing happens when no videos are known yet.
        if (mVideoFiles.isEmpty()) {
            return;
        }
        LocalFile video = mVideoFiles.get(0);
        VideoPlayerActivity.intentTo(getActivity(), Uri.fromFile(new File(video.getFullPath())).toString(), video.getName());
    }

    /**
     * Takes a list from BackgroundThread to the main thread; a missing folder counts as empty.
     */
    private class LocalFilesCallback implements BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>> {
        /**
         * Picks which list and which count label a result goes to.
         */
        private final boolean video;

        LocalFilesCallback(boolean video) {
            this.video = video;
        }

        @Override
        public void onSuccess(List<LocalFile> localFiles) {
            // A null list is treated as empty, so the count reads 0.
            final List<LocalFile> files = localFiles == null ? new ArrayList<LocalFile>() : localFiles;
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    // The view may have been destroyed before the result arrived; unbinding clears
                    // all bound fields together, so checking this one covers both labels.
                    if (mPhotoNumberTextView == null) {
                        return;
                    }
                    if (video) {
                        mVideoFiles = files;
                        mVideoNumberTextView.setText(String.valueOf(files.size()));
                    } else {
                        mImageFiles = files;
                        mPhotoNumberTextView.setText(String.valueOf(files.size()));
                    }
                }
            });
        }

        /**
         * On failure the earlier list and count stay as they were.
         */
        @Override
        public void onFailure(BWError error) {
        }
    }
}
