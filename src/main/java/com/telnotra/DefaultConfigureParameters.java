/*
 * Collects the default feature flags, colors, storage paths, timings and control constants that
 * the app reads as static fields. ConfigureParameter extends this class and redeclares the subset
 * it changes. Nothing here computes a value except the static block, which fills the
 * supported-language list when the class is first initialized. The primitive and String fields are
 * compile-time constants whose values javac copies into every class that uses them, so editing one
 * requires rebuilding those classes.
 */
package com.telnotra;

import android.graphics.Color;

import com.util.serial.SerialReceiveCommandSetType;

import java.util.ArrayList;

/**
 * Has no constructor or methods. A subclass changes a value by redeclaring a field with the same
 * name, which hides the field rather than overriding it, so code that names
 * DefaultConfigureParameters directly still reads these defaults.
 */
public class DefaultConfigureParameters {

	public static final boolean IS_LEFT_RIGHT_TWO_ROW_BUTTONS = false;
	public static final boolean IS_START_ANIMATION = false; // 开启动画开关
	public static final int START_PAUSE_TIME = 2000;
	public static final int HELP_INFO_COUNT = 5;

	public static final boolean IS_TAKE_OFF_MENU = false; // 一键起飞，一键降落

	public static final boolean IS_LISTEN_WIFI_SIGNAL_LEVEL = false; // 是否监听wifi信号强度

	public static final boolean IS_HELP_START_VIDEO = false;

	public static final boolean IS_REPLAY_TWO_SCREEN = false;

	public static final boolean IS_SAFEY_PROMPT = false; // 安全提示

	public static final boolean IS_NO_KEY_HIDE_IMPORTTANT_FUNCTION = false;

	public static final boolean IS_START_LOADING_THROVALUE = false; // 启动包含油门

	/**
	 * False by default; ConfigureParameter turns it on.
	 */
	public static final boolean IS_RECEIVE_SERIAL_DATA = false;// 接收串口信息

	public static final boolean IS_TUNING = true;// 摇杆微调开关

	public static final boolean IS_CAMERA_UP_DOWN = false; // 摄像头抬升

	public static final boolean IS_W30_SERIAL_ENCRYTION = false; // W30加密

	public static final boolean IS_LIGHTEN = false; // 灯开关

	public static final boolean IS_MEDIA_IMAGE_BUTTON = false; // 图片，视频按钮

	public static final boolean IS_ASR = false; // 语音识别

	public static final boolean IS_LW_W60 = false;// 轮眼器械W60版本

	public static final boolean IS_BOTH_LW_GX_W60 = false;// 轮眼器械W60版本或万向W60版本任选一

	public static final boolean IS_DEFAULT_TWO_SCREEN_INIT = false;

	public static final boolean IS_DEFAULT_LW_TWO_SCREEN_INIT = false;

	public static final boolean IS_A_KEY_TURN_AROUND_DEFAULT_INIT = false;// 默认360关闭
	public static final boolean IS_360_TURNAROUND = false;

	public static final boolean IS_EYEVIEW = false;
	final public static boolean IS_GRID_SCAN_MEDIA = false; // 网格扫描媒体
	public static final boolean WIFI_SETTING = false;
	public static final boolean IS_AUTODYNE = false;
	public static final boolean IS_AUDIO_BUTTON = false;// 录音按钮
	public static final boolean IS_HELP_ACTIVITY_FOLLOW_LANGUAGE = false;// 帮助页跟随语言
	public static final boolean IS_SETTING_ACTIVITY_LAYOUT_FOLLOW_LANGUAGE = false;// 设置页布局跟随语言
	public static final boolean IS_IMAGE_FOLLOW_LANGUAGE = false;// 图片跟随语言
	public static final boolean IS_PLAY_ACTIVITY_FOLLOW_LANGUAGE = false;// 画面页跟随语言
	public static final boolean IS_TOUCH_HIDE_TOPPOS_BUTTONS = false;

	public static final boolean IS_PHOTO_SHARE = false;

	public static final boolean IS_REV_BUTTON_REVESAL_SCREEN = false;

	public static final boolean IS_IGNORE_START_ACTIVITY = false;
	public static final boolean IS_TWO_SCREEN_HIDE_BUTTONS = false;

	public static final boolean IS_NO_PLAY_ACTIVITY = false;

	/**
	 * The character between MODE and SETTING is a full-width low line, a Unicode connector
	 * punctuation that Java accepts in identifiers. Any reference must use that exact character;
	 * an ASCII underscore names a different, undeclared field.
	 */
	public static final boolean IS_AUTODYNE_MODE＿SETTING = false;
	public static final boolean IS_CAMERA_ADJUST_BUTTON_ = false;

	public static final boolean IS_DEFAULT_KEEP_HIGH_INIT = false;
	public static final boolean IS_KEEP_HIGH_MODE_SWITCH = false;
	public static final boolean IS_KEEP_HIGH_BUTTONS_ON_OFF = true;
	public static final boolean IS_KEEP_HIGH_MODE_SWITCH_HIDE_BUTTONS = true;
	public static final boolean IS_DEFAULT_KEEP_HIGH_MODE = false;
	public static final boolean IS_THROVALUE_TRRIGLE_GRAVITY = false;// 启动时油门摇杆的控制值影响姿态控制
	public static final boolean IS_TOUCH_TRRIGLE_GRAVITY_BUTTON = false;// 触摸启动时油门摇杆的控制值影响姿态控制
	public static final boolean IS_DIFFERENT_STEERING_WHEEL = false;// 方向盘上下左右形状不一致
	public static final boolean IS_SD_RECORDS_BUTTON_BY_SD_STATE = true;// 按SD状态判断拍照录像图标

	public static final boolean IS_TRACK_CONTROL_MODE_DEFAULT = false;
	public static final boolean IS_TRACK_CONTROL_MODE_DEFAULT_INIT = false;

	public static final boolean IS_SENSITIVITY_TWO_LEVEL = false;
	public static final boolean IS_YAW_PRECENTAGE_TWO_LEVEL = false;
	public static final boolean IS_ON_OFF_SELECTOR = false;
	public static final boolean IS_PRECENTAGE_SELECTOR = false;
	public static final boolean IS_EXPANDS_BUTTON = false;
	public static final boolean IS_MULTI_LANGUAGE_SWITCH = false;
	public static final boolean IS_CALIBRATE_RESET_TUNNING = false;

	public static final boolean IS_PHOTOGRAPH_SETTING = false;

	public static final boolean IS_SETTING_BUTTON_IN_CONTROL_ACTIVITY = false;

	/**
	 * The three levels are 0.5 for low, 0.75 for middle and 1.0 for high. The f suffix is required
	 * because a bare decimal literal is a double, and a double cannot be assigned to a float field
	 * without a cast.
	 */
	public static final float RUDDER_MIDDLE_PRECENTAGE_COEFFICEIENT = 0.75f;
	public static final float RUDDER_LOW_PRECENTAGE_COEFFICEIENT = 0.5f;
	public static final float RUDDER_HIGH_PRECENTAGE_COEFFICEIENT = 1.0f;

	public static final boolean IS_INSTRUCTION_SETTING = false;

	public static final boolean IS_SETTING_ON_VIDEO_ACTIVITY = false;

	public static final boolean IS_HELP_BUTTON_ON_CONTROL_ACTIVITY = false;

	public static final boolean IS_CLOSE_CONTROL_VIEW_DEFAULT = false;

	/**
	 * RECORD_PATH and H264_RECORD_PATH hold the same folder, so both kinds of recording share it
	 * unless one value is changed. Every path starts and ends with a slash, so it joins a root
	 * that has no trailing slash and a bare file name without adding separators.
	 */
	public static final String RECORD_PATH = "/WiFiUFO/UFO_Video/";
	public static final String H264_RECORD_PATH = "/WiFiUFO/UFO_Video/";
	public static final String PHOTO_PATH = "/WiFiUFO/UFO_Photo/";

	/**
	 * The reference is final but the ArrayList stays mutable, so entries can still be added or
	 * removed at run time. The static block below puts 1 first, which equals DEFAULT_LANGUAGE.
	 */
	public static final ArrayList<Integer> SupportLanguageConfigureList = new ArrayList<Integer>();

	static {
		SupportLanguageConfigureList.add(1);
		SupportLanguageConfigureList.add(0);
	}

	/**
	 * An Android Color int in ARGB form, the same form used by the hex colors further down.
	 */
	public static final int TRACK_COLOR = Color.RED;
	public static final int VIDEO_TIME_COLOR = Color.WHITE;

	public static final boolean IS_CONTROL_VIEWS_NEW_FRAME = true;

	public static final boolean IS_BUTTON_INSTRUCTION = false;

	public static final int DEFAULT_LANGUAGE = 1;
	public static final boolean languageFollowSystem = false;
	public static final boolean IS_SETTING_HAND_MODE_SWITCH = true;

	public static final boolean IS_MULTIPLE_PHOTOGRAPH = false;

	public static final boolean IS_PITCH_TUNING_NO_HAND_MODE = false;// 俯仰微调无头模式

	public static final boolean IS_BATTERY = false;

	public static final long SEND_SERIAL_INTERVAL = 70;

	public static final boolean IS_RIGHT_MODE_GRA = false;
	
	public static final boolean IS_SETTING_KEEP_HIGH = false;

	/**
	 * In ARGB, 0xffffffff is fully opaque white. 0x44ffffff is the same white with alpha 0x44,
	 * which is 68 of 255, or about 27% opacity.
	 */
	public static final int INSTRUCTION_INDICATOR_ACTIVE_COLOR = 0xffffffff;
	public static final int INSTRUCTION_INDICATOR_INACTIVE_COLOR = 0x44ffffff;

	/**
	 * 0xA0 is 160 and 0x80 is 128; both fit in one unsigned byte (0–255).
	 */
	public static final int NORMAL_CONTROL_DATA_RANGE = 0xA0;
	public static final int MIDDLE = 0x80;

	public static final boolean IS_ALBUM_SELECT_ACTIVITY_SET_BACKGROUND = false;
	public static final boolean IS_SYSTEM_SHARK = false;

	/**
	 * An enum constant is not a compile-time constant, so it is not inlined. Initializing this
	 * class therefore also loads and initializes SerialReceiveCommandSetType.
	 */
	public static final SerialReceiveCommandSetType SERIAL_RECEIVE_COMMAND_SET_TYEP = SerialReceiveCommandSetType.REMOTE_CONTROLLER_TAKEPHOTO_RECORD;

	public static final boolean IS_TUNNING_TEXT = false;
	public static final boolean IS_DEFAULT_HIDE_TUNNING = false;
	public static final boolean IS_RECORD_SD_AND_PHONE = true;
	public static final boolean IS_PHOTO_SD_AND_PHONE = true;
	public static final boolean IS_PHOTO_GALLERY_FULL_SCREEN = false;

	public static final boolean IS_REMOTE_CONTROL_INIT = false;

	public static final boolean IS_TRACK_HAND_EXCHANGE = false;

	public static final boolean IS_CONTINUOUS_PHOTOGRAPH = false;
	/**
	 * Despite the IS_ prefix, this is an int count rather than a flag. It is 1 here, while
	 * IS_CONTINUOUS_PHOTOGRAPH is false.
	 */
	public static final int IS_CONTINUOUS_PHOTOGRAPH_COUNT = 1;

	public static final boolean IS_ZERO_THROVALUE = false;
	
	public static final boolean IS_DEFAULT_CALIBRATE_INIT = false;
	
	public static final boolean isEagleDisplay = false;
	
	/**
	 * 3000, which is three seconds if read in the milliseconds the name gives.
	 */
	public static final int CALIBRATE_TIME_MS = 3000;
	
	public static final boolean IS_CALIBRATE_SETTING = false;
	
	public static final boolean IS_W60_SET_KEY = false;
	
	public static final boolean IS_NORMAL_GTAVITY_CONTROL_DATA_RANGE = false;
	
	public static final boolean IS_HALF_RANGE_360_REVERSE = false;
	
	public static final boolean IS_SETTING_TWO_SCREEN_SWITCH = false;
	
	/**
	 * This flag is separate from isFHVideoPlayer further down, which is false. ConfigureParameter
	 * redeclares only the lower-case one, so this flag stays true for that variant.
	 */
	public static final boolean IS_FH_VIDEO_PLAYER = true;
	
	public static final boolean IS_EXPAND=false;
	
	public static final boolean HD720_SWITCH = false;
	
	public static final boolean IS_HD720P_SWITCH_DISPLAY_BY_DEVICE_TYPE=false;
	
	public static final boolean IS_FH_RECORD=true;

	public static final boolean IS_ALBUM_SELECT_BASIC_CONNECTION = false;
	
	public static final boolean IS_DEFAULT_GEOMAGNETIC_CALIBRATE_INIT = false;
	public static final boolean IS_FINE_TUNING_VOICE = true;
	public static final boolean IS_DEFAULT_FREE_MODE_INIT = false;
	
	/**
	 * True by default; ConfigureParameter sets it to false.
	 */
	public static final boolean IS_TURN_AROUND = true;
	
	public static final boolean IS_CALIBRATE_USELESS_WHILE_FLYING = false;
    
    public static final boolean IS_ON_DATA_INIT=true;
    
    public static final boolean IS_FLY=false;

	public static final boolean IS_BWDEV_VR_IN_ORIGINAL_RATIO = true;
	public static final boolean IS_DEFAULT_720P = true;
	public static final boolean IS_DEFAULT_GRAVITY_MODE = false;
	public static final boolean IS_HD_SWITCH = false;
	public static final boolean IS_KEEP_HIGH_INSTRUCTIONS = false;
	public static final boolean IS_PHOTO_200W = false;
	public static final boolean IS_PHOTO_RECORD_SD_PROMPT = false;
	public static final boolean IS_SD_AND_LOCAL_SELECT = false;
	public static final boolean IS_SET_HIGH = false;
	public static final boolean IS_TOAST_CUSTOM = false;
	public static final boolean IS_TOGETHER_STORED = true;
	public static final boolean IS_TRIMMING_BUOY_BELOW_BACKGROUND = false;
	public static final boolean IS_TWO_SCREEN_IN_ORIGINAL_RATIO = false;
	public static final boolean IS_UPLOAD_MEDIA_DATABASE_IMMDIATELY = true;// 立即更新媒体数据库

	@Deprecated
	public static final String W70_IP = "192.168.1.1";

	public static final boolean isActivitiesSwitchAnimation = false;
	public static final boolean isDefaultCloseControl = false;
	public static final boolean isFHVideoPlayer = false;
	public static final boolean isInnerImageBrowser = true;
	public static final boolean isLocalRecordGXV = false;
	public static final boolean isReverseByGravity = false;
	public static final boolean isReverseVideoOriention = true;
	public static final boolean isRightHandMode = false;
	public static final boolean isSDRecordOperate = false;
	public static final boolean isStartActivity = true;
    
}
