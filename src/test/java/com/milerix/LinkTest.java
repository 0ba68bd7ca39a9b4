package com.milerix;

import static com.milerix.TestSupport.joinDroneWifi;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gx_df_drone.R;
import com.telnotra.WiFiDeviceRecognition;
import com.util.WiFiHandlerFHW60Dev;
import com.util.serial.SerialEncryptionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.AppStart;
import standin.DroneStandIn;

/**
 * The start links to a recognised drone, sends it control frames and encrypts with its key.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	@Rule
	public TemporaryFolder card = new TemporaryFolder();

	private DroneStandIn drone;
	private ActivityController<gxSelectUFOActivity> start;

	@Before
	public void startDrone() throws Exception {
		drone = new DroneStandIn(card.getRoot(), WiFiHandlerFHW60Dev.CONTROL_PORT);
	}

	@After
	public void stop() {
		if (start != null) {
			start.pause().stop().destroy();
		}
		drone.close();
	}

	@Test
	public void startLinksAndSendsRestingFramesUntilPausedOrStopped() throws Exception {
		joinDroneWifi();
		start = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		assertEquals(0, WiFiDeviceRecognition.getCurrentDevType());

		// The first frame after setup must be the resting frame, byte for byte. Clearing the queue
		// then drops any backlog, so the timing below starts from a frame that has just arrived.
		assertEquals("66 80 80 80 80 00 00 99", DroneStandIn.hex(drone.frames.poll(2, TimeUnit.SECONDS)));
		drone.frames.clear();
		assertNotNull(drone.frames.poll(1, TimeUnit.SECONDS));
		long first = System.nanoTime();
		for (int i = 0; i < 10; i++) {
			assertNotNull(drone.frames.poll(1, TimeUnit.SECONDS));
		}
		// Average gap in milliseconds over the ten frames after the first. For example, ten frames
		// in one second give 100, which lies within the accepted 60 to 149.
		long interval = (System.nanoTime() - first) / 10 / 1_000_000;
		assertTrue("frames every " + interval + " ms", interval >= 60 && interval < 150);

		// Pausing stops the stream and resuming restarts it. Destroying stops it for good and sets
		// the device type back to -1.
		start.pause();
		assertNoFrames();
		start.resume();
		assertNotNull(drone.frames.poll(1, TimeUnit.SECONDS));

		start.pause().stop().destroy();
		start = null;
		assertNoFrames();
		assertEquals(-1, WiFiDeviceRecognition.getCurrentDevType());
	}

	@Test
	public void unknownWifiOrNoNameLeavesTheAppUnlinked() throws Exception {
		AppStart.joinWifi("HomeNetwork", "00:11:22:33:44:55", new byte[] {(byte) 192, (byte) 168, 2, 1});
		start = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		assertEquals(-1, WiFiDeviceRecognition.getCurrentDevType());
		assertNull(drone.frames.poll(500, TimeUnit.MILLISECONDS));

		TestSupport.tap(start.get(), R.id.remote_browser_fragment, R.id.browser_photo_button);
		assertEquals(start.get().getString(R.string.device_disconnected), ShadowToast.getTextOfLatestToast());
		assertNull(org.robolectric.Shadows.shadowOf(start.get()).getNextStartedActivity());
		start.pause().stop().destroy();

		AppStart.joinWifi("", TestSupport.DRONE_MAC, TestSupport.DRONE_GATEWAY);
		start = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		assertEquals(-1, WiFiDeviceRecognition.getCurrentDevType());
		assertNull(drone.frames.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void encryptsWithTheKeyOfTheConnectedDronesMac() {
		joinDroneWifi();
		start = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
		// a0+b1+c2+d3+e4+f5 = 0x4bf, whose low byte is the key
		SerialEncryptionUtil encryption = new SerialEncryptionUtil();
		// The expected bytes match an XOR with the key 0xbf, for example 0x66 ^ 0xbf = 0xd9. In
		// the int form, 0x180 ^ 0xbf = 0x13f, so the bit above the low byte is kept.
		assertArrayEquals(new byte[] {(byte) 0xd9, (byte) 0x3f, (byte) 0xbf}, encryption.encrypt(new byte[] {0x66, (byte) 0x80, 0}));
		assertArrayEquals(new int[] {0xd9, 0x13f}, encryption.encrypt(new int[] {0x66, 0x180}));
	}

	private void assertNoFrames() throws InterruptedException {
		// The sleep lets frames sent before the pause or destroy arrive, so clear() discards them.
		// Only after that does 300 ms of silence show the stream has stopped.
		Thread.sleep(200);
		drone.frames.clear();
		assertNull(drone.frames.poll(300, TimeUnit.MILLISECONDS));
	}
}
