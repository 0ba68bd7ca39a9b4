/*
 * Pins this address and port with control data format 0 fixed; device.host, when set, still
 * overrides the address.
 */
package com.util;

import android.content.Context;

/**
 * Device type 11, recognised by 192.168.99.1.
 */
public class WiFiHandlerBWNDev extends WiFiHandler {
	public static final String ADDRESS = "192.168.99.1";
	public static final int CONTROL_PORT = 8090;

	public WiFiHandlerBWNDev(Context context) {
		super(context, ADDRESS, CONTROL_PORT, 0);
	}
}
