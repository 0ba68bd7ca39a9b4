/*
 * One eagerly built instance holds the four stick values and the mode flags; every caller reaches
 * it through getInstance, so a setter changes the state seen by all users rather than a private
 * copy.
 */
package com.util.serial;

import com.telnotra.ConfigureParameter;

/**
 * The flight state that SerialSender copies from the screen every frame and that
 * SerialOutputDataProtocolUtilCustom.dataFormat packs.
 */
public class SerialOutputData {
	/**
	 * Created when the class loads, before any getInstance call returns.
	 */
	private static final SerialOutputData ourInstance = new SerialOutputData();

	/**
	 * Sticks start at MIDDLE, so state read before any setter runs is centred, throttle included.
	 */
	private int ailevalue = ConfigureParameter.MIDDLE;
	private int elevvalue = ConfigureParameter.MIDDLE;
	private int throvalue = ConfigureParameter.MIDDLE;
	private int rudovalue = ConfigureParameter.MIDDLE;
	private int level;
	private int lLevel;
	private int vertical;
	private boolean gxStart;
	private boolean gxLoading;
	private boolean gxEmergencyStop;
	/**
	 * Always four entries, matching the indexes ControlDataFormatUtil.frame and anyRoll read; the
	 * array itself is never replaced.
	 */
	private final boolean[] rollFlag = new boolean[4];
	private boolean adFlag;
	private boolean calibrationFlag;
	private boolean turnaround360Enable;
	private boolean setHigh;
	private boolean cameraUpFlag;
	private boolean cameraDownFlag;
	private int mControlParameterRange;
	private boolean zeroThrovalueFlag;

	public static SerialOutputData getInstance() {
		return ourInstance;
	}

	/**
	 * Private so ourInstance stays the only instance.
	 */
	private SerialOutputData() {
	}

	public int getAilevalue() {
		return ailevalue;
	}

	public void setAilevalue(int ailevalue) {
		this.ailevalue = ailevalue;
	}

	public int getElevvalue() {
		return elevvalue;
	}

	public void setElevvalue(int elevvalue) {
		this.elevvalue = elevvalue;
	}

	public int getThrovalue() {
		return throvalue;
	}

	public void setThrovalue(int throvalue) {
		this.throvalue = throvalue;
	}

	public int getRudovalue() {
		return rudovalue;
	}

	public void setRudovalue(int rudovalue) {
		this.rudovalue = rudovalue;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLLevel(int lLevel) {
		this.lLevel = lLevel;
	}

	public void setVertical(int vertical) {
		this.vertical = vertical;
	}

	public boolean isGXStart() {
		return gxStart;
	}

	public boolean isGXLoading() {
		return gxLoading;
	}

	public void setGXLoading(boolean gxLoading) {
		this.gxLoading = gxLoading;
	}

	public boolean isGXEmergencyStop() {
		return gxEmergencyStop;
	}

	public void setGXEmergencyStop(boolean gxEmergencyStop) {
		this.gxEmergencyStop = gxEmergencyStop;
	}

	/**
	 * Returns the live array, not a copy, so roll directions are set by writing its entries in
	 * place and the change lands in the shared state.
	 */
	public boolean[] getRollFlag() {
		return rollFlag;
	}

	public boolean isADFlag() {
		return adFlag;
	}

	public void setADFlag(boolean adFlag) {
		this.adFlag = adFlag;
	}

	public boolean isCalibrationFlag() {
		return calibrationFlag;
	}

	public void setCalibrationFlag(boolean calibrationFlag) {
		this.calibrationFlag = calibrationFlag;
	}

	public boolean isTurnaround360Enable() {
		return turnaround360Enable;
	}

	public void setTurnaround360Enable(boolean turnaround360Enable) {
		this.turnaround360Enable = turnaround360Enable;
	}

	public boolean isSetHigh() {
		return setHigh;
	}

	public void setCameraUpFlag(boolean cameraUpFlag) {
		this.cameraUpFlag = cameraUpFlag;
	}

	public void setCameraDownFlag(boolean cameraDownFlag) {
		this.cameraDownFlag = cameraDownFlag;
	}

	public void setmControlParameterRange(int mControlParameterRange) {
		this.mControlParameterRange = mControlParameterRange;
	}

	public void setZeroThrovalueFlag(boolean zeroThrovalueFlag) {
		this.zeroThrovalueFlag = zeroThrovalueFlag;
	}
}
