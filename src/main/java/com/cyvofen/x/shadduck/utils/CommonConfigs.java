/*
 * Keeps app-wide settings and small cached records in one private SharedPreferences file, reached
 * through the application instance so that no activity is held. Each setting is a static getter
 * and setter pair on its own key. Structured values are stored as Gson JSON strings and parsed on
 * read; op param and popup data are cleared when their JSON fails to parse. getUserUUID combines
 * two keys to yield a lasting identifier.
 */
package com.cyvofen.x.shadduck.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.feedback.FeedbackRequest;
import com.cyvofen.x.shadduck.model.bean.OpParam;
import com.cyvofen.x.shadduck.model.bean.PopupItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 管理基本配置项，会使用sharedpreference来存储。
 * 需注意的是该类中不能出现activity等的引用以防止内存泄露
 */
public class CommonConfigs {


    /**
     * Name of the single preferences file behind every key below; renaming it leaves values
     * already saved unread.
     */
    private static final String PREF_NAME = "common_configs";

    private static final String KEY_OPEN_VIDEO_PLAYER_CACHE = "key_open_video_player_cache";

    private static final String KEY_AGORA_ID = "key_agora_id";

    private static final String KEY_USER_UUID = "key_user_uuid";

    private static final String KEY_HAS_SHOWN_PRIVACY = "key_has_shown_privacy";

    private static final String KEY_LAST_ENTERED_CLASS = "key_last_entered_class";

    private static final String KEY_LEBO_ENABLED = "key_lebo_enabled";

    private static final String KEY_OP_PARAM = "key_op_param";

    private static final String KEY_IS_NEW_TO_POPUP = "key_is_new_to_popup";

    private static final String KEY_POPUP_DATA = "key_popup_data";


    /**
     * Uses the application instance, so settings can be read without an activity; that instance
     * must be set before any call.
     */
    private static Context context() {
        return ShadduckApp.instance;
    }

    /**
     * 打开或关闭视频缓存
     *
     * @param open true - 打开
     */
    public static void setOpenVideoPlayerCache(boolean open) {
        SharedPreferences sp = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_OPEN_VIDEO_PLAYER_CACHE, open);
        editor.apply();
    }

    /**
     * 检查视频缓存是否打开
     *
     * @return true - 视频缓存打开，false - 未打开或不存在
     */
    public static boolean isVideoPlayerCacheOpen() {
        SharedPreferences sp = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to false when the value was never set.
        return sp.getBoolean(KEY_OPEN_VIDEO_PLAYER_CACHE, false);
    }

    public static void putAgoraId(String agoraId) {
        SharedPreferences sp = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_AGORA_ID, agoraId);
        // commit writes synchronously before returning, unlike the apply calls elsewhere; its
        // boolean result is ignored.
        editor.commit();
    }

    public static String getAgoraId() {
        SharedPreferences sp = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        return sp.getString(KEY_AGORA_ID, "");
    }

    /**
     * Returns the stored agora id when present, otherwise the stored generated UUID, otherwise a
     * new random UUID saved under KEY_USER_UUID. On a fresh install the first call creates and
     * saves a UUID, and later calls return it. Once putAgoraId stores a non-empty id, that id
     * takes precedence.
     */
    public static String getUserUUID() {
        SharedPreferences sp = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String agoraId = sp.getString(KEY_AGORA_ID, "");
        if (TextUtils.isEmpty(agoraId)) {
            // fall back to the uuid generated earlier
            agoraId = sp.getString(KEY_USER_UUID, "");
        }
        if (TextUtils.isEmpty(agoraId)) {
            agoraId = String.valueOf(UUID.randomUUID());
            sp.edit().putString(KEY_USER_UUID, agoraId).apply();
        }
        return agoraId;
    }

    public static boolean hasShownPrivacy() {
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_HAS_SHOWN_PRIVACY, false);
    }

    public static void setHasShownPrivacy() {
        context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_HAS_SHOWN_PRIVACY, true)
                .apply();
    }

    /**
     * A null request is stored as an empty string, which getLastEnteredClass reads back as null.
     */
    public static void putLastEnteredClass(FeedbackRequest feedbackRequest) {
        context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_LAST_ENTERED_CLASS, feedbackRequest == null ? "" : new Gson().toJson(feedbackRequest))
                .apply();
    }

    public static FeedbackRequest getLastEnteredClass() {
        String data = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LAST_ENTERED_CLASS, "");
        // Parses with Gson without a catch, so malformed JSON surfaces to the caller as a
        // JsonSyntaxException.
        return data.isEmpty() ? null : new Gson().fromJson(data, FeedbackRequest.class);
    }

    public static void setLeBoEnabled(boolean enabled) {
        context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_LEBO_ENABLED, enabled)
                .apply();
    }

    public static boolean isLeBoEnabled() {
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_LEBO_ENABLED, false);
    }

    public static void putOpParam(String opParam) {
        context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_OP_PARAM, opParam)
                .apply();
    }

    public static OpParam getOpParam() {
        String param = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_OP_PARAM, "");

        if (TextUtils.isEmpty(param)) {
            return null;
        }

        try {
            return new Gson().fromJson(param, OpParam.class);
        } catch (JsonSyntaxException je) {
            LogHelper.w("OpParam", "Invalid OpParam data found: %s", param);
            // Corrupt data is cleared, so later calls return null without parsing and logging it
            // again.
            putOpParam("");
        }

        return null;
    }

    public static void setIsNewUserToPopup(boolean isNew) {
        context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_IS_NEW_TO_POPUP, isNew)
                .apply();
    }

    public static boolean isNewUserToPopup() {
        // Defaults to true, so a user counts as new until setIsNewUserToPopup(false) is stored.
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_IS_NEW_TO_POPUP, true);
    }

    public static void setPopupData(String popupData) {
        context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_POPUP_DATA, popupData)
                .apply();
    }

    public static List<PopupItem> getPopupData() {
        String data = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_POPUP_DATA, "");

        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }

        try {
            // The TypeToken keeps the element type, so Gson builds PopupItem objects rather than
            // generic maps.
            return new Gson().fromJson(data, new TypeToken<List<PopupItem>>() {}.getType());
        } catch (JsonSyntaxException je) {
            LogHelper.w("PopupData", "Data corruption for popup: %s", data, je);
            // Clears the corrupt value, so callers get an empty list now and on later reads.
            setPopupData("");
        }

        return new ArrayList<>();
    }
}
