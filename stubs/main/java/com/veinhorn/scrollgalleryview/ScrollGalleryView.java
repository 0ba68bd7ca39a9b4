/*
 * Stand-in for ScrollGalleryView (not served by the registries): the members this app calls.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veinhorn.scrollgalleryview.builder.GallerySettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of full-size images above a strip of thumbnails; a thumbnail tap shows its image. With
 * zoom on, a pinch scales the page's image up to four times.
 */
public class ScrollGalleryView extends LinearLayout {
	private static final float MAX_ZOOM = 4f;

	private final ViewPager viewPager;
	private final HorizontalScrollView thumbnailScroll;
	private final LinearLayout thumbnails;
	private final List<MediaInfo> media = new ArrayList<MediaInfo>();
	private boolean zoom;

	public ScrollGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		thumbnailScroll = new HorizontalScrollView(context);
		thumbnails = new LinearLayout(context);
		thumbnailScroll.addView(thumbnails);
		addView(thumbnailScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return media.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(getContext());
				page.setScaleType(ImageView.ScaleType.FIT_CENTER);
				media.get(position).getLoader().loadMedia(getContext(), page);
				zoomOnPinch(page);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public static Builder from(ScrollGalleryView galleryView) {
		return new Builder(galleryView);
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index, false);
	}

	public void setZoom(boolean zoom) {
		this.zoom = zoom;
	}

	public void withHiddenThumbnails(boolean hidden) {
		thumbnailScroll.setVisibility(hidden ? GONE : VISIBLE);
	}

	private void add(List<MediaInfo> infos, GallerySettings settings) {
		zoom = settings.isZoomEnabled();
		int size = settings.getThumbnailSize();
		for (MediaInfo info : infos) {
			final int index = media.size();
			media.add(info);
			ImageView thumbnail = new ImageView(getContext());
			thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The thumbnail is filled through loadMedia, the same call as the full page, because
			// this stub's MediaLoader has only that one method; the library's loaders also have a
			// separate loadThumbnail for the strip.
			info.getLoader().loadMedia(getContext(), thumbnail);
			thumbnail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					setCurrentItem(index);
				}
			});
			thumbnails.addView(thumbnail, new LayoutParams(size, size));
		}
		viewPager.getAdapter().notifyDataSetChanged();
	}

	private void zoomOnPinch(final ImageView page) {
		final ScaleGestureDetector detector = new ScaleGestureDetector(getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector scaleDetector) {
						// A pinch scales the whole page view about its centre, held between 1x and
						// 4x, and there is no panning of the zoomed image; the library's pages
						// zoom and pan through PhotoView instead.
						float scale = Math.max(1f, Math.min(MAX_ZOOM, page.getScaleX() * scaleDetector.getScaleFactor()));
						page.setScaleX(scale);
						page.setScaleY(scale);
						return true;
					}
				});
		page.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return zoom && detector.onTouchEvent(event);
			}
		});
	}

	public static class Builder {
		private final ScrollGalleryView galleryView;
		private GallerySettings settings;
		private final List<MediaInfo> infos = new ArrayList<MediaInfo>();

		private Builder(ScrollGalleryView galleryView) {
			this.galleryView = galleryView;
		}

		public Builder settings(GallerySettings settings) {
			this.settings = settings;
			return this;
		}

		public Builder add(List<MediaInfo> infos) {
			this.infos.addAll(infos);
			return this;
		}

		public ScrollGalleryView build() {
			galleryView.add(infos, settings);
			return galleryView;
		}
	}
}
