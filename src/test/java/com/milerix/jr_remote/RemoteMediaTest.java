package com.milerix.jr_remote;

import static com.milerix.TestSupport.click;
import static com.milerix.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.gx_df_drone.R;
import com.milerix.TestSupport;
import com.milerix.gxSelectUFOActivity;
import com.util.WiFiHandlerFHW60Dev;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppStart;
import standin.DroneStandIn;

/**
 * From the start screen, against the device stand-in: list, view, play, download and delete the
 * card's photos and videos.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteMediaTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File card;
	private DroneStandIn drone;
	private ActivityController<gxSelectUFOActivity> start;
	/**
	 * Typed with a wildcard so it can hold either the photo grid or the video grid controller that
	 * openStart builds.
	 */
	private ActivityController<? extends RemoteMediaGridActivity> grid;

	@Before
	public void startDrone() throws Exception {
		card = folder.getRoot();
		AppStart.writeCard(card, 3, 2);
		drone = new DroneStandIn(card, WiFiHandlerFHW60Dev.CONTROL_PORT);
		TestSupport.joinDroneWifi();
	}

	@After
	public void stop() {
		if (grid != null) {
			grid.pause().stop().destroy();
		}
		start.pause().stop().destroy();
		drone.close();
	}

	@Test
	public void listsTheCardsPhotos() throws Exception {
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		assertEquals(RemotePhotoGridActivity.class, photos.getClass());
		// Both paths are built from the loopback host, the media folder and the file name;
		// thumbnails sit under a thumb/ subfolder.
		assertEquals("http://127.0.0.1/photo/IMG_0001.jpg", named(photos, "IMG_0001.jpg").getWebPath());
		assertEquals("http://127.0.0.1/photo/thumb/IMG_0001.jpg", named(photos, "IMG_0001.jpg").getThumbPath());
		assertEquals(3, photos.mRecyclerView.getAdapter().getItemCount());
	}

	@Test
	public void listsTheCardsVideosByExtensionLeavingOutEmptyFiles() throws Exception {
		// Added beside the card's two videos: an upper-case .AVI that must be listed, plus an
		// empty .avi and a .txt that must not be, so three rows are expected.
		Files.write(new File(card, "video/CLIP.AVI").toPath(), new byte[10]);
		Files.write(new File(card, "video/EMPTY.avi").toPath(), new byte[0]);
		Files.write(new File(card, "video/notes.txt").toPath(), new byte[10]);
		RemoteMediaGridActivity videos = openGrid(R.id.browser_video_button, 3);
		// names() sorts the list, which puts CLIP.AVI first.
		assertEquals(Arrays.asList("CLIP.AVI", "VID_0001.avi", "VID_0002.avi"), names(videos.mRemoteMediaList));
		assertTrue(named(videos, "CLIP.AVI").isVideo());
	}

	@Test
	public void unreachableCardShowsTheConnectionFailedAlert() throws Exception {
		drone.close();
		openStart(R.id.browser_photo_button);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(grid.get().getString(R.string.media_list_connection_failed_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// After the failure the list stays null, yet edit mode and select-all still work and
		// report 0/0.
		assertNull(grid.get().mRemoteMediaList);
		click(grid.get().mNavigationRightButton);
		click(grid.get().mSelectAllButton);
		assertEquals("0/0", grid.get().infoTextView.getText().toString());
		drone = new DroneStandIn(card, WiFiHandlerFHW60Dev.CONTROL_PORT);
	}

	@Test
	public void pullToRefreshListsTheCardAgain() throws Exception {
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		// Rewrites the card so that listing it again must find four photos.
		AppStart.writeCard(card, 4, 0);
		photos.mSwipeRefreshLayout.setRefreshing(true);
		// setRefreshing alone does not call the listener, so the private mListener is fetched and
		// called as a pull gesture would call it.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(photos.mSwipeRefreshLayout, "mListener").onRefresh();
		// Done once the list holds four items and the spinner has been turned off again.
		waitFor(() -> photos.mRemoteMediaList.size() == 4 && !photos.mSwipeRefreshLayout.isRefreshing());
	}

	@Test
	public void photoTapOpensTheGalleryAtThatPhoto() throws Exception {
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		// Tapping the second thumbnail passes index 1. The gallery built from that intent pages
		// through all three photos and opens on that one.
		click(thumbnail(photos, 1));
		Intent intent = shadowOf(photos).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra(ScrollGalleryActivity.MEDIA_INDEX, -1));
		ScrollGalleryActivity gallery = Robolectric.buildActivity(ScrollGalleryActivity.class, intent).setup().get();
		ViewPager pager = findPager(gallery.findViewById(R.id.scroll_gallery_view));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void videoTapPlaysItsWebPath() throws Exception {
		RemoteMediaGridActivity videos = openGrid(R.id.browser_video_button, 2);
		click(thumbnail(videos, 0));
		Intent intent = shadowOf(videos).getNextStartedActivity();
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		String name = videos.mRemoteMediaList.get(0).getName();
		assertEquals(name, player.mNavigationTitle.getText().toString());
		VideoView video = player.findViewById(R.id.video_view);
		// The player is titled with the file name and plays its web path from the loopback host.
		assertEquals("http://127.0.0.1/video/" + name, shadowOf(video).getVideoURIString());
	}

	@Test
	public void downloadsTheSelectedPhotosWithProgressScanAndBadge() throws Exception {
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		// The right navigation button enters selection mode and shows the bottom bar. Downloading
		// with nothing selected only shows the select-one toast.
		click(photos.mNavigationRightButton);
		assertEquals(View.VISIBLE, photos.mBottomView.getVisibility());
		click(photos.mDownloadButton);
		assertEquals(photos.detailSelectOneFile, ShadowToast.getTextOfLatestToast());

		selectAllAndDownload(photos);
		// When the downloaded toast appears, the progress dialog still shows the third and last
		// file, with its bar full.
		waitFor(() -> photos.detailDownloaded.equals(ShadowToast.getTextOfLatestToast()));
		Dialog hud = ShadowDialog.getLatestDialog();
		assertEquals(photos.mRemoteMediaList.get(2).getName(), texts(hud.getWindow().getDecorView()).get(0));
		ProgressBar bar = findBar(hud.getWindow().getDecorView());
		assertEquals(bar.getMax(), bar.getProgress());
		// Each photo must arrive byte-identical to the card's copy and be handed to the media
		// scanner.
		for (RemoteFile photo : photos.mRemoteMediaList) {
			File local = new File(Utilities.getImagePath(), photo.getName());
			assertArrayEquals(Files.readAllBytes(new File(card, "photo/" + photo.getName()).toPath()), Files.readAllBytes(local.toPath()));
			assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(local.getAbsolutePath()));
		}
		// The downloaded badge appears on the third row and the selection is cleared to 0/3;
		// select-all then gives 3/3.
		waitFor(() -> ((android.widget.ImageView) photos.mRecyclerView.getChildAt(2).findViewById(R.id.downloadedImageView)).getDrawable() != null);
		waitFor(() -> "0/3".equals(photos.infoTextView.getText().toString()));
		click(photos.mSelectAllButton);
		assertEquals("3/3", photos.infoTextView.getText().toString());
	}

	@Test
	public void asksToOverwriteAndResumesAPartialDownload() throws Exception {
		// Kept so the resumed tail can be checked against this photo's bytes from offset 100
		// onward.
		byte[] second = Files.readAllBytes(new File(card, "photo/IMG_0002.jpg").toPath());
		new File(Utilities.getImagePath()).mkdirs();
		// Sets up a finished local copy of the first photo with different content, and a 100-byte
		// .tmp of the second. The grid must report these as downloaded and as 100 bytes local.
		Files.write(new File(Utilities.getImagePath(), "IMG_0001.jpg").toPath(), "old".getBytes());
		Files.write(new File(Utilities.getImagePath(), "IMG_0002.jpg.tmp").toPath(), new byte[100]);
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		waitFor(() -> named(photos, "IMG_0001.jpg").isDownloaded() && named(photos, "IMG_0002.jpg").getLocalSize() == 100);

		click(photos.mNavigationRightButton);
		selectAllAndDownload(photos);
		// The first alert asks to overwrite the existing copy. The second offers to resume and
		// names the partial size.
		assertEquals(photos.titleLocalOverwriteConfirm, answer(DialogInterface.BUTTON_POSITIVE));
		String resume = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(resume, resume.startsWith("IMG_0002.jpg: 100 B of "));
		assertEquals(photos.titleLocalResumeConfirm, answer(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> photos.detailDownloaded.equals(ShadowToast.getTextOfLatestToast()));

		// The old copy is replaced by the card's. The second photo keeps the .tmp's 100 zero bytes
		// and takes the rest from the card starting at byte 100, so only the tail is fetched.
		assertArrayEquals(Files.readAllBytes(new File(card, "photo/IMG_0001.jpg").toPath()),
				Files.readAllBytes(new File(Utilities.getImagePath(), "IMG_0001.jpg").toPath()));
		byte[] resumed = Files.readAllBytes(new File(Utilities.getImagePath(), "IMG_0002.jpg").toPath());
		assertArrayEquals(new byte[100], Arrays.copyOf(resumed, 100));
		assertArrayEquals(Arrays.copyOfRange(second, 100, second.length), Arrays.copyOfRange(resumed, 100, resumed.length));
	}

	@Test
	public void cancelledDownloadStopsAndSaysSo() throws Exception {
		Files.write(new File(card, "video/VID_0001.avi").toPath(), new byte[3 * DroneStandIn.DOWNLOAD_BYTES_PER_SECOND]);
		RemoteMediaGridActivity videos = openGrid(R.id.browser_video_button, 2);
		click(videos.mNavigationRightButton);
		selectAllAndDownload(videos);
		waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("VID_0001.avi"));
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// On cancel, the dialog first switches to the exiting title and the cancelling detail.
		// After the aborted toast it is gone, and no file is left under the video's name.
		assertEquals(Arrays.asList(videos.titleExiting, videos.detailCancelDownload), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		waitFor(() -> videos.detailDownloadAborted.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(new File(Utilities.getVideoPath(), "VID_0001.avi").exists());
	}

	@Test
	public void downloadOfAFileGoneFromTheCardFails() throws Exception {
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		// The file is deleted after the listing, so the grid still offers it. The download then
		// fails with a toast and leaves no local copy.
		new File(card, "photo/IMG_0001.jpg").delete();
		click(photos.mNavigationRightButton);
		selectAllAndDownload(photos);
		waitFor(() -> photos.detailDownloadFailed.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(Utilities.getImagePath(), "IMG_0001.jpg").exists());
	}

	@Test
	public void deletesTheSelectedFilesAndListsTheRest() throws Exception {
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		click(photos.mNavigationRightButton);
		String deleted = photos.mRemoteMediaList.get(0).getName();
		// Only the first row is selected; answer() checks the confirmation alert's title as it
		// presses yes.
		click(photos.mRecyclerView.getChildAt(0).findViewById(R.id.selectionButton));
		click(photos.mDeleteButton);
		assertEquals(photos.titleDeletionConfirm, answer(DialogInterface.BUTTON_POSITIVE));
		Dialog hud = ShadowDialog.getLatestDialog();
		waitFor(() -> texts(hud.getWindow().getDecorView()).contains(photos.detailDeleted));
		// Advances the main looper's clock by one second so that tasks posted with a delay up to
		// then can run. After that the list shrinks to two, without the deleted name, and the card
		// file is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> photos.mRemoteMediaList.size() == 2);
		assertFalse(names(photos.mRemoteMediaList).contains(deleted));
		assertFalse(new File(card, "photo/" + deleted).exists());
	}

	@Test
	public void deletionGoesOnPastAFileGoneFromTheCard() throws Exception {
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		// The file is removed from the card behind the grid's back. Deleting all three must still
		// empty the list and leave no files in the card's photo folder; listFiles counts files
		// only.
		new File(card, "photo/" + photos.mRemoteMediaList.get(0).getName()).delete();
		click(photos.mNavigationRightButton);
		click(photos.mSelectAllButton);
		click(photos.mDeleteButton);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> photos.mRemoteMediaList.isEmpty());
		assertEquals(0, new File(card, "photo").listFiles(File::isFile).length);
	}

	@Test
	public void removingAFileKeepsTheFilesAfterItSelected() throws Exception {
		RemoteMediaGridActivity photos = openGrid(R.id.browser_photo_button, 3);
		click(photos.mNavigationRightButton);
		click(photos.mRecyclerView.getChildAt(1).findViewById(R.id.selectionButton));
		click(photos.mRecyclerView.getChildAt(2).findViewById(R.id.selectionButton));
		// Rows 1 and 2 are selected. After item 0 leaves both the list and the adapter, the
		// selection must still name those two files rather than the items now at shifted
		// positions.
		List<RemoteFile> selected = new ArrayList<>(photos.mRemoteMediaList.subList(1, 3));
		RemoteMediaAdapter adapter = (RemoteMediaAdapter) photos.mRecyclerView.getAdapter();
		photos.mRemoteMediaList.remove(0);
		adapter.removeItemInPosition(0);
		assertEquals(selected, adapter.getSelectedItems());
	}

	private void openStart(int buttonId) {
		start = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		TestSupport.tap(start.get(), R.id.remote_browser_fragment, buttonId);
		Intent intent = shadowOf(start.get()).getNextStartedActivity();
		assertNotNull(intent);
		// The photo button leads to the photo grid; any other button passed here leads to the
		// video grid.
		grid = buttonId == R.id.browser_photo_button
				? Robolectric.buildActivity(RemotePhotoGridActivity.class, intent).setup()
				: Robolectric.buildActivity(RemoteVideoGridActivity.class, intent).setup();
	}

	private RemoteMediaGridActivity openGrid(int buttonId, int count) throws Exception {
		openStart(buttonId);
		RemoteMediaGridActivity activity = grid.get();
		// The child count reaches the expected row count once the RecyclerView has laid out every
		// row, which the row-based helpers rely on.
		waitFor(() -> activity.mRemoteMediaList != null && activity.mRecyclerView.getChildCount() == count);
		return activity;
	}

	/**
	 * Selects every row and starts the download, letting the main looper run once more after each
	 * click.
	 */
	private static void selectAllAndDownload(RemoteMediaGridActivity activity) {
		click(activity.mSelectAllButton);
		shadowOf(Looper.getMainLooper()).idle();
		click(activity.mDownloadButton);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses a button of the alert on screen and gives its title.
	 */
	private static String answer(int button) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(alert).getTitle().toString();
		click(alert.getButton(button));
		return title;
	}

	private static RemoteFile named(RemoteMediaGridActivity activity, String name) {
		for (RemoteFile file : activity.mRemoteMediaList) {
			if (file.getName().equals(name)) {
				return file;
			}
		}
		// Fails the test when the list lacks the name, rather than returning null.
		throw new AssertionError("no " + name);
	}

	private static View thumbnail(RemoteMediaGridActivity activity, int position) {
		return activity.mRecyclerView.getChildAt(position).findViewById(R.id.thumbnail);
	}

	private static List<String> names(List<RemoteFile> files) {
		List<String> names = new ArrayList<>();
		for (RemoteFile file : files) {
			names.add(file.getName());
		}
		names.sort(null);
		return names;
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Collects texts depth-first, parent before children, from visible TextViews only.
		// Visibility is checked on the view itself, not its ancestors, so index 0 is the first
		// visible text in the tree.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	private static ProgressBar findBar(View view) {
		// Gives the first visible ProgressBar in depth-first order, or null when there is none.
		if (view instanceof ProgressBar && view.getVisibility() == View.VISIBLE) {
			return (ProgressBar) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ProgressBar bar = findBar(((ViewGroup) view).getChildAt(i));
			if (bar != null) {
				return bar;
			}
		}
		return null;
	}

	private static ViewPager findPager(View view) {
		ViewGroup group = (ViewGroup) view;
		// Relies on the pager being the first child of the scroll gallery view.
		return (ViewPager) group.getChildAt(0);
	}
}
