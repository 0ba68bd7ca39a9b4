/*
 * Pins frames to this address on UDP port 8080 and keeps the caller's data format; device.host,
 * when set, overrides the address.
 */
package com.util;

import android.content.Context;

/**
 * Device type 9, recognised by 172.18.10.1.
 */
public class WiFiHandlerFHW60KDev extends WiFiHandler {
	public static final String ADDRESS = "172.18.10.1";
	public static final int CONTROL_PORT = 8080;

	public WiFiHandlerFHW60KDev(Context context, int controlDataFormat) {
		super(context, ADDRESS, CONTROL_PORT, controlDataFormat);
	}
}
