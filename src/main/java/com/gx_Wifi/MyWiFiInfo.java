package com.gx_Wifi;

/**
 * The Wi-Fi connection the app is on: its access point's MAC address and the gateway address,
 * which is the drone's. Each is null until a connection is known.
 */
public class MyWiFiInfo {
	private static final MyWiFiInfo ourInstance = new MyWiFiInfo();

	private volatile String macAddress;
	private volatile String gateway;

	public static MyWiFiInfo getInstance() {
		return ourInstance;
	}

	private MyWiFiInfo() {
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
}
