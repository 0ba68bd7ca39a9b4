/*
 * Stand-in for ScrollGalleryView (not served by the registries): the members this app calls.
 */
package com.veinhorn.scrollgalleryview.builder;

import android.support.v4.app.FragmentManager;

/**
 * The thumbnails' size in pixels, and whether pages zoom.
 */
public class GallerySettings {
	private final int thumbnailSize;
	private final boolean zoomEnabled;

	private GallerySettings(int thumbnailSize, boolean zoomEnabled) {
		this.thumbnailSize = thumbnailSize;
		this.zoomEnabled = zoomEnabled;
	}

	public static Builder from(FragmentManager fragmentManager) {
		return new Builder();
	}

	public int getThumbnailSize() {
		return thumbnailSize;
	}

	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	public static class Builder {
		private int thumbnailSize;
		private boolean zoomEnabled;

		public Builder thumbnailSize(int thumbnailSize) {
			this.thumbnailSize = thumbnailSize;
			return this;
		}

		public Builder enableZoom(boolean zoomEnabled) {
			this.zoomEnabled = zoomEnabled;
			return this;
		}

		public GallerySettings build() {
			return new GallerySettings(thumbnailSize, zoomEnabled);
		}
	}
}
