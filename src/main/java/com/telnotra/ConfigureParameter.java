/*
 * Holds the build-time flags for this app variant as static constants. Each field that repeats a
 * name from DefaultConfigureParameters hides the parent's field, so code that reads
 * ConfigureParameter.NAME gets the value here. Names declared only in the parent resolve to the
 * defaults through inheritance. The primitive and String constants are inlined by javac where they
 * are used, so a change here takes effect only after the code that reads them is recompiled.
 */
package com.telnotra;

import java.util.ArrayList;

//尽量不要修改DefaultConfigureParameters中的配置，
//仅当没有有效地适应条件添加设备、无法满足需求时才进行修改
//尽量把要修改的内容放到此
public class ConfigureParameter extends DefaultConfigureParameters {
	/**
	 * Not final, so unlike the flags below it is read at run time. WiFiDeviceRecognition tests it
	 * against a set of variant names to choose the mode passed to WiFiHandlerFHW60Dev for device
	 * types 0 and 3.
	 */
	public static String APP="WL_FPV";
	
	
	public static final boolean languageFollowSystem = false;
	public static final int DEFAULT_LANGUAGE = 1;
	/**
	 * This is a separate list from the parent's list of the same name. The static block below
	 * fills this list, and the parent's own static block fills its copy, so both end up holding 1
	 * then 0.
	 */
	public static final ArrayList<Integer> SupportLanguageConfigureList = new ArrayList<Integer>();
	static {
		SupportLanguageConfigureList.add(1);
		SupportLanguageConfigureList.add(0);
	}
	public static final boolean WIFI_SETTING = false;// 软件内没有WIFI设置
	public static final boolean IS_TURN_AROUND = false;
	public static final boolean IS_A_KEY_TURN_AROUND_DEFAULT_INIT = true;// 默认360打开
	public static final boolean IS_360_TURNAROUND = true;

	public static final boolean isFHVideoPlayer = false;
	public static final boolean isLocalRecordGXV = false;// 本地录像含有GXV格式

	public static final boolean isSD = true;// SD卡拍照录像显示
	public static final boolean IS_LW_W60 = true;// 轮眼器械W60版本
	public static final boolean IS_BOTH_LW_GX_W60 = true;
	public static final boolean IS_DEFAULT_LW_TWO_SCREEN_INIT = true;
	public static final boolean HD720_SWITCH = true;

	public static final boolean IS_CLOSE_CONTROL_VIEW_DEFAULT = true;

	public static final boolean IS_RECEIVE_SERIAL_DATA = true;// 接收串口信息
	public static final boolean IS_DEFAULT_TWO_SCREEN_INIT = true;
	
	public static final boolean IS_PHOTO_RECORD_SD_PROMPT = true;
	public static final boolean IS_AD_MODE = false;
	public static final boolean IS_TWO_SCREEN_IN_ORIGINAL_RATIO = true;
	
	public static final boolean isPhoto100W = false;
	public static final boolean IS_REV_BUTTON_REVESAL_SCREEN =false;
	public static final boolean IS_TWO_SCREEN_HIDE_BUTTONS=true;
	
	public static final boolean isSDRecordOperate =true;
	
	public static final boolean IS_DEFAULT_KEEP_HIGH_INIT = true;
	public static final boolean IS_DEFAULT_KEEP_HIGH_MODE = false;
	
	public static final boolean IS_TRACK_CONTROL_MODE_DEFAULT = false;
	public static final boolean IS_TRACK_CONTROL_MODE_DEFAULT_INIT = true;

	public static final boolean IS_SETTING_TWO_SCREEN_SWITCH = false;

	public static final boolean IS_DEFAULT_CALIBRATE_INIT = true;
	public static final boolean IS_IGNORE_START_ACTIVITY = true;

	public static final boolean IS_SET_HIGH = true;
	public static final boolean IS_MULTI_LANGUAGE_SWITCH = false;
	public static final boolean IS_EXPANDS_BUTTON = true;
	public static final boolean IS_KEEP_HIGH_MODE_SWITCH = true ;
	public static final boolean IS_A_KEY_RETURN = false;
	
	public static final boolean isHalfThrovalueStart = true;

	// 按设备类型编号开启或关闭对应的WiFi设备
	protected static final boolean[] devAvailable = { true, false, true, true, true, true, false, true, true, false,false,true};

}
