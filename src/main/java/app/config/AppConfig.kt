package app.config

import android.text.TextUtils
import app.jump2.DeviceInfo
import app.login.ui.ServiceConfig
import app.model.UserInfo2
import com.cyvofen.shadduck.utils.Logger
import growth.BabyItem
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * The app stack's session store: the access token, the signed-in user's profile as JSON, the
 * current baby and the push device token. It keeps them in the same MMKV file and keys as the
 * old stack's LoginPersistence, so both stacks see one session.
 */
object AppConfig {
    const val INVALID_ID = -1L

    private const val KEY_ACCESS_TOKEN = "key_access_token"
    private const val KEY_USER_INFO = "key_user_info_v2"
    private const val KEY_LAST_BOUND_TOKEN = "key_last_bound_token"
    private const val KEY_CURRENT_BABY = "key_current_baby"

    @JvmStatic
    val instance: MMKV by lazy { MMKV.mmkvWithID("login_persist", 2, "") }

    @JvmStatic
    fun getString(key: String, def: String): String = instance.getString(key, def) ?: def

    @JvmStatic
    fun putString(key: String, value: String) {
        instance.putString(key, value)
    }

    @JvmStatic
    fun getInt(key: String, def: Int): Int = instance.getInt(key, def)

    @JvmStatic
    fun getAccessToken(): String = getString(KEY_ACCESS_TOKEN, "")

    @JvmStatic
    fun saveAccessToken(token: String) = putString(KEY_ACCESS_TOKEN, token)

    /** The profile's token. */
    @JvmStatic
    fun getToken(): String = getUserInfo()?.getToken().orEmpty()

    /** Null when nobody is signed in or the stored JSON is corrupt (it is then dropped). */
    @JvmStatic
    fun getUserInfo(): UserInfo2? {
        val json = getString(KEY_USER_INFO, "")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return try {
            Gson().fromJson(json, UserInfo2::class.java)
        } catch (e: Exception) {
            Logger.warn("AppConfig", "Invalid user info json, length %s", json.length)
            setUserInfoV2Json("")
            null
        }
    }

    @JvmStatic
    fun setUserInfoV2Json(json: String) = putString(KEY_USER_INFO, json)

    /** [INVALID_ID] when nobody is signed in or the stored user id is 0. */
    @JvmStatic
    fun getUserId(): Long {
        val id = getUserInfo()?.getUserId() ?: 0L
        return if (id == 0L) INVALID_ID else id
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = getUserId() != INVALID_ID

    /** Signs out: token, profile, current baby and the last bound push token are cleared. */
    @JvmStatic
    fun clearLoginInfo() {
        ServiceConfig.accessToken = ""
        saveAccessToken("")
        setUserInfoV2Json("")
        putString(KEY_CURRENT_BABY, "")
        putString(KEY_LAST_BOUND_TOKEN, "")
    }

    @JvmStatic
    fun setSelectedBabyItem(baby: BabyItem?) =
        putString(KEY_CURRENT_BABY, if (baby == null) "" else Gson().toJson(baby))

    /** The push device token last bound to the signed-in user. */
    @JvmStatic
    fun markTokenUploaded(token: String) = putString(KEY_LAST_BOUND_TOKEN, token)

    /** A signed-in user with a phone, and a stored push token (key_token) not yet bound to them. */
    @JvmStatic
    fun isPendingUnbindToken(): Boolean {
        val token = getString("key_token", "")
        return !getUserInfo()?.getPhone().isNullOrEmpty() && isLoggedIn() &&
            token.isNotEmpty() && token != getString(KEY_LAST_BOUND_TOKEN, "")
    }

    /** This device's id, as sent in the X-CLIENT-DEVICEID header. */
    @JvmStatic
    fun getDeviceId(): String = DeviceInfo.device_id

    @JvmStatic
    fun getAccountInfo(): String = "userId=${getUserId()}, token=${getAccessToken()}"
}
