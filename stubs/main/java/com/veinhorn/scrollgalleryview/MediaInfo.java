/*
 * Stand-in for ScrollGalleryView (not served by the registries): the members this app calls.
 */
package com.veinhorn.scrollgalleryview;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * One item of the gallery: what loads it.
 */
public class MediaInfo {
	private final MediaLoader loader;

	private MediaInfo(MediaLoader loader) {
		this.loader = loader;
	}

	public static MediaInfo mediaLoader(MediaLoader loader) {
		return new MediaInfo(loader);
	}

	public MediaLoader getLoader() {
		return loader;
	}
}
