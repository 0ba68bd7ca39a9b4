package com.util;

import android.content.Context;

/**
 * Device type 6, an 8266 module: the address and control port are given.
 */
public class WiFiHandler8266Dev extends WiFiHandler {
	public WiFiHandler8266Dev(Context context, String address, String controlPort, int controlDataFormat) {
		super(context, address, Integer.parseInt(controlPort), controlDataFormat);
	}
}
