/*
 * Sends frames to this address on UDP port 8080 with the caller's data format, unless device.host
 * overrides the address.
 */
package com.util;

import android.content.Context;

/**
 * Device type 8, recognised by 172.17.10.1.
 */
public class WiFiHandlerFHW90Dev extends WiFiHandler {
	public static final String ADDRESS = "172.17.10.1";
	public static final int CONTROL_PORT = 8080;

	public WiFiHandlerFHW90Dev(Context context, int controlDataFormat) {
		super(context, ADDRESS, CONTROL_PORT, controlDataFormat);
	}
}
