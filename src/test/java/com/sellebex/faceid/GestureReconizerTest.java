package com.sellebex.faceid;

import static com.milerix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;

import com.milerix.TestSupport;
import com.milerix.gxSelectUFOActivity;
import com.util.KcfDroneController;
import com.util.WiFiHandlerFHW60Dev;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.DroneStandIn;
import standin.NativeLibShadow;

/**
 * Gesture detection, model set-up, and human-body detection and tracking, whose boxes steer the
 * follow. The tracker must see each frame's pixels, so graphics are native.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureReconizerTest {
	private static final int WIDTH = 160;
	private static final int HEIGHT = 120;
	/**
	 * The four model file names that init must copy into face/ on external storage.
	 */
	private static final String[] MODELS = {"5objs_img17219_iter60000_batchsize8_lr0.005_negpos5.0_1.caffemodel",
			"5objs.prototxt", "weights_person_300_0205.caffemodel", "net_clp.prototxt"};

	@Rule
	public TemporaryFolder card = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void stopFollowing() {
		// The follow flag is static, so it is cleared after each test to keep it from carrying
		// into the next one.
		gxSelectUFOActivity.isHumanBodyFollowEnable = false;
	}

	@Test
	public void initCopiesTheFourModelsAndLoadsThem() throws Exception {
		GestureReconizer.init(context);
		waitFor(() -> NativeLibShadow.isGestureModelLoaded() && NativeLibShadow.isHumanBodyModelLoaded());
		for (String model : MODELS) {
			assertTrue(model, new File(Environment.getExternalStorageDirectory(), "face/" + model).isFile());
		}

		// After the shadow is reset, the callback must run only once both models are loaded again;
		// it records whether they were.
		NativeLibShadow.reset();
		AtomicReference<Boolean> loadedWhenDone = new AtomicReference<>();
		GestureReconizer.initAndCallback(context, () -> loadedWhenDone.set(
				NativeLibShadow.isGestureModelLoaded() && NativeLibShadow.isHumanBodyModelLoaded()));
		waitFor(() -> loadedWhenDone.get() != null);
		assertTrue(loadedWhenDone.get());
	}

	@Test
	public void yeahDetectTellsABrightHandFromABlackFrame() throws Exception {
		initModels();
		assertEquals(NativeLibShadow.GESTURE, detect(frame(60, 40)));
		assertEquals(NativeLibShadow.NO_GESTURE, detect(frame(-1, 0)));
		assertEquals(NativeLibShadow.GESTURE, detectYv12(true));
		assertEquals(NativeLibShadow.NO_GESTURE, detectYv12(false));
	}

	@Test
	public void trackedPersonSteersTheFollowUntilLost() throws Exception {
		initModels();
		TestSupport.joinDroneWifi();
		try (DroneStandIn drone = new DroneStandIn(card.getRoot(), WiFiHandlerFHW60Dev.CONTROL_PORT)) {
			ActivityController<gxSelectUFOActivity> start = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
			gxSelectUFOActivity.isHumanBodyFollowEnable = true;
			Recorder recorder = new Recorder();

			// Moves the box right in 5-pixel steps, from x 70 to 115, with 40 ms between frames.
			for (int x = 70; x < 120; x += 5) {
				feed(frame(x, 40), recorder);
			}
			// the last place, until the tracker has it: it drops a frame that comes while it is busy
			waitFor(() -> {
				feed(frame(120, 40), recorder);
				return !recorder.boxes.isEmpty() && recorder.boxes.get(recorder.boxes.size() - 1)[0] == 120;
			});
			assertFalse("lost while tracking", recorder.lost);
			// The tracked x never moves back, and it ends to the right of where it began.
			for (int i = 1; i < recorder.boxes.size(); i++) {
				assertTrue(recorder.boxes.get(i)[0] >= recorder.boxes.get(i - 1)[0]);
			}
			assertTrue(recorder.boxes.get(recorder.boxes.size() - 1)[0] > recorder.boxes.get(0)[0]);
			// After the move to the right, dx must exceed 128 while dy stays at 128. The next
			// frame sent to the drone carries dx in byte 4 and 128 in byte 2.
			int dx = (int) KcfDroneController.getDx();
			assertTrue("dx " + dx, dx > 128);
			assertEquals(128, (int) KcfDroneController.getDy());
			drone.frames.clear();
			byte[] sent = drone.frames.poll(1, TimeUnit.SECONDS);
			assertEquals(dx, sent[4] & 0xff);
			assertEquals(128, sent[2] & 0xff);

			// Black frames are fed until the tracker reports the loss, after which dx is back at
			// 128.
			waitFor(() -> {
				feed(frame(-1, 0), recorder);
				return recorder.lost;
			});
			assertEquals(128, (int) KcfDroneController.getDx());
			start.pause().stop().destroy();
		}
	}

	@Test
	public void interruptEndsTheTracking() throws Exception {
		initModels();
		Recorder recorder = new Recorder();
		feed(frame(70, 40), recorder);
		feed(frame(75, 40), recorder);
		waitFor(() -> recorder.boxes.size() >= 2);
		// Interrupting after two boxes must end in a loss report and leave no native tracker
		// alive.
		GestureReconizer.interruptHumanBodyDetect();
		waitFor(() -> recorder.lost && NativeLibShadow.liveTrackers() == 0);
	}

	/**
	 * The app's KcfDroneController, with the boxes it is handed and its loss noted.
	 */
	private static class Recorder extends KcfDroneController {
		/**
		 * These are written by the tracker's callback while the test thread polls them, hence the
		 * copy-on-write list and the volatile flag.
		 */
		final List<int[]> boxes = new CopyOnWriteArrayList<>();
		volatile boolean lost;

		Recorder() {
			super(WIDTH, HEIGHT);
		}

		@Override
		public void onKcfResult(int[] rects) {
			boxes.add(rects);
			super.onKcfResult(rects);
		}

		@Override
		public void onLoseTarget() {
			lost = true;
			super.onLoseTarget();
		}
	}

	/**
	 * Also sets the clock to a date, as a phone's is.
	 */
	private void initModels() throws Exception {
		SystemClock.setCurrentTimeMillis(1_797_500_000_000L);
		GestureReconizer.init(context);
		waitFor(() -> NativeLibShadow.isGestureModelLoaded() && NativeLibShadow.isHumanBodyModelLoaded());
	}

	private static void feed(Bitmap frame, Recorder recorder) throws InterruptedException {
		GestureReconizer.humanBodyDetect(frame, recorder);
		// Spaces the frames 40 ms apart.
		Thread.sleep(40);
	}

	/**
	 * A black frame with a white 20 x 40 box at x, y; none when x is negative.
	 */
	private static Bitmap frame(int x, int y) {
		Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.BLACK);
		if (x >= 0) {
			Paint white = new Paint();
			white.setColor(Color.WHITE);
			new Canvas(frame).drawRect(x, y, x + 20, y + 40, white);
		}
		return frame;
	}

	private static int detect(Bitmap frame) throws Exception {
		AtomicReference<Integer> result = new AtomicReference<>();
		return offerUntilAnswered(() -> GestureReconizer.yeahDetect(frame, result::set), result);
	}

	/**
	 * The detector drops a frame that comes while it is still busy with the last one, so the
	 * frame is offered again, as a camera's next frame would be, until it is answered.
	 */
	private static int offerUntilAnswered(Runnable offer, AtomicReference<Integer> result) throws Exception {
		waitFor(() -> {
			if (result.get() == null) {
				offer.run();
			}
			return result.get() != null;
		});
		return result.get();
	}

	/**
	 * A YV12 frame (Y, then V, then U), black or with a white square.
	 */
	private int detectYv12(boolean bright) throws Exception {
		// At 160 x 120 the buffer holds 19200 luma bytes followed by 9600 chroma bytes. Luma 16 is
		// video-range black and 235 is white; 128 is neutral chroma.
		byte[] yv12 = new byte[WIDTH * HEIGHT * 3 / 2];
		java.util.Arrays.fill(yv12, 0, WIDTH * HEIGHT, (byte) 16);
		java.util.Arrays.fill(yv12, WIDTH * HEIGHT, yv12.length, (byte) 128);
		// The bright square covers rows 40 to 79 and columns 60 to 99 of the luma plane.
		for (int row = 40; bright && row < 80; row++) {
			java.util.Arrays.fill(yv12, row * WIDTH + 60, row * WIDTH + 100, (byte) 235);
		}
		AtomicReference<Integer> result = new AtomicReference<>();
		return offerUntilAnswered(() -> GestureReconizer.yeahDetect(context, yv12, WIDTH, HEIGHT, result::set), result);
	}
}
