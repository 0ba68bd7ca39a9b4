/*
 * Derives a one-byte XOR key from the device's Wi-Fi MAC address when the object is built, and
 * applies that key in place to byte or int arrays. Because XOR is its own inverse, calling encrypt
 * twice on the same array restores the input.
 */
package com.util.serial;

import com.gx_Wifi.MyWiFiInfo;

public class SerialEncryptionUtil {
	private int key;
	public SerialEncryptionUtil(){
		getKey();
	}
	
	// The key is the low byte of the sum of the MAC address octets
	private void getKey(){
		MyWiFiInfo wifiInfo = MyWiFiInfo.getInstance();
		String macAddrStr = null;
		// The constructor blocks here, polling every 500 ms, until getMacAddress returns a
		// non-null string.
		while (macAddrStr == null) {
			try {
				macAddrStr = wifiInfo.getMacAddress();
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		String[] macAddrStrArray = macAddrStr.split(":");
		int[] ints = new int[macAddrStrArray.length];
		for (int i = 0; i < macAddrStrArray.length; i++) {
			// Each colon-separated octet is parsed as hex; for example, octets summing to 0x2A3
			// give key 0xA3.
			ints[i] = Integer.parseInt(macAddrStrArray[i], 16);
		}
		int k = 0;
		for (int i = 0; i < ints.length; i++) {
			k += ints[i];
		}
		key = k & 255;
	}
	
	public byte[] encrypt(byte[] data){
		for(int i = 0;i < data.length;i++){
			data[i] ^= key;
		}
		return data;
	}
	
	public int[] encrypt(int[] data){
		for(int i = 0;i < data.length;i++){
			data[i] ^= key;
		}
		return data;
	}
}
