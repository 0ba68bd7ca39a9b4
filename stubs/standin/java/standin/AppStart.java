/*
 * The app's start under Robolectric, its host here: the phone is on the drone's Wi-Fi
 * (WL_FPV_1234, gateway 172.16.10.1, used for recognition only), DroneStandIn serves the card
 * folder given by -Dcard (default target/card, filled with a few photos and videos when missing) on
 * 127.0.0.1, and gxSelectUFOActivity is launched. What the screen shows is left in target/start.png.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.milerix.gxSelectUFOActivity;
import com.util.WiFiHandlerFHW60Dev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		File card = new File(System.getProperty("card", "target/card"));
		if (!card.exists()) {
			writeCard(card, 4, 2);
		}
		joinWifi("WL_FPV_1234", "02:11:22:33:44:55", new byte[] {(byte) 172, 16, 10, 1});
		try (DroneStandIn drone = new DroneStandIn(card, WiFiHandlerFHW60Dev.CONTROL_PORT)) {
			ActivityController<gxSelectUFOActivity> controller = Robolectric.buildActivity(gxSelectUFOActivity.class).setup();
			for (int i = 0; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			File png = new File("target/start.png");
			screenshot(controller.get().getWindow().getDecorView(), png);
			System.out.println("screen: " + png.getAbsolutePath());
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Puts the phone on a Wi-Fi network: its name, its access point's MAC address and its gateway.
	 */
	public static void joinWifi(String ssid, String bssid, byte[] gateway) {
		WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo connection = ShadowWifiInfo.newInstance();
		shadowOf(connection).setSSID(ssid);
		shadowOf(connection).setBSSID(bssid);
		shadowOf(wifiManager).setConnectionInfo(connection);
		DhcpInfo dhcpInfo = new DhcpInfo();
		dhcpInfo.gateway = (gateway[0] & 0xff) | (gateway[1] & 0xff) << 8 | (gateway[2] & 0xff) << 16 | (gateway[3] & 0xff) << 24;
		shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
	}

	/**
	 * A card with photos (IMG_000n.jpg) and videos (VID_000n.avi) and a thumbnail of each in the
	 * thumb folder beside it.
	 */
	public static void writeCard(File card, int photos, int videos) throws IOException {
		for (int i = 1; i <= photos; i++) {
			writeJpeg(new File(card, "photo/IMG_000" + i + ".jpg"), 320, 240, i);
			writeJpeg(new File(card, "photo/thumb/IMG_000" + i + ".jpg"), 80, 60, i);
		}
		for (int i = 1; i <= videos; i++) {
			File video = new File(card, "video/VID_000" + i + ".avi");
			video.getParentFile().mkdirs();
			byte[] data = new byte[100_000 * i];
			new java.util.Random(i).nextBytes(data);
			Files.write(video.toPath(), data);
			writeJpeg(new File(card, "video/thumb/VID_000" + i + ".jpg"), 80, 60, i + photos);
		}
	}

	private static void writeJpeg(File file, int width, int height, int shade) throws IOException {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.getHSBColor(shade / 7f, 0.6f, 0.9f));
		graphics.fillRect(0, 0, width, height);
		graphics.dispose();
		ImageIO.write(image, "jpg", file);
	}

	private static void screenshot(View view, File png) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
