/*
 * Plays a single video: intentTo packs the address and display name into the launching intent, and
 * onCreate reads both back to title the navigation bar and hand the address to a VideoView with
 * playback controls.
 */
package com.milerix.jr_remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gx_df_drone.R;

/**
 * Plays one video, from the card's web path or a file on the phone, under a bar titled with its
 * name.
 */
public class VideoPlayerActivity extends NavigationActivity {
    /**
     * Extra keys shared by intentTo and onCreate; both sides must use the same strings.
     */
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_NAME = "video_name";

    public static void intentTo(Context context, String videoUrl, String videoName) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VIDEO_URL, videoUrl);
        intent.putExtra(VIDEO_NAME, videoName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mNavigationTitle.setText(getIntent().getStringExtra(VIDEO_NAME));
        // Only the left button, which closes the player, is used here.
        mNavigationRightButton.setVisibility(View.GONE);
        mNavigationLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(VIDEO_URL)));
        // Called before the stream is prepared; VideoView starts playback once it is ready.
        videoView.start();
    }
}
