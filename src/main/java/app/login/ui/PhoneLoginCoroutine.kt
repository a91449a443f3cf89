/*
 * Exchanges a phone number and verification code for a login and stores the response as the user
 * profile JSON. It then awaits loadUserInfo and logs a "phoneLogin" event. Failures become
 * user-facing messages, with a distinct message for server code 20714.
 */
package app.login.ui

import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.jump2.ResUtils
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loginPhone(phone: String, code: String): Pair<Boolean, String> {
    return withContext(Dispatchers.IO) {
        val request = ApiRequest(
            HttpUtils.HttpMethod.GET,
            "${ApiConfig.baseUrl}/api/yzy/account/login/phone?phone=$phone&code=$code",
            null
        )

        val result = HttpUtils.executeRequest(request, object : JsonResponseParser<Pair<Boolean, String>> {
            override fun parse(element: JsonElement?): Pair<Boolean, String> {
                val obj = element?.asJsonObjectOrNull() ?: JsonObject()
                // The JSON is stored before the userId check, so even a response without userId
                // replaces the stored profile.
                AppConfig.setUserInfoV2Json(obj.toString())
                val userId = obj.get("userId")?.asLongOrNull() ?: -1L
                if (userId == -1L) {
                    val msg = ResUtils.getString(R.string.login_failed_network_retry)
                    Logger.error("LoginUtil", "No userId found in data %s", element)
                    return Pair(false, msg)
                }

                return Pair(true, "")
            }
        }, "LoginUtil")

        // The profile is refreshed only when the parser found a userId.
        if (result.isBusinessSuccess()) {
            val data = result.data
            if (data?.first == true) {
                loadUserInfo(AppConfig.getUserId())
            }
        }

        // stats, 统计用户
        val userId = AppConfig.getUserId()
        CyaStatsHelper.logEvent(
            "phoneLogin",
            mutableMapOf<String, Any>("success" to (result.isBusinessSuccess() && userId != -1L), "userId" to userId),
            CyaStatsHelper.EventType.CUSTOM
        )

        if (!result.isBusinessSuccess()) {
            // 20714 maps to "login failed, wrong verification code". Any other business failure
            // reports a network error together with the server code.
            if (result.serverCode == 20714L) {
                return@withContext Pair(false, "登录失败，验证码错误")
            }
            return@withContext Pair(false, "登录失败，网络错误, 错误码=" + result.serverCode)
        }

        val data = result.data
        // On business success the parser's pair is returned, so a response without userId gives
        // (false, localized retry message). Null data gives a message that includes the server
        // code.
        return@withContext data ?: Pair(false, "登录失败, 网络错误, 错误码=" + result.serverCode)
    }
}
