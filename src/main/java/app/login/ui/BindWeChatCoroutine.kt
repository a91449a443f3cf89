package app.login.ui

import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonObjectOrNull
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Binds a WeChat account (by its auth code) to the user. Returns (success, message); the message
 * is "" on success.
 */
suspend fun bindWeChat(code: String, userId: Long): Pair<Boolean, String> {
    return withContext(Dispatchers.IO) {
        val request = ApiRequest(
            HttpUtils.HttpMethod.GET,
            "${ApiConfig.baseUrl}/api/yzy/account/bind/wechat?code=$code&userId=$userId",
            null
        )

        val result = HttpUtils.executeRequest(request, object : JsonResponseParser<Boolean> {
            // Success is decided by the response status alone; the returned profile is stored.
            override fun parse(element: JsonElement?): Boolean {
                val obj = element?.asJsonObjectOrNull() ?: JsonObject()
                AppConfig.setUserInfoV2Json(obj.toString())
                return true
            }
        }, "LoginUtil")

        if (!result.isBusinessSuccess()) {
            val msg = when (result.serverCode) {
                ResponseCodes.SERVICE_RUN_SUCCESS -> "网络错误"
                20707L -> "微信已经被绑定, 错误码=" + result.serverCode
                else -> "绑定微信失败，错误码=" + result.serverCode
            }
            return@withContext Pair(false, msg)
        }

        loadUserInfo(AppConfig.getUserId())
        Pair(true, "")
    }
}
