/*
 * Pins frames to this address on UDP port 8080 and keeps the caller's data format; device.host
 * still overrides the address.
 */
package com.util;

import android.content.Context;

/**
 * Device type 0 or 3, recognised by 172.16.10.1.
 */
public class WiFiHandlerFHW60Dev extends WiFiHandler {
	public static final String ADDRESS = "172.16.10.1";
	public static final int CONTROL_PORT = 8080;

	public WiFiHandlerFHW60Dev(Context context, int controlDataFormat) {
		super(context, ADDRESS, CONTROL_PORT, controlDataFormat);
	}
}
