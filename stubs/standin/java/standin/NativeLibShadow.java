/*
 * Stand-in for native-lib, the Caffe detectors and the KCF tracker, which can't be built here:
 * a Robolectric shadow of the natives that com.sellebex.faceid.MainActivity declares. It answers
 * from the frame it is given: the box of its bright pixels stands for the detected hand or person
 * and for the tracked target. A model loads only from files that exist.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sellebex.faceid.MainActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(MainActivity.class)
public class NativeLibShadow {
	public static final int NO_MODEL = -1;
	public static final int NO_GESTURE = 0;
	public static final int GESTURE = 1;
	private static final int BRIGHT = 128;

	private static volatile boolean gestureModelLoaded;
	private static volatile boolean humanBodyModelLoaded;
	private static final AtomicLong nextTracker = new AtomicLong(1);
	private static final Map<Long, int[]> trackers = new ConcurrentHashMap<>();

	@Implementation
	protected static void caffeLoadModel(String caffeModel, String caffeProto) {
		gestureModelLoaded = new File(caffeModel).isFile() && new File(caffeProto).isFile();
	}

	@Implementation
	protected static void huamnBodyFollowCaffeLoadModel(String caffeModel, String caffeProto) {
		humanBodyModelLoaded = new File(caffeModel).isFile() && new File(caffeProto).isFile();
	}

	@Implementation
	protected static int yeahDetect(Bitmap bitmap) {
		if (!gestureModelLoaded) {
			return NO_MODEL;
		}
		return brightBox(bitmap) == null ? NO_GESTURE : GESTURE;
	}

	/**
	 * x, y, w, h of the person, or nothing.
	 */
	@Implementation
	protected static int[] humanBodyDetect(Bitmap bitmap) {
		int[] box = humanBodyModelLoaded ? brightBox(bitmap) : null;
		return box == null ? new int[0] : box;
	}

	@Implementation
	protected static long kcfCreateAndInit(Bitmap bitmap, int x, int y, int w, int h) {
		long tracker = nextTracker.getAndIncrement();
		trackers.put(tracker, new int[] {x, y, w, h});
		return tracker;
	}

	/**
	 * The target's new box; an empty box when it is gone.
	 */
	@Implementation
	protected static int[] kcfUpdate(long tracker, Bitmap bitmap) {
		if (!trackers.containsKey(tracker)) {
			throw new IllegalStateException("no tracker " + tracker);
		}
		int[] box = brightBox(bitmap);
		if (box == null) {
			return new int[] {0, 0, 0, 0};
		}
		trackers.put(tracker, box);
		return box;
	}

	@Implementation
	protected static void kcfDelete(long tracker) {
		trackers.remove(tracker);
	}

	@Resetter
	public static void reset() {
		gestureModelLoaded = false;
		humanBodyModelLoaded = false;
		trackers.clear();
	}

	public static boolean isGestureModelLoaded() {
		return gestureModelLoaded;
	}

	public static boolean isHumanBodyModelLoaded() {
		return humanBodyModelLoaded;
	}

	public static int liveTrackers() {
		return trackers.size();
	}

	private static int[] brightBox(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[y * width + x];
				if ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3 >= BRIGHT) {
					left = Math.min(left, x);
					top = Math.min(top, y);
					right = Math.max(right, x);
					bottom = Math.max(bottom, y);
				}
			}
		}
		return right < 0 ? null : new int[] {left, top, right - left + 1, bottom - top + 1};
	}
}
