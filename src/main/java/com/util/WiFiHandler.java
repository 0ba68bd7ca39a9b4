package com.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A recognised drone: where its control frames go and how they are formatted. The system property
 * device.host, when set, replaces the drone's address, so tests and runs reach a stand-in instead.
 */
public class WiFiHandler {
	public static final String DEVICE_HOST_PROPERTY = "device.host";

	public final int controlDataFormat;
	private final String mAddress;
	private final int mControlPort;
	private DatagramSocket mSocket;

	public WiFiHandler(Context context, String address, int controlPort, int controlDataFormat) {
		mAddress = address;
		mControlPort = controlPort;
		this.controlDataFormat = controlDataFormat;
	}

	public static String deviceAddress(String address) {
		return System.getProperty(DEVICE_HOST_PROPERTY, address);
	}

	public void sendControlData(byte[] data) {
		try {
			if (mSocket == null) {
				mSocket = new DatagramSocket();
			}
			InetAddress address = InetAddress.getByName(deviceAddress(mAddress));
			mSocket.send(new DatagramPacket(data, data.length, address, mControlPort));
		} catch (IOException e) {
			Log.e("WiFiHandler", "sendControlData: " + e);
		}
	}
}
