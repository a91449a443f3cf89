/*
 * Collects constants shared across the app: role names, message-type strings, key strings for
 * passing and storing values, permission request codes, and default beauty and video-encoding
 * settings for the RTC engine. It also holds a few mutable static values. The RTC SDK version is
 * read once when the class loads, inside a static initializer that cannot fail class
 * initialization.
 */
package com.cyvofen.x.shadduck.model;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class ConstantApp {

	/**
	 * Roles are plain strings, so compare them with equals rather than ==.
	 */
	public static final class Role {
		public static final String TEACHER = "teacher";
		public static final String ASSISTANT = "teacherAssistant";
		public static final String STUDENT = "student";
	}

	/**
	 * Senders and receivers match on the string value, which for the last two constants differs
	 * from the field name.
	 */
	public static final class MsgType {
		public static final String MSG_CLASS_INFO = "MSG_CLASS_INFO";
		public static final String MSG_ROLE = "MSG_ROLE";
		public static final String MSG_TRACHER_COMMAND_CLASS_BEGIN = "MSG_TRACHER_COMMAND_CLASS_BEGIN";
		public static final String MSG_TEACHER_COMMAND_CLASS_OVER = "MSG_TEACHER_COMMAND_CLASS_OVER";
		public static final String MSG_TEACHER_COMMAND_OPEN_VIDEO = "MSG_TEACHER_COMMAND_OPEN_VIDEO";
		public static final String MSG_TEACHER_COMMAND_CLOSE_VIDEO = "MSG_TEACHER_COMMAND_CLOSE_VIDEO";
		public static final String MSG_TEACHER_COMMAND_OPEN_AUDIO = "MSG_TEACHER_COMMAND_OPEN_AUDIO";
		public static final String MSG_TEACHER_COMMAND_CLOSE_AUDIO = "MSG_TEACHER_COMMAND_CLOSE_AUDIO";
		public static final String MSG_TEACHER_COMMAND_UP = "MSG_TEACHER_COMMAND_UP";
		public static final String MSG_TEACHER_COMMAND_DOWN = "MSG_TEACHER_COMMAND_DOWN";
		public static final String MSG_TEACHER_COMMAND_AWARD = "MSG_TEACHER_COMMAND_AWARD";
		public static final String MSG_TEACHER_COMMAND_ONE_KEY_UP = "MSG_TEACHER_COMMAND_ONE_KEY_UP";
		public static final String MSG_TEACHER_COMMAND_ONE_KEY_DOWN = "MSG_TEACHER_COMMAND_ONE_KEY_DOWN";
		public static final String MSG_TEACHER_COMMAND_ONE_KEY_OPEN_AUDIO = "MSG_TEACHER_COMMAND_ONE_KEY_OPEN_AUDIO";
		public static final String MSG_TEACHER_COMMAND_ONE_KEY_CLOSE_AUDIO = "MSG_TEACHER_COMMAND_ONE_KEY_CLOSE_AUDIO";
		public static final String MSG_FLUL_VIDEO = "MSG_TEACHER_COMMAND_FULL_VIDEO";
		public static final String MSG_NORMAL_VIDEO = "MSG_TEACHER_COMMAND_NORMAL_VIDEO";
	}

	/**
	 * Each key must stay unique, because two constants with the same value would read and write
	 * the same slot.
	 */
	public static final String KEY_CONFIG = "key_config";

	public static final String KEY_NICKNAME = "key_nickname";
	public static final String KEY_AVATAR = "key_avatar";
	public static final String KEY_PHONE_NUM = "key_phone_num";
	public static final String KEY_USER_ID = "key_user_id";
	public static final String KEY_COURSE_ID = "key_course_id";
	public static final String KEY_CLIENT_ROLE = "key_client_role";
	public static final String KEY_PUSH_MSG_TYPE = "key_push_msg_type";
	public final static String KEY_PUSH_MSG_BEFORE_CLASS = "key_push_before_class";

	/**
	 * These keys do not follow the key_ pattern of the others. Each value must stay exactly as
	 * written wherever it is read.
	 */
	public static final String ACTION_KEY_ROOM_NAME = "ecCHANNEL";
	public static final String ACTION_KEY_CROLE = "C_Role";
	public static final String ACTION_KEY_NICKNAME = "ecNickname";

	public static final String KEY_CLASS_LIST = "key_class_list";

	public static final String KEY_PASS_DATA = "key_pass_data";
	public static final String KEY_PASS_DATA1 = "key_pass_data1";
	public static final String KEY_PASS_SHARE_ENABLED = "key_pass_share_enabled";
	public static final String KEY_PASS_REFRESH_ENABLED = "key_pass_refresh_enabled";
	public static final String KEY_PASS_ORIENTATION = "key_pass_orientation";
	public static final String KEY_PASS_TYPE = "key_pass_type";
	public static final String KEY_PASS_URL = "key_pass_url";
	public static final String KEY_PASS_ID = "key_pass_id";
	public static final String KEY_PASS_TITLE = "key_pass_title";
	public static final String KEY_PASS_IDX = "key_pass_idx";
	public static final String KEY_PASS_SIZE1 = "key_pass_size1";
	public static final String KEY_PASS_SIZE2 = "key_pass_size2";
	public static final String KEY_PASS_ROLE = "key_pass_role";

	public static final String MSG_LOG_OUT = "msg_log_out";

	// media SDK version
	public static final String MEDIA_SDK_VERSION;

	// Permission request code
	public static final int PERMISSION_REQ_CODE = 0x10;

	/**
	 * These codes differ from one another and from PERMISSION_REQ_CODE, so a permission result can
	 * be matched to the request that caused it.
	 */
	public static final int PERMISSION_REQ_ID_RECORD_AUDIO = 0x02;
	public static final int PERMISSION_REQ_ID_CAMERA = 0x03;
	public static final int PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE = 0x04;

	// Default profile index
	public static final int DEFAULT_PROFILE_IDX = 0;

	public static final int BASE_VALUE_PERMISSION = 1;

	/**
	 * These are not final, so any code can change them at runtime, and the change is seen
	 * everywhere.
	 */
	public static float PRP_DEFAULT_LIGHTNESS = 0.65f;
	public static float PRP_DEFAULT_SMOOTHNESS = 1f;

	private static final float BEAUTY_EFFECT_DEFAULT_LIGHTNESS = 0.7f;
	private static final float BEAUTY_EFFECT_DEFAULT_SMOOTHNESS = 0.5f;
	private static final float BEAUTY_EFFECT_DEFAULT_REDNESS = 0.1f;
	private static final int BEAUTY_EFFECT_DEFAULT_CONTRAST = 1;

	/**
	 * BeautyOptions takes contrast level, lightness, smoothness and redness in that order, which
	 * is the order the arguments follow. The object is built once at class load.
	 */
	public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(
			BEAUTY_EFFECT_DEFAULT_CONTRAST,
			BEAUTY_EFFECT_DEFAULT_LIGHTNESS,
			BEAUTY_EFFECT_DEFAULT_SMOOTHNESS,
			BEAUTY_EFFECT_DEFAULT_REDNESS
	);

	/**
	 * Upper bound on the number of peers, three.
	 */
	public static final int MAX_PEER_COUNT = 3;

	/**
	 * Non-final array of three entries whose elements can be reassigned at runtime.
	 */
	public static int[] VIDEO_PROFILES = {40, 30, 39};

	/**
	 * Six sizes in ascending pixel count, from 320x240 (76,800) to 1280x720 (921,600), so a higher
	 * index means a larger frame. 960x540 is built directly because it is not one of the library's
	 * preset constants here.
	 */
	public static VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
			VideoEncoderConfiguration.VD_320x240,
			VideoEncoderConfiguration.VD_480x360,
			VideoEncoderConfiguration.VD_640x360,
			VideoEncoderConfiguration.VD_640x480,
			new VideoEncoderConfiguration.VideoDimensions(960, 540),
			VideoEncoderConfiguration.VD_1280x720
	};

	/**
	 * Mutable statics that start at 0 until assigned elsewhere.
	 */
	public static float SCREEN_PRECENT;
	public static int SMALL_SURFACE_WIDTH = 0;

	static {
		String version;
		// Catching Throwable also covers Errors, such as the native library failing to load. In
		// that case the version becomes "undefined" instead of the class failing to initialize.
		try {
			version = RtcEngine.getSdkVersion();
		} catch (Throwable t) {
			version = "undefined";
		}
		MEDIA_SDK_VERSION = version;
	}

	/**
	 * Property names used to store the chosen profile index and a uid.
	 */
	public static class PrefManager {
		public static final String PREF_PROPERTY_PROFILE_IDX = "pref_profile_index";
		public static final String PREF_PROPERTY_UID = "pOCXx_uid";
	}

}
