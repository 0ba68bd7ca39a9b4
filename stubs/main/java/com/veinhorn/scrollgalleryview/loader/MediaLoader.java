/*
 * Stand-in for ScrollGalleryView (not served by the registries): the members this app calls.
 */
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one item's image into a view, as a page or as a thumbnail.
 */
public interface MediaLoader {
	void loadMedia(Context context, ImageView imageView);
}
