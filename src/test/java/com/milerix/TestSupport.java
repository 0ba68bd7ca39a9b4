package com.milerix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import standin.AppStart;

/**
 * What the tests share: the drone's Wi-Fi, waiting for the app's threads, tapping a browser button.
 */
public class TestSupport {
	public static final byte[] DRONE_GATEWAY = {(byte) 172, 16, 10, 1};
	public static final String DRONE_MAC = "a0:b1:c2:d3:e4:f5";

	public static void joinDroneWifi() {
		AppStart.joinWifi("WL_FPV_1234", DRONE_MAC, DRONE_GATEWAY);
	}

	/**
	 * Runs the main looper until the condition holds, for up to 15 seconds.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + 15_000_000_000L;
		while (!condition.call()) {
			if (System.nanoTime() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Clicks and lets the main thread run what the click posted (Butter Knife's debouncing takes
	 * clicks again only after that).
	 */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps a button of the local (R.id.local_browser_fragment) or remote browser on the start screen.
	 */
	public static void tap(Activity start, int fragmentId, int buttonId) {
		Fragment browser = start.getFragmentManager().findFragmentById(fragmentId);
		click(browser.getView().findViewById(buttonId));
	}
}
