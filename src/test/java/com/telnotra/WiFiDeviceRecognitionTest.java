/*
 * Checks WiFiDeviceRecognition.getWiFiHandler against gateway and SSID pairs and reads the current
 * device type that the call sets as a side effect. Known pairs must give the expected type,
 * handler class and control data format. A type the configuration turns off still sets its type
 * but yields no handler. An unknown gateway or an empty SSID yields no handler and type -1.
 */
package com.telnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.util.WiFiHandler;
import com.util.WiFiHandlerAnyka;
import com.util.WiFiHandlerBWDev;
import com.util.WiFiHandlerBWNDev;
import com.util.WiFiHandlerFHW60Dev;
import com.util.WiFiHandlerFHW90Dev;
import com.util.WiFiHandlerMJXDev;
import com.util.WiFiHandlerW10Dev;

import org.junit.Test;

/**
 * The device type of each gateway address (and SSID) that the table knows, and no handler for a
 * type the configuration turns off.
 */
public class WiFiDeviceRecognitionTest {

	@Test
	public void eachKnownAddressGivesItsTypeAndHandler() {
		assertHandler("192.168.10.123", "W10", 2, WiFiHandlerW10Dev.class, 1);
		// WL_FPV is none of the builds whose type 0 speaks format 2
		assertHandler("172.16.10.1", "WL_FPV_1234", 0, WiFiHandlerFHW60Dev.class, 0);
		assertHandler("172.16.10.1", "Smartfly-9", 3, WiFiHandlerFHW60Dev.class, 0);
		assertHandler("192.168.1.1", "MJX_X101", 4, WiFiHandlerMJXDev.class, 0);
		assertHandler("192.168.0.1", "cam", 5, WiFiHandlerAnyka.class, 2);
		assertHandler("192.168.1.1", "drone", 7, WiFiHandlerBWDev.class, 0);
		assertHandler("172.17.10.1", "drone", 8, WiFiHandlerFHW90Dev.class, 0);
		assertHandler("192.168.99.1", "drone", 11, WiFiHandlerBWNDev.class, 0);
	}

	@Test
	public void turnedOffUnknownOrUnnamedGiveNoHandler() {
		// Types 1, 6 and 9 are recognised but give no handler.
		assertNoHandler("192.168.10.99", "W10", 1);
		assertNoHandler("192.168.4.1", "8266", 6);
		assertNoHandler("172.18.10.1", "drone", 9);
		assertNoHandler("10.0.0.1", "home", -1);
		assertNoHandler("172.16.10.1", "", -1);
	}

	private static void assertHandler(String gateway, String ssid, int type, Class<? extends WiFiHandler> handler, int format) {
		// No context is passed, and the type is read only after the call that sets it.
		WiFiHandler wiFiHandler = WiFiDeviceRecognition.getWiFiHandler(null, gateway, ssid);
		assertEquals(type, WiFiDeviceRecognition.getCurrentDevType());
		assertEquals(handler, wiFiHandler.getClass());
		assertEquals(format, wiFiHandler.controlDataFormat);
	}

	private static void assertNoHandler(String gateway, String ssid, int type) {
		assertNull(WiFiDeviceRecognition.getWiFiHandler(null, gateway, ssid));
		assertEquals(type, WiFiDeviceRecognition.getCurrentDevType());
	}
}
