/*
 * Stand-in for ScrollGalleryView (not served by the registries): the members this app calls.
 */
package com.veinhorn.scrollgalleryview.loader.picasso;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * Loads an image from a URL (http:, file:, content:) with Picasso.
 */
public class PicassoImageLoader implements MediaLoader {
	private final String url;

	public PicassoImageLoader(String url) {
		this.url = url;
	}

	@Override
	public void loadMedia(Context context, ImageView imageView) {
		Picasso.with(context).load(url).into(imageView);
	}
}
