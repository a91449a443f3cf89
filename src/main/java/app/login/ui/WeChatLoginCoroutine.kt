/*
 * Exchanges a WeChat authorization code for a userId and then loads the full profile through
 * loadUserInfo. If the stored profile has no phone, the stored profile JSON and access token are
 * cleared. The function returns the user or an error message and logs a "wechatLogin" event using
 * the id from the response.
 */
package app.login.ui

import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.jump2.ResUtils
import app.model.UserInfo2
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loginWeChat(code: String): Pair<UserInfo2?, String> {
    return withContext(Dispatchers.IO) {
        val request = ApiRequest(
            HttpUtils.HttpMethod.GET,
            "${ApiConfig.baseUrl}/api/yzy/account/login/wechat?code=${code}",
            null
        )

        val result = HttpUtils.executeRequest(
            request,
            object : JsonResponseParser<Long> {
                override fun parse(element: JsonElement?): Long {
                    val obj = element?.asJsonObjectOrNull() ?: JsonObject()
                    // Only userId is extracted here, and a missing or non-numeric value becomes
                    // -1.
                    return obj.get("userId")?.asLongOrNull() ?: -1L
                }
            },
            "LoginUtil"
        )

        var result2: Pair<UserInfo2?, String>
        val userId = result.data
        // Null data also enters this branch; loadUserInfo is then called with -1.
        if (result.isBusinessSuccess() && (userId == null || userId != -1L)) {
            val loaded = loadUserInfo(userId ?: -1L).isBusinessSuccess() // LoadUserInfo
            // The user is read before the stored data is cleared, so the returned pair still
            // carries this object.
            val user = AppConfig.getUserInfo()
            if (user?.getPhone().isNullOrEmpty()) {
                AppConfig.setUserInfoV2Json("")
                AppConfig.saveAccessToken("")
            }
            // Example: the load succeeds and user id is 42, giving (user, ""). If the load fails
            // or the id is -1, the result is (null, "failed to get user info").
            result2 = if (!loaded || user == null || user.getUserId() == -1L) {
                Pair(null, "获取用户信息失败")
            } else {
                Pair(user, "")
            }
        } else {
            val msg = ResUtils.getString(R.string.login_failed_network_retry) + " 错误码=" + result.serverCode
            result2 = Pair(null, msg)
        }

        // stats
        val realUserId = userId ?: -1L
        CyaStatsHelper.logEvent(
            "wechatLogin",
            mutableMapOf<String, Any>("success" to (result.isBusinessSuccess() && realUserId != -1L), "userId" to realUserId),
            CyaStatsHelper.EventType.CUSTOM
        )

        result2
    }
}
