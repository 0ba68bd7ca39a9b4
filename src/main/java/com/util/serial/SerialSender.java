/*
 * Runs a background thread that, every ConfigureParameter.SEND_SERIAL_INTERVAL milliseconds,
 * copies the current stick values and flags from the gxSelectUFOActivity into the shared
 * SerialOutputData instance. It then encodes that data with
 * SerialOutputDataProtocolUtilCustom.dataFormat and hands the frame to
 * WiFiHandler.sendControlData. The activity holds the control state; this class only reads it.
 * startSender must be called once to begin the loop; setPause suppresses sends without ending the
 * thread, and stopSender ends the loop. If dataFormat yields null, tempData builds a frame with a
 * product-specific formatter selected by ConfigureParameter.APP.
 */
package com.util.serial;

import android.content.Context;

import com.telnotra.ConfigureParameter;
import com.milerix.gxSelectUFOActivity;
import com.util.KcfDroneController;
import com.util.WiFiHandler;

public class SerialSender extends Thread{
	/**
	 * Set by casting the Context passed to the constructor, so any other Context type makes the
	 * constructor throw ClassCastException.
	 */
	private gxSelectUFOActivity mContext;
	private SerialOutputData mSerialOutputData;
	private WiFiHandler mWiFiHandler;
	/**
	 * Both flags are volatile so that writes from the caller's thread are seen by the loop in run
	 * without locking.
	 */
	private volatile boolean isStop=false;
	private volatile boolean isPause = false;
    public SerialSender(Context context,WiFiHandler wiFiHandler) {
        mContext = (gxSelectUFOActivity)context;
        mWiFiHandler = wiFiHandler;
        mSerialOutputData = SerialOutputData.getInstance();
    }
    /**
     * Thread.start throws IllegalThreadStateException on a second call, so a stopped sender cannot
     * be restarted; a new SerialSender is needed.
     */
    public void startSender(){
        isStop = false;
    	start();
    }
    
    public void setPause(boolean b){
    	isPause=b;
    }
    
    /**
     * Only sets the flag. The loop sees it after its current sleep, so a call made during the
     * sleep still lets one more frame go out.
     */
    public void stopSender(){
    	isStop = true;
    }

	@Override
	public void run() {
		// The sleep comes before the send, so the first frame goes out one interval after start.
		// An interrupt is only logged, and the loop continues.
		while(!isStop){
			try {
				Thread.sleep(ConfigureParameter.SEND_SERIAL_INTERVAL);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// While paused, the thread keeps sleeping and polling but sends nothing and does not
			// refresh the shared data.
			if(isPause){
				continue;
			}
			sendData();
		}
	}

	private void sendData(){

		// With no handler, nothing is refreshed or sent on this tick.
		if(mWiFiHandler == null)
			return;
		updateData();
		byte[] command = SerialOutputDataProtocolUtilCustom.dataFormat(mSerialOutputData);
		// tempData is used only when dataFormat returns null, and its own result may also be null.
		// That is why the send is guarded by the second check.
		if(command == null){
			command = tempData();
		}
		if (command != null) {
			mWiFiHandler.sendControlData(command);
		}

	}
	/**
	 * Copies the activity's current values into the shared SerialOutputData before each encode.
	 * isGXStart, getRollFlag and isSetHigh, which dataFormat reads, are not set here, so those
	 * fields keep whatever the shared instance already holds.
	 */
	private void updateData(){
		mSerialOutputData.setAilevalue(mContext.getRudderAilevalue());
		mSerialOutputData.setElevvalue(mContext.getRudderElevvalue());
		mSerialOutputData.setThrovalue(mContext.getRudderThrovalue());
		mSerialOutputData.setRudovalue(mContext.getRudderRudovalue());
		mSerialOutputData.setLevel(mContext.getRudderLevel());
		mSerialOutputData.setLLevel(mContext.getRudderLLevel());
		mSerialOutputData.setVertical(mContext.getRudderVertical());
		// Follow override: it applies when Rudovalue is MIDDLE or MIDDLE plus the LLevel trim,
		// Elevvalue is MIDDLE or MIDDLE plus the Vertical trim, and following is enabled. For
		// example, with LLevel 3 a Rudovalue of MIDDLE+3 still counts as centred. The tracker's dx
		// and dy then replace the two values.
		if((mSerialOutputData.getRudovalue() == ConfigureParameter.MIDDLE || mSerialOutputData.getRudovalue() == ConfigureParameter.MIDDLE+mContext.getRudderLLevel()) &&
				(mSerialOutputData.getElevvalue() == ConfigureParameter.MIDDLE || mSerialOutputData.getElevvalue() == ConfigureParameter.MIDDLE+ mContext.getRudderVertical()) &&
				gxSelectUFOActivity.isHumanBodyFollowEnable){
			// dx and dy are read statically from KcfDroneController and truncated to int.
			mSerialOutputData.setRudovalue((int)(KcfDroneController.getDx()));
			mSerialOutputData.setElevvalue((int)(KcfDroneController.getDy()));

			// This runs after the override, so Elevvalue here is already the tracker's dy. Level
			// and Vertical are zeroed only when Ailevalue is centred and dy equals MIDDLE.
			if(mSerialOutputData.getAilevalue() == ConfigureParameter.MIDDLE && mSerialOutputData.getElevvalue() == ConfigureParameter.MIDDLE){
				mSerialOutputData.setLevel(0);
				mSerialOutputData.setVertical(0);
			}
		}
		// These flags are copied on every tick whether or not the follow override applied.
		mSerialOutputData.setGXLoading(mContext.isGXLoading());
		mSerialOutputData.setGXEmergencyStop(mContext.isGXEmergencyStop());
		mSerialOutputData.setADFlag(mContext.getADFlag());
		mSerialOutputData.setCalibrationFlag(mContext.getCalibrationFlag());
		mSerialOutputData.setTurnaround360Enable(mContext.getTurnaround360Enable());
		mSerialOutputData.setCameraUpFlag(mContext.isCameraUpFlag());
		mSerialOutputData.setCameraDownFlag(mContext.isCameraDownFlag());
		mSerialOutputData.setmControlParameterRange(mContext.getControlParameter());
		mSerialOutputData.setZeroThrovalueFlag(mContext.isZeroThrovalueFlag());
	}
	
	/**
	 * Builds a frame with a ControlDataFormatUtil formatter chosen by ConfigureParameter.APP,
	 * reading values directly from the activity rather than from the shared SerialOutputData. It
	 * returns null when APP matches no branch. It also returns null when GX_WIFIUFO or
	 * EXPLORATION_UFO is selected and controlDataFormat is neither 0 nor 2.
	 */
	private byte[] tempData(){
		byte[] command=null;
        int intRudderAilevalue;
        int intRudderElevvalue;
        int intRudderThrovalue;
        int intRudderRudovalue;
    	// The four stick values are read together under the activity's lock, so they come from one
    	// consistent update. The flag getters passed below are read outside the lock.
    	synchronized (mContext.lock) {
    		intRudderAilevalue = mContext.getRudderAilevalue();
    		intRudderElevvalue = mContext.getRudderElevvalue();
    		intRudderThrovalue = mContext.getRudderThrovalue();
    		intRudderRudovalue = mContext.getRudderRudovalue();
    	}
    	// Only the first matching branch runs. Several products share one formatter, and some
    	// branches differ only in the APP names they accept.
    	if (ConfigureParameter.APP == "GX_WIFIUFO") {
    		if (mWiFiHandler.controlDataFormat == 2
    				|| mWiFiHandler.controlDataFormat == 0) {
				command = ControlDataFormatUtil.format6699GM(intRudderAilevalue,
						intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
						0, mContext.getTurnaround360Enable(), mContext.isGXStart(), mContext.isGXLoading(),
						mContext.isGXEmergencyStop(), mContext.isZeroThrovalueFlag(),mContext.getRollFlag());
			} 
		}else if (ConfigureParameter.APP == "KY_UFO"
				|| ConfigureParameter.APP == "NERF_DRONE"
				|| ConfigureParameter.APP == "VIVITAR_UFO"
				|| ConfigureParameter.APP == "VISOR_VR") {
        	command = ControlDataFormatUtil.formatCC33XINXUN(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue, mContext.getADFlag(),
					mContext.getAKeyToReturnFlag(), mContext.isGXStart(), mContext.isGXLoading(), mContext.isGXEmergencyStop());
		} else if (ConfigureParameter.APP == "XINXUN_FPV") {
			command = ControlDataFormatUtil.formatCC33XINXUN_FPV(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue, mContext.getADFlag(),
					mContext.getAKeyToReturnFlag(), mContext.isGXStart(), mContext.isGXLoading(), mContext.isGXEmergencyStop(),
					mContext.getTurnaround360Enable(),mContext.getRollFlag());
		}else if (ConfigureParameter.APP == "FLT_UFO"
				|| ConfigureParameter.APP == "IND_FLY" || ConfigureParameter.APP == "POLAROID_DRONE"
				|| ConfigureParameter.APP == "TOYLIBRC" || ConfigureParameter.APP == "QUAD_COPTER") {
			command = ControlDataFormatUtil.format6699FLT(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(), mContext.isGXLoading(),
					mContext.isGXEmergencyStop(), mContext.getRollFlag(),mContext.getADFlag(),mContext.getCalibrationFlag(), mContext.getTurnaround360Enable());
		}else if (ConfigureParameter.APP == "EXPLORATION_UFO") {
			if (mWiFiHandler.controlDataFormat == 2
					|| mWiFiHandler.controlDataFormat == 0) {
				// One-key start/stop pair: pressing with A_KEY_START_FLAG gives start true and
				// stop false. Pressing with any other value gives start false and stop true. Not
				// pressing gives both false.
				boolean isAKeyStart = false;
				boolean isAKeyStop=true;

				if (mContext.isAKeyStartAndStopPressing()) {
					if (mContext.getAKeyStartOrStop() == gxSelectUFOActivity.AKeyStartOrStop.A_KEY_START_FLAG) {
						isAKeyStart = true;
						isAKeyStop=false;
					}
				} else {
					isAKeyStop=false;
				}
				// This branch uses isEmergencyStop rather than isGXEmergencyStop, and it adds the
				// camera up and down flags.
				command = ControlDataFormatUtil.format6699Exploration_UFO(intRudderAilevalue,
						intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
						mContext.getADFlag(),mContext.getTurnaround360Enable(), isAKeyStop,
						isAKeyStart, mContext.isEmergencyStop(), mContext.isCameraUpFlag(), mContext.isCameraDownFlag());
			}
		}else if (ConfigureParameter.APP == "MINI_ORION") {
				// Same one-key derivation and formatter as EXPLORATION_UFO, but the formatter is
				// called without checking controlDataFormat.
				boolean isAKeyStart = false;
			    boolean isAKeyStop=true;
				if (mContext.isAKeyStartAndStopPressing()) {
					if (mContext.getAKeyStartOrStop() == gxSelectUFOActivity.AKeyStartOrStop.A_KEY_START_FLAG) {
						isAKeyStart = true;
						isAKeyStop=false;
					}
				} else {
					isAKeyStop=false;
				}
				command = ControlDataFormatUtil.format6699Exploration_UFO(intRudderAilevalue,
						intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
						mContext.getADFlag(),mContext.getTurnaround360Enable(), isAKeyStop,
						isAKeyStart, mContext.isEmergencyStop(), mContext.isCameraUpFlag(), mContext.isCameraDownFlag());
		}else if (ConfigureParameter.APP == "CX_10WIFI") {
			command = ControlDataFormatUtil.formatCC33CX_10WIFI(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.getCalibrationFlag(), mContext.isGXStart(), mContext.isGXLoading(),
					mContext.getTurnaround360Enable(), mContext.isZeroThrovalueFlag());
		} else if (ConfigureParameter.APP == "JAMARA_F1_X") {
			command = ControlDataFormatUtil.format6699Jamara_F1_X(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue, mContext.isGXStart(), mContext.isGXLoading(), mContext.isZeroThrovalueFlag());
		} else if (ConfigureParameter.APP == "HD_UFO") {
			command = ControlDataFormatUtil.format6699HD_UFO(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue, mContext.isKeepHighFlag(),
					mContext.isGXStart(), mContext.isGXLoading(), mContext.isGXEmergencyStop(),
					mContext.getRollFlag(),mContext.getADFlag(),mContext.getCalibrationFlag(),mContext.getTurnaround360Enable());
		}else if (ConfigureParameter.APP == "LS_UFO" || ConfigureParameter.APP == "BP_TECH" || ConfigureParameter.APP == "HYBRID"
				|| ConfigureParameter.APP == "HIMOTO") {
			command = ControlDataFormatUtil.formatCC33_LS(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(), mContext.isGXLoading(),
					mContext.getControlParameter(), mContext.isZeroThrovalueFlag(), mContext.isCameraUpFlag(), mContext.isCameraDownFlag(),mContext.getCalibrationFlag());
		}else if (ConfigureParameter.APP == "QIMMIQ") {
			command = ControlDataFormatUtil.format6699_QIMMIQ_NINJA(intRudderAilevalue, intRudderElevvalue, intRudderThrovalue, intRudderRudovalue, mContext.isGXStart(), mContext.isGXLoading(), mContext.getControlParameter(), mContext.isZeroThrovalueFlag(), mContext.isCameraUpFlag(), mContext.isCameraDownFlag(),mContext.getCalibrationFlag());

		} else if (ConfigureParameter.APP == "JJRC_UFO" || ConfigureParameter.APP == "XINAO_UFO") {
			command = ControlDataFormatUtil.format6699_JJRC(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(), mContext.isGXLoading(),
					mContext.getControlParameter(), mContext.isZeroThrovalueFlag(),mContext.getADFlag(), mContext.getAKeyToReturnFlag(), mContext.getTurnaround360Enable(), mContext.getRollFlag());
		}else if (ConfigureParameter.APP == "CX_36") {
			command = ControlDataFormatUtil.formatCC33_CX36(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(),mContext.isGXLoading(),mContext.getTurnaround360Enable(),mContext.getCalibrationFlag(),mContext.isZeroThrovalueFlag(), mContext.getGxTakePhotoFlag(), mContext.getGxRecordFlag());
		}else if (ConfigureParameter.APP == "CX_10D" || ConfigureParameter.APP == "CX_17DS") {
			// CX_10D and CX_17DS pass the same formatter and arguments as CX_36, including the
			// photo and record flags.
			command = ControlDataFormatUtil.formatCC33_CX36(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(),mContext.isGXLoading(),mContext.getTurnaround360Enable(),mContext.getCalibrationFlag(),mContext.isZeroThrovalueFlag(), mContext.getGxTakePhotoFlag(), mContext.getGxRecordFlag());
		}else if (ConfigureParameter.APP == "CX_37" || ConfigureParameter.APP == "DARK_CAVALIER") {
			command = ControlDataFormatUtil.formatCC33_CX37(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(),mContext.isGXLoading(),mContext.getTurnaround360Enable(),mContext.getCalibrationFlag(),mContext.isZeroThrovalueFlag());
		} else if (ConfigureParameter.APP == "TRND_LABS") {
			command = ControlDataFormatUtil.formatCC33_TRNDLABS(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.getCalibrationFlag(),mContext.isGXStart(),mContext.isGXLoading(),mContext.getTurnaround360Enable());
		}else if (ConfigureParameter.APP == "GX_UFO") {
			command = ControlDataFormatUtil.format6699GX_UFO(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(), mContext.isGXLoading(), mContext.isZeroThrovalueFlag());
		}else if (ConfigureParameter.APP == "ANYKA_WIFI_CAM" || ConfigureParameter.APP == "ESCALADE"
				|| ConfigureParameter.APP == "MDL") {
			command = ControlDataFormatUtil.format6699Video_Copter(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue, mContext.isGXStart(), mContext.isGXLoading(), mContext.isGXEmergencyStop());
		}else if (ConfigureParameter.APP == "PI_5000") {
			// PI_5000 passes the Ex variants of the start and loading flags instead of isGXStart
			// and isGXLoading.
			command = ControlDataFormatUtil.formatPI_5000(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStartEx(), mContext.isGXLoadingEx(), mContext.isGXEmergencyStop());
		}else if (ConfigureParameter.APP == "HQ_FPV") {
			// HQ_FPV fixes the last argument to 2, while the branch below passes the handler's
			// current controlDataFormat.
			command = ControlDataFormatUtil.packageControlData(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue, 0, 2);
		}else if (ConfigureParameter.APP == "CX_WiFiUFO" || ConfigureParameter.APP == "PNJ_DRONE" ||
				ConfigureParameter.APP == "LRP_UFO" || ConfigureParameter.APP == "SJ_RC" ||
				ConfigureParameter.APP == "REVELL_X_SPY" || ConfigureParameter.APP == "SKYLINE") {
			command = ControlDataFormatUtil.packageControlData(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue, 0, mWiFiHandler.controlDataFormat);
		}else if (ConfigureParameter.APP == "JET_JAT_ULTRA") {
			command = ControlDataFormatUtil.formatCC33_JETJAT_ULTRA(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(), mContext.isGXLoading(),
					mContext.getCalibrationFlag(), mContext.getTurnaround360Enable());
		} else if (ConfigureParameter.APP == "YDL_UFO") {
			command = ControlDataFormatUtil.format6699YXiang_wifi(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(), mContext.isGXLoading(),
					mContext.isGXEmergencyStop(), mContext.getRollFlag(), mContext.getADFlag(), mContext.getCalibrationFlag(), mContext.getTurnaround360Enable());
		}else if (ConfigureParameter.APP == "XK_INNOVATE" || ConfigureParameter.APP == "WL_FPV") {
			command = ControlDataFormatUtil.format6699XK_INNOVATE(intRudderAilevalue,
					intRudderElevvalue, intRudderThrovalue, intRudderRudovalue,
					mContext.isGXStart(), mContext.isGXLoading(),
					mContext.isGXEmergencyStop(), mContext.getRollFlag(), mContext.getADFlag(), mContext.getCalibrationFlag(), mContext.getTurnaround360Enable());
		}
    	return command;
    }
    
}
