/*
 * Pins this address and port and always uses control data format 0; device.host still overrides
 * the address.
 */
package com.util;

import android.content.Context;

/**
 * Device type 7, recognised by 192.168.1.1.
 */
public class WiFiHandlerBWDev extends WiFiHandler {
	public static final String ADDRESS = "192.168.1.1";
	public static final int CONTROL_PORT = 8090;

	public WiFiHandlerBWDev(Context context) {
		super(context, ADDRESS, CONTROL_PORT, 0);
	}
}
