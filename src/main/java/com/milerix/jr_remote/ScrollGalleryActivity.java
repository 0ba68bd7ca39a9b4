/*
 * Shows a full-screen, zoomable gallery of images passed in through the launching intent. The
 * caller puts a String array under MEDIA_INFOS, and may put the index of the image to open under
 * MEDIA_INDEX. onCreate turns each string into a MediaInfo backed by a PicassoImageLoader,
 * inflates the gallery layout, and configures ScrollGalleryView with thumbnails and zoom. It then
 * selects the starting image.
 */
package com.milerix.jr_remote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gx_df_drone.R;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import com.veinhorn.scrollgalleryview.builder.GallerySettings;
import com.veinhorn.scrollgalleryview.loader.picasso.PicassoImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryActivity extends AppCompatActivity {

    public static final String MEDIA_INFOS = "media_infos";
    public static final String MEDIA_INDEX = "media_index";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // settings come ahead of the layout.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without an index extra, the gallery opens on the first image, index 0.
        int mediaIndex = getIntent().getIntExtra(MEDIA_INDEX, 0);
        String[] mediaInfos = getIntent().getStringArrayExtra(MEDIA_INFOS);
        // With no array extra, the activity closes at once and never inflates its layout.
        if (mediaInfos == null) {
            finish();
            return;
        }

        List<MediaInfo> infos = new ArrayList<>(mediaInfos.length);
        for (String mediaInfo : mediaInfos) {
            infos.add(MediaInfo.mediaLoader(new PicassoImageLoader(mediaInfo)));
        }
        setContentView(R.layout.popup_windows_scroll_gallery_view);
        ScrollGalleryView galleryView = ScrollGalleryView.from(findViewById(R.id.scroll_gallery_view))
                .settings(
                        GallerySettings.from(getSupportFragmentManager())
                                .thumbnailSize(100)
                                .enableZoom(true)
                                .build()
                )
                .add(infos)
                .build();
        // The index is passed through exactly as received from the intent.
        galleryView.setCurrentItem(mediaIndex);
        galleryView.setZoom(true);
        galleryView.withHiddenThumbnails(true);
    }
}
