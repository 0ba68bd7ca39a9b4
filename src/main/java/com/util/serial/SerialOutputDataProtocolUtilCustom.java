/*
 * Packs one SerialOutputData snapshot into an 8-byte control frame: header 0x66, four stick bytes,
 * a flag byte, an XOR checksum and trailer 0x99. Each stick value is narrowed to its low 8 bits,
 * and roll flags can override two of the stick bytes before packing.
 */
package com.util.serial;

public class SerialOutputDataProtocolUtilCustom extends SerialOutputDataProtocolUtil {

	/**
	 * 再封装
	 */
	public static byte[] dataFormat(SerialOutputData serialOutputData) {
		int aIntLevel = serialOutputData.getAilevalue();
		int aIntVertical = serialOutputData.getElevvalue();
		int aIntHeight = serialOutputData.getThrovalue();
		int aIntTurn = serialOutputData.getRudovalue();
		boolean aBooleanStart = serialOutputData.isGXStart();
		boolean aBooleanLoading = serialOutputData.isGXLoading();
		boolean aBooleanEmergencyStop = serialOutputData.isGXEmergencyStop();
		boolean[] aRollFlagArr = serialOutputData.getRollFlag();
		boolean aADFlag = serialOutputData.isADFlag();
		boolean aCalibrationFlag = serialOutputData.isCalibrationFlag();
		boolean aTurnaround360Enable = serialOutputData
				.isTurnaround360Enable();
		boolean aBooleanSetHigh = serialOutputData.isSetHigh();

		byte[] aByteArr = new byte[8];
		int aPattern = 0;
		aPattern = aBooleanStart ? aPattern | 0x01 : aPattern;
		aPattern = aBooleanLoading ? aPattern | 0x02 : aPattern;
		aPattern = aBooleanEmergencyStop ? aPattern | 0x04 : aPattern;
		// Bit 0x08 is set when 360-turn is enabled or when any of the four roll flags is set; bit
		// 0x20 is never set. getRollFlag must return at least four entries.
		aPattern = aTurnaround360Enable || aRollFlagArr[0] || aRollFlagArr[1]
				|| aRollFlagArr[2] || aRollFlagArr[3] ? aPattern | 0x08
				: aPattern;
		aPattern = aADFlag ? aPattern | 0x10 : aPattern;
		aPattern = aBooleanSetHigh ? aPattern | 0x40 : aPattern;
		aPattern = aCalibrationFlag ? aPattern | 0x80 : aPattern;

		// Roll flags replace stick values. Flags 0 and 1 force byte 1 to 1 or 255, and flag 1 wins
		// if both are set. Flags 2 and 3 force byte 2 to 255 or 1, and flag 3 wins.
		aIntLevel = aRollFlagArr[0] ? 1 : aIntLevel;
		aIntLevel = aRollFlagArr[1] ? 255 : aIntLevel;
		aIntVertical = aRollFlagArr[2] ? 255 : aIntVertical;
		aIntVertical = aRollFlagArr[3] ? 1 : aIntVertical;

		aByteArr[0] = (byte) 0x66;
		aByteArr[1] = (byte) aIntLevel;
		aByteArr[2] = (byte) aIntVertical;
		aByteArr[3] = (byte) (aIntHeight & 0xff);
		aByteArr[4] = (byte) (aIntTurn);
		aByteArr[5] = (byte) (aPattern);

		// Covers bytes 1 to 5 after narrowing; for example 0x80^0x80^0x00^0x80^0x01 gives 0x81.
		// The bytes are sign-extended in the XOR, and the & 0xff below keeps only the low byte.
		int aCheckSum = aByteArr[1] ^ aByteArr[2] ^ aByteArr[3] ^ aByteArr[4]
				^ aByteArr[5];

		aByteArr[6] = (byte) (aCheckSum & 0xff);

		aByteArr[7] = (byte) 0x99;

		return aByteArr;
	}
}
