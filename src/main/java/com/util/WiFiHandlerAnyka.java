/*
 * Pins the control frames to this address and UDP port; WiFiHandler still swaps in device.host
 * when that property is set.
 */
package com.util;

import android.content.Context;

/**
 * Device type 5, recognised by 192.168.0.1.
 */
public class WiFiHandlerAnyka extends WiFiHandler {
	public static final String ADDRESS = "192.168.0.1";
	public static final int CONTROL_PORT = 8090;

	public WiFiHandlerAnyka(Context context, int controlDataFormat) {
		super(context, ADDRESS, CONTROL_PORT, controlDataFormat);
	}
}
