/*
 * Reads the current Wi-Fi once when the activity is created, records its access point MAC and
 * gateway in MyWiFiInfo, and asks WiFiDeviceRecognition for a handler for that gateway and network
 * name. A SerialSender is built and started only when a handler comes back; the sender is then
 * paused and resumed with the activity and stopped on destroy, and the recognition is disconnected
 * after it. The getters expose flight fields that nothing in this class changes, so every reader
 * sees their starting values.
 */
package com.milerix;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;

import com.gx_Wifi.MyWiFiInfo;
import com.gx_df_drone.R;
import com.telnotra.ConfigureParameter;
import com.telnotra.WiFiDeviceRecognition;
import com.util.WiFiHandler;
import com.util.serial.SerialSender;

/**
 * The launcher: shows the phone's and the drone card's media browsers, and links to the drone when
 * the Wi-Fi it is on is recognised. It holds the flight state that SerialSender reads: sticks
 * centred, trims at 0 and every flag off.
 */
public class gxSelectUFOActivity extends AppCompatActivity {

	/**
	 * The two states of the one-key start or stop; the field that holds it starts at the stop
	 * state.
	 */
	public enum AKeyStartOrStop {
		A_KEY_START_FLAG, A_KEY_STOP_FLAG
	}

	/**
	 * What WifiInfo.getSSID() says when no network name is known.
	 */
	private static final String UNKNOWN_SSID = "<unknown ssid>";

	/**
	 * Public, static and volatile, so any thread reads the latest value; it starts false and this
	 * class never sets it.
	 */
	public static volatile boolean isHumanBodyFollowEnable = false;

	public final Object lock = new Object();

	/**
	 * The four stick values start at ConfigureParameter.MIDDLE, the centre position.
	 */
	private int rudderAilevalue = ConfigureParameter.MIDDLE;
	private int rudderElevvalue = ConfigureParameter.MIDDLE;
	private int rudderThrovalue = ConfigureParameter.MIDDLE;
	private int rudderRudovalue = ConfigureParameter.MIDDLE;
	/**
	 * Trim and level values start at 0.
	 */
	private int rudderLevel = 0;
	private int rudderLLevel = 0;
	private int rudderVertical = 0;
	/**
	 * Four roll flags, all false at first; getRollFlag returns this array itself, so a caller that
	 * writes into it changes this state.
	 */
	private final boolean[] rollFlag = new boolean[4];
	private boolean gxStart;
	private boolean gxLoading;
	private boolean gxEmergencyStop;
	private boolean emergencyStop;
	private boolean adFlag;
	private boolean calibrationFlag;
	private boolean turnaround360Enable;
	private boolean cameraUpFlag;
	private boolean cameraDownFlag;
	private boolean zeroThrovalueFlag;
	private boolean aKeyToReturnFlag;
	private boolean aKeyStartAndStopPressing;
	private AKeyStartOrStop aKeyStartOrStop = AKeyStartOrStop.A_KEY_STOP_FLAG;
	private boolean keepHighFlag;
	private boolean gxTakePhotoFlag;
	private boolean gxRecordFlag;
	/**
	 * Starts at the normal control range from ConfigureParameter.
	 */
	private int controlParameter = ConfigureParameter.NORMAL_CONTROL_DATA_RANGE;

	/**
	 * Stays null when no device is recognised, which is why each lifecycle method checks it before
	 * use.
	 */
	private SerialSender mSerialSender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gx_select_ufo);
		// Runs after the layout is set, once per creation of the activity.
		linkToDevice();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no recognised device there is no sender to pause or resume.
		if (mSerialSender != null) {
			mSerialSender.setPause(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSerialSender != null) {
			mSerialSender.setPause(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSerialSender != null) {
			mSerialSender.stopSender();
			// Cleared so that a later lifecycle call skips the stopped sender.
			mSerialSender = null;
		}
		// Called whether or not a sender was ever created.
		WiFiDeviceRecognition.disconnect();
	}

	private void linkToDevice() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo connection = wifiManager.getConnectionInfo();
		// Android returns the network name in double quotes, which are stripped; a missing
		// connection or name gives an empty string.
		String ssid = connection == null || connection.getSSID() == null ? "" : connection.getSSID().replace("\"", "");
		// The unknown-name placeholder is turned into an empty string too, so recognition gets one
		// value for every case with no name.
		if (UNKNOWN_SSID.equals(ssid)) {
			ssid = "";
		}
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		String gateway = Formatter.formatIpAddress(dhcpInfo == null ? 0 : dhcpInfo.gateway);

		MyWiFiInfo wifiInfo = MyWiFiInfo.getInstance();
		// The BSSID is the access point's MAC address; it is null when there is no connection.
		wifiInfo.setMacAddress(connection == null ? null : connection.getBSSID());
		wifiInfo.setGateway(gateway);

		// A null handler means the gateway and name were not recognised, and then no sender is
		// created.
		WiFiHandler wiFiHandler = WiFiDeviceRecognition.getWiFiHandler(this, gateway, ssid);
		if (wiFiHandler != null) {
			mSerialSender = new SerialSender(this, wiFiHandler);
			mSerialSender.startSender();
		}
	}

	public int getRudderAilevalue() {
		return rudderAilevalue;
	}

	public int getRudderElevvalue() {
		return rudderElevvalue;
	}

	public int getRudderThrovalue() {
		return rudderThrovalue;
	}

	public int getRudderRudovalue() {
		return rudderRudovalue;
	}

	public int getRudderLevel() {
		return rudderLevel;
	}

	public int getRudderLLevel() {
		return rudderLLevel;
	}

	public int getRudderVertical() {
		return rudderVertical;
	}

	public boolean[] getRollFlag() {
		return rollFlag;
	}

	public boolean isGXStart() {
		return gxStart;
	}

	public boolean isGXLoading() {
		return gxLoading;
	}

	/**
	 * Returns the same field as isGXStart.
	 */
	public boolean isGXStartEx() {
		return gxStart;
	}

	/**
	 * Returns the same field as isGXLoading.
	 */
	public boolean isGXLoadingEx() {
		return gxLoading;
	}

	public boolean isGXEmergencyStop() {
		return gxEmergencyStop;
	}

	public boolean isEmergencyStop() {
		return emergencyStop;
	}

	public boolean getADFlag() {
		return adFlag;
	}

	public boolean getCalibrationFlag() {
		return calibrationFlag;
	}

	public boolean getTurnaround360Enable() {
		return turnaround360Enable;
	}

	public boolean isCameraUpFlag() {
		return cameraUpFlag;
	}

	public boolean isCameraDownFlag() {
		return cameraDownFlag;
	}

	public boolean isZeroThrovalueFlag() {
		return zeroThrovalueFlag;
	}

	public boolean getAKeyToReturnFlag() {
		return aKeyToReturnFlag;
	}

	public boolean isAKeyStartAndStopPressing() {
		return aKeyStartAndStopPressing;
	}

	public AKeyStartOrStop getAKeyStartOrStop() {
		return aKeyStartOrStop;
	}

	public boolean isKeepHighFlag() {
		return keepHighFlag;
	}

	public boolean getGxTakePhotoFlag() {
		return gxTakePhotoFlag;
	}

	public boolean getGxRecordFlag() {
		return gxRecordFlag;
	}

	public int getControlParameter() {
		return controlParameter;
	}
}
