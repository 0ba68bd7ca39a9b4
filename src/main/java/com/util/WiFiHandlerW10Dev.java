package com.util;

import android.content.Context;

/**
 * Device types 1 and 2: the address, control port and video port are given.
 */
public class WiFiHandlerW10Dev extends WiFiHandler {
	public WiFiHandlerW10Dev(Context context, String address, String controlPort, String videoPort, int controlDataFormat) {
		super(context, address, Integer.parseInt(controlPort), controlDataFormat);
	}
}
