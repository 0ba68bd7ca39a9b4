package com.util;

import com.sellebex.faceid.GestureReconizer;
import com.telnotra.ConfigureParameter;

import java.util.Arrays;

/**
 * Turns the tracked person's box into the yaw (getDx) and pitch (getDy) that SerialSender sends
 * while human-body follow is on: yaw toward the box's horizontal offset from the frame's centre,
 * pitch forward while the box is smaller than at its detection and back while it is larger. Both
 * rest at the middle value while nothing is tracked.
 */
public class KcfDroneController implements GestureReconizer.HumanBodyReconizeCallBack {
	private static final int MIDDLE = ConfigureParameter.MIDDLE;
	private static final int MAX_OFFSET = 64;
	/**
	 * A tracked box may grow or shrink to this many times the detected box's area.
	 */
	private static final int MAX_SCALE = 4;

	private static volatile float dx = MIDDLE;
	private static volatile float dy = MIDDLE;

	private final int frameWidth;
	private final int frameHeight;
	private int[] detection;

	public KcfDroneController(int frameWidth, int frameHeight) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	public static float getDx() {
		return dx;
	}

	public static float getDy() {
		return dy;
	}

	/**
	 * Keeps the first detected box, or none when nothing was detected.
	 */
	@Override
	public int[] onDetachResult(int[] rects) {
		if (rects == null || rects.length < 4 || rects[2] <= 0 || rects[3] <= 0) {
			return null;
		}
		detection = Arrays.copyOf(rects, 4);
		return detection.clone();
	}

	@Override
	public boolean kcfResultFilter(int[] rects) {
		if (detection == null || rects == null || rects.length < 4 || rects[2] <= 0 || rects[3] <= 0) {
			return false;
		}
		long area = (long) rects[2] * rects[3];
		long detectedArea = (long) detection[2] * detection[3];
		boolean inFrame = rects[0] < frameWidth && rects[1] < frameHeight
				&& rects[0] + rects[2] > 0 && rects[1] + rects[3] > 0;
		return inFrame && area * MAX_SCALE >= detectedArea && area <= detectedArea * MAX_SCALE;
	}

	@Override
	public void onKcfResult(int[] rects) {
		float centreOffset = (rects[0] + rects[2] / 2f - frameWidth / 2f) / (frameWidth / 2f);
		float sizeRatio = (float) Math.sqrt((double) detection[2] * detection[3] / ((double) rects[2] * rects[3]));
		dx = clamp(MIDDLE + centreOffset * MAX_OFFSET);
		dy = clamp(MIDDLE + (sizeRatio - 1) * MAX_OFFSET);
	}

	@Override
	public void onLoseTarget() {
		dx = MIDDLE;
		dy = MIDDLE;
	}

	private static float clamp(float value) {
		return Math.max(MIDDLE - MAX_OFFSET, Math.min(MIDDLE + MAX_OFFSET, value));
	}
}
