/*
 * Keeps login state in an MMKV store: the access token, the user info as JSON, the current baby as
 * Gson JSON, the last bound token and the device token. When the class loads, any legacy
 * SharedPreferences data is moved over once. Readers parse with Gson, blank a corrupted entry and
 * return null. User-info parse failures are reported at most once an hour, using a timestamp kept
 * in the old SharedPreferences file. shouldBindToken combines the user info with both tokens.
 */
package com.cyvofen.x.shadduck.model.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.growth.BabyItem;
import app.model.UserInfo2;
import com.cyvofen.x.shadduck.utils.CommonUtil;
import com.cyvofen.x.shadduck.utils.ContainerUtil;
import com.cyvofen.x.shadduck.utils.LogHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mmkv.MMKV;

import io.sentry.Sentry;

/**
 * Login state persistence backed by MMKV
 */
public class LoginPersistence {
    /**
     * Returned by getUserId when no user is stored or the stored id is 0.
     */
    public static final long INVALID_ID = -1;

    private static final String PREF_NAME = "login_persist";

    private static final String KEY_ACCESS_TOKEN = "key_access_token";

    private static final String KEY_USER_INFO = "key_user_info_v2";

    private static final String KEY_LAST_ERROR_UPLOAD = "key_last_error_upload";

    private static final String KEY_LAST_BOUND_TOKEN = "key_last_bound_token";

    private static final String KEY_TOKEN = "key_token";

    private static final String KEY_CURRENT_BABY = "key_current_baby";

    /**
     * Opened with a key from CommonUtil.forgeString(). Static initializers run in source order, so
     * this field is set before the migration block below uses it.
     */
    private static MMKV kv = MMKV.mmkvWithID(PREF_NAME,
            2,
            CommonUtil.forgeString());

    static {
        // 将旧的 SharedPreferences 数据迁移到 MMKV
        SharedPreferences spf = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Migration runs only if the old file still holds user info. Clearing that file afterwards
        // stops the import from repeating, and it also resets the error-upload timestamp stored
        // there.
        String userInfoJson = spf.getString(KEY_USER_INFO, "");
        if(ContainerUtil.hasData(userInfoJson)) {
            kv.importFromSharedPreferences(spf);
            spf.edit().clear().apply();
        }
    }

    /**
     * Blanks the four login keys. The device token is kept, so after a later login shouldBindToken
     * sees an empty last bound token and asks for a rebind.
     */
    public static void clearPref()
    {
        putAccessToken("");
        putUserInfo("");
        setCurrentBaby(null);
        setLastBoundToken("");
    }

    public static void putUserInfo(String serializedUserInfo)
    {
        kv.encode(KEY_USER_INFO, serializedUserInfo);
    }

    public static void putAccessToken(String token)
    {
        kv.encode(KEY_ACCESS_TOKEN, token);
    }

    public static String getAccessToken()
    {
        return kv.decodeString(KEY_ACCESS_TOKEN, "");
    }

    public static void setCurrentBaby(BabyItem baby) {
        // A null baby is stored as "", and getCurrentBaby reads "" back as null.
        kv.encode(KEY_CURRENT_BABY,
                baby == null ? "" : new Gson().toJson(baby));
    }

    public static BabyItem getCurrentBaby() {
        String text = kv.decodeString(KEY_CURRENT_BABY, "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        try {
            return new Gson().fromJson(text, BabyItem.class);
        } catch (Exception e) {
            LogHelper.w("CurrentBaby", "CurrentBaby data corruption", e);
            // Blanking the corrupt value makes later reads return null at once instead of failing
            // again.
            kv.encode(KEY_CURRENT_BABY, "");
            return null;
        }
    }

    public static UserInfo2 getUserInfo()
    {
        // With no default this may yield null, which TextUtils.isEmpty treats as empty.
        String serializedUserInfo = kv.decodeString(KEY_USER_INFO);
        if(TextUtils.isEmpty(serializedUserInfo))
            return null;

        try {
            // Only JsonSyntaxException is caught here, whereas getCurrentBaby catches every
            // exception.
            return new Gson().fromJson(serializedUserInfo, UserInfo2.class);
        } catch (JsonSyntaxException jse) {
            // Drop the corrupted local data
            putUserInfo("");

            // The stored data holds the access token, so only its length is reported
            LogHelper.w("GsonError", "Invalid json error, local data length: %s", serializedUserInfo.length());

            if (!shouldUploadError())
                return null;

            LogHelper.upload();

            Sentry.captureMessage("Invalid json error, local data length: " + serializedUserInfo.length());
            // The timestamp is written only after an upload, so a skipped report does not restart
            // the hour.
            touchLastErrorUpload();

            return null;
        }
    }

    public static long getUserId() {
        UserInfo2 userInfoBean = getUserInfo();
        // A stored id of 0 is also reported as INVALID_ID.
        if (userInfoBean == null || userInfoBean.getUserId() == 0) {
            return INVALID_ID;
        } else {
            return userInfoBean.getUserId();
        }
    }

    public static String getLastBoundToken()
    {
        return kv.decodeString(KEY_LAST_BOUND_TOKEN, "");
    }

    public static void setLastBoundToken(String token)
    {
        kv.encode(KEY_LAST_BOUND_TOKEN, token);
    }

    public static String getDeviceToken() { return kv.decodeString(KEY_TOKEN, "");}

    public static void setDeviceToken(String token) { kv.encode(KEY_TOKEN, token); }

    @SuppressLint("ApplySharedPref")
    private static void touchLastErrorUpload()
    {
        // The time is kept in seconds in SharedPreferences, not in MMKV. commit writes it
        // synchronously.
        context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(KEY_LAST_ERROR_UPLOAD, System.currentTimeMillis() / 1000)
                .commit();
    }

    private static boolean shouldUploadError()
    {
        SharedPreferences spf = context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long lastErrorUpload = spf.getLong(KEY_LAST_ERROR_UPLOAD, 0);
        long now = System.currentTimeMillis() / 1000;
        // Worked example: last upload at 1000 and now 4599 gives 3599, so false; at 4600 it is
        // true. The default of 0 means the first error is always reported.
        return now - lastErrorUpload >= 60 * 60;
    }

    public static boolean shouldBindToken()
    {
        String token = getDeviceToken();
        String lastBoundToken = getLastBoundToken();

        UserInfo2 userInfo = getUserInfo();

        // Worked example: with device token "abc", a last bound token of "" or "xyz" gives true,
        // and "abc" gives false. An empty device token always gives false.
        return  userInfo != null &&
                userInfo.getUserId() != INVALID_ID &&
                !TextUtils.isEmpty(userInfo.getPhone()) &&
                !token.isEmpty() &&
                (TextUtils.isEmpty(lastBoundToken) || !lastBoundToken.equals(token));
    }

    /**
     * ShadduckApp.instance must already be set when this class loads, because the static block
     * calls this.
     */
    private static Context context() {
        return ShadduckApp.instance;
    }
}
