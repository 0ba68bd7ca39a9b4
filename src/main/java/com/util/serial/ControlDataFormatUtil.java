/*
 * Each public method only decides the header pair and the order in which its named flags reach
 * frame, so a flag's position in that call, not its name, picks its bit. Methods that take a roll
 * array also pass anyRoll as one more flag, set when any roll direction is active. Several methods
 * forward to another and yield identical bytes, and no method keeps state between calls.
 */
package com.util.serial;

/**
 * Control frames for the devices that SerialSender.tempData names. Every frame is laid out as
 * SerialOutputDataProtocolUtilCustom.dataFormat lays its own: header, aileron, elevator, throttle,
 * rudder, pattern, XOR checksum of those five, footer. The pattern holds one bit for each flag a
 * method takes, in the order it takes them, and a roll flag moves the sticks as dataFormat does.
 */
public class ControlDataFormatUtil {

	/**
	 * Builds the eight-byte frame. Sticks are narrowed to one byte each, so values above 255 keep
	 * only their low eight bits. Example: flags (true, false, true) give pattern 0b101, that is 5.
	 */
	private static byte[] frame(int header, int footer, int ailevalue, int elevvalue, int throvalue,
			int rudovalue, boolean[] rollFlag, boolean... flags) {
		// Null means no roll; otherwise a set entry forces that stick to an end, and a later entry
		// wins, so with entries 0 and 1 both set the aileron is 255.
		if (rollFlag != null) {
			ailevalue = rollFlag[0] ? 1 : ailevalue;
			ailevalue = rollFlag[1] ? 255 : ailevalue;
			elevvalue = rollFlag[2] ? 255 : elevvalue;
			elevvalue = rollFlag[3] ? 1 : elevvalue;
		}
		int pattern = 0;
		// Flag i sets bit i; at most eight flags are passed here, so the pattern fits the byte,
		// with bit 7 making it negative as a Java byte.
		for (int i = 0; i < flags.length; i++) {
			pattern = flags[i] ? pattern | (1 << i) : pattern;
		}
		byte[] data = new byte[8];
		data[0] = (byte) header;
		data[1] = (byte) ailevalue;
		data[2] = (byte) elevvalue;
		data[3] = (byte) (throvalue & 0xff);
		data[4] = (byte) rudovalue;
		data[5] = (byte) pattern;
		// XOR of bytes 1 to 5; with all four sticks at 0x80 and no flags it is 0.
		data[6] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5]);
		data[7] = (byte) footer;
		return data;
	}

	private static byte[] frame6699(int a, int e, int t, int r, boolean[] rollFlag, boolean... flags) {
		return frame(0x66, 0x99, a, e, t, r, rollFlag, flags);
	}

	private static byte[] frameCC33(int a, int e, int t, int r, boolean[] rollFlag, boolean... flags) {
		return frame(0xCC, 0x33, a, e, t, r, rollFlag, flags);
	}

	/**
	 * Needs a non-null array of at least four entries, unlike frame, which accepts null.
	 */
	private static boolean anyRoll(boolean[] rollFlag) {
		return rollFlag[0] || rollFlag[1] || rollFlag[2] || rollFlag[3];
	}

	public static byte[] format6699GM(int a, int e, int t, int r, int unused, boolean turnaround360,
			boolean start, boolean loading, boolean emergencyStop, boolean zeroThrovalue, boolean[] rollFlag) {
		// Bits: turnaround360 0, start 1, loading 2, emergencyStop 3, zeroThrovalue 4, any roll 5.
		return frame6699(a, e, t, r, rollFlag, turnaround360, start, loading, emergencyStop, zeroThrovalue,
				anyRoll(rollFlag));
	}

	public static byte[] formatCC33XINXUN(int a, int e, int t, int r, boolean ad, boolean aKeyToReturn,
			boolean start, boolean loading, boolean emergencyStop) {
		// Bits: ad 0, aKeyToReturn 1, start 2, loading 3, emergencyStop 4; sticks are never
		// roll-overridden.
		return frameCC33(a, e, t, r, null, ad, aKeyToReturn, start, loading, emergencyStop);
	}

	public static byte[] formatCC33XINXUN_FPV(int a, int e, int t, int r, boolean ad, boolean aKeyToReturn,
			boolean start, boolean loading, boolean emergencyStop, boolean turnaround360, boolean[] rollFlag) {
		// Same first five bits as formatCC33XINXUN, then turnaround360 at bit 5 and any roll at
		// bit 6.
		return frameCC33(a, e, t, r, rollFlag, ad, aKeyToReturn, start, loading, emergencyStop, turnaround360,
				anyRoll(rollFlag));
	}

	public static byte[] format6699FLT(int a, int e, int t, int r, boolean start, boolean loading,
			boolean emergencyStop, boolean[] rollFlag, boolean ad, boolean calibration, boolean turnaround360) {
		// Bits: start 0, loading 1, emergencyStop 2, any roll 3, ad 4, calibration 5,
		// turnaround360 6.
		return frame6699(a, e, t, r, rollFlag, start, loading, emergencyStop, anyRoll(rollFlag), ad, calibration,
				turnaround360);
	}

	public static byte[] format6699Exploration_UFO(int a, int e, int t, int r, boolean ad, boolean turnaround360,
			boolean aKeyStop, boolean aKeyStart, boolean emergencyStop, boolean cameraUp, boolean cameraDown) {
		return frame6699(a, e, t, r, null, ad, turnaround360, aKeyStop, aKeyStart, emergencyStop, cameraUp,
				cameraDown);
	}

	public static byte[] formatCC33CX_10WIFI(int a, int e, int t, int r, boolean calibration, boolean start,
			boolean loading, boolean turnaround360, boolean zeroThrovalue) {
		return frameCC33(a, e, t, r, null, calibration, start, loading, turnaround360, zeroThrovalue);
	}

	public static byte[] format6699Jamara_F1_X(int a, int e, int t, int r, boolean start, boolean loading,
			boolean zeroThrovalue) {
		return frame6699(a, e, t, r, null, start, loading, zeroThrovalue);
	}

	public static byte[] format6699HD_UFO(int a, int e, int t, int r, boolean keepHigh, boolean start,
			boolean loading, boolean emergencyStop, boolean[] rollFlag, boolean ad, boolean calibration,
			boolean turnaround360) {
		// The FLT order shifted up one bit by keepHigh at bit 0, filling all eight bits.
		return frame6699(a, e, t, r, rollFlag, keepHigh, start, loading, emergencyStop, anyRoll(rollFlag), ad,
				calibration, turnaround360);
	}

	public static byte[] formatCC33_LS(int a, int e, int t, int r, boolean start, boolean loading,
			int controlParameter, boolean zeroThrovalue, boolean cameraUp, boolean cameraDown, boolean calibration) {
		// Same bit order as format6699_QIMMIQ_NINJA; only the 0xCC header and 0x33 footer differ.
		return frameCC33(a, e, t, r, null, start, loading, zeroThrovalue, cameraUp, cameraDown, calibration);
	}

	public static byte[] format6699_QIMMIQ_NINJA(int a, int e, int t, int r, boolean start, boolean loading,
			int controlParameter, boolean zeroThrovalue, boolean cameraUp, boolean cameraDown, boolean calibration) {
		return frame6699(a, e, t, r, null, start, loading, zeroThrovalue, cameraUp, cameraDown, calibration);
	}

	public static byte[] format6699_JJRC(int a, int e, int t, int r, boolean start, boolean loading,
			int controlParameter, boolean zeroThrovalue, boolean ad, boolean aKeyToReturn, boolean turnaround360,
			boolean[] rollFlag) {
		return frame6699(a, e, t, r, rollFlag, start, loading, zeroThrovalue, ad, aKeyToReturn, turnaround360,
				anyRoll(rollFlag));
	}

	public static byte[] formatCC33_CX36(int a, int e, int t, int r, boolean start, boolean loading,
			boolean turnaround360, boolean calibration, boolean zeroThrovalue, boolean takePhoto, boolean record) {
		// The CX37 order with takePhoto at bit 5 and record at bit 6 added.
		return frameCC33(a, e, t, r, null, start, loading, turnaround360, calibration, zeroThrovalue, takePhoto,
				record);
	}

	public static byte[] formatCC33_CX37(int a, int e, int t, int r, boolean start, boolean loading,
			boolean turnaround360, boolean calibration, boolean zeroThrovalue) {
		return frameCC33(a, e, t, r, null, start, loading, turnaround360, calibration, zeroThrovalue);
	}

	public static byte[] formatCC33_TRNDLABS(int a, int e, int t, int r, boolean calibration, boolean start,
			boolean loading, boolean turnaround360) {
		return frameCC33(a, e, t, r, null, calibration, start, loading, turnaround360);
	}

	public static byte[] format6699GX_UFO(int a, int e, int t, int r, boolean start, boolean loading,
			boolean zeroThrovalue) {
		// Byte for byte the same frame as format6699Jamara_F1_X.
		return format6699Jamara_F1_X(a, e, t, r, start, loading, zeroThrovalue);
	}

	public static byte[] format6699Video_Copter(int a, int e, int t, int r, boolean start, boolean loading,
			boolean emergencyStop) {
		return frame6699(a, e, t, r, null, start, loading, emergencyStop);
	}

	public static byte[] formatPI_5000(int a, int e, int t, int r, boolean start, boolean loading,
			boolean emergencyStop) {
		return format6699Video_Copter(a, e, t, r, start, loading, emergencyStop);
	}

	/**
	 * Formats 0 and 2 are 0x66 frames, the others 0xCC frames.
	 */
	public static byte[] packageControlData(int a, int e, int t, int r, int unused, int controlDataFormat) {
		// Example: format 2 gives a 0x66 frame, while 1, 3 or any negative value gives a 0xCC
		// frame.
		if (controlDataFormat == 0 || controlDataFormat == 2) {
			// No flags, so the pattern is 0 and the checksum covers only the four sticks.
			return frame6699(a, e, t, r, null);
		}
		return frameCC33(a, e, t, r, null);
	}

	public static byte[] formatCC33_JETJAT_ULTRA(int a, int e, int t, int r, boolean start, boolean loading,
			boolean calibration, boolean turnaround360) {
		return frameCC33(a, e, t, r, null, start, loading, calibration, turnaround360);
	}

	public static byte[] format6699YXiang_wifi(int a, int e, int t, int r, boolean start, boolean loading,
			boolean emergencyStop, boolean[] rollFlag, boolean ad, boolean calibration, boolean turnaround360) {
		// Same frame as format6699FLT, as is format6699XK_INNOVATE below.
		return format6699FLT(a, e, t, r, start, loading, emergencyStop, rollFlag, ad, calibration, turnaround360);
	}

	public static byte[] format6699XK_INNOVATE(int a, int e, int t, int r, boolean start, boolean loading,
			boolean emergencyStop, boolean[] rollFlag, boolean ad, boolean calibration, boolean turnaround360) {
		return format6699FLT(a, e, t, r, start, loading, emergencyStop, rollFlag, ad, calibration, turnaround360);
	}
}
