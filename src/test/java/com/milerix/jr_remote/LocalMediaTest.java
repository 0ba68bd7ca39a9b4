/*
 * Writes files into the app's local image and video folders, starts the start screen, and checks
 * the local browser fragment's counts and what its buttons open. The counts are awaited through
 * waitFor rather than read right after setup. Only names with the media extension count, in either
 * letter case, so each folder's notes.txt is left out. With media present, the photo button hands
 * the gallery the photos' file URIs and the video button opens the video player; with none,
 * neither button starts an activity.
 */
package com.milerix.jr_remote;

import static com.milerix.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gx_df_drone.R;
import com.milerix.TestSupport;
import com.milerix.gxSelectUFOActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The start counts the photos and videos on the phone and opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {
	private ActivityController<gxSelectUFOActivity> start;

	@After
	public void stop() {
		start.pause().stop().destroy();
	}

	@Test
	public void countsAndOpensThePhonesPhotosAndVideos() throws Exception {
		for (String name : new String[] {"IMG_0001.jpg", "IMG_0002.JPG", "notes.txt"}) {
			write(Utilities.getImagePath(), name);
		}
		for (String name : new String[] {"VID_0001.avi", "CLIP.AVI", "notes.txt"}) {
			write(Utilities.getVideoPath(), name);
		}
		// Two photos and two videos are expected: the .JPG and .AVI names count, the text files do
		// not.
		Activity screen = startAndCount("2", "2");

		TestSupport.tap(screen, R.id.local_browser_fragment, R.id.browser_photo_button);
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(ScrollGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		String[] photos = gallery.getStringArrayExtra(ScrollGalleryActivity.MEDIA_INFOS);
		// Sorting makes the check independent of the order in which the folder is listed.
		Arrays.sort(photos);
		String folder = "file://" + Utilities.getImagePath();
		assertArrayEquals(new String[] {folder + "IMG_0001.jpg", folder + "IMG_0002.JPG"}, photos);

		TestSupport.tap(screen, R.id.local_browser_fragment, R.id.browser_video_button);
		Intent player = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
	}

	@Test
	public void withoutLocalMediaShowsNoneAndTapsDoNothing() throws Exception {
		Activity screen = startAndCount("0", "0");
		TestSupport.tap(screen, R.id.local_browser_fragment, R.id.browser_photo_button);
		TestSupport.tap(screen, R.id.local_browser_fragment, R.id.browser_video_button);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * Runs the main looper until both number labels read the expected text, so wrong counts fail
	 * the test by timeout.
	 */
	private Activity startAndCount(String photos, String videos) throws Exception {
		start = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		final View browser = start.get().getFragmentManager().findFragmentById(R.id.local_browser_fragment).getView();
		waitFor(() -> photos.equals(text(browser, R.id.browser_photo_number)) && videos.equals(text(browser, R.id.browser_video_number)));
		return start.get();
	}

	private static String text(View browser, int id) {
		return ((TextView) browser.findViewById(id)).getText().toString();
	}

	private static void write(String folder, String name) throws Exception {
		new File(folder).mkdirs();
		// Each file is sixteen zero bytes; its content is never checked.
		Files.write(new File(folder, name).toPath(), new byte[16]);
	}
}
