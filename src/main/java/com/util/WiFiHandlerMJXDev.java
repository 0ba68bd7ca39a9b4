package com.util;

import android.content.Context;

/**
 * Device type 4: the address, control port and video port are given.
 */
public class WiFiHandlerMJXDev extends WiFiHandler {
	public WiFiHandlerMJXDev(Context context, String address, String controlPort, String videoPort, int controlDataFormat) {
		super(context, address, Integer.parseInt(controlPort), controlDataFormat);
	}
}
