/*
 * Calls the bind-phone endpoint on the IO dispatcher and turns its answer into a (success,
 * message) pair. The parser stores the returned profile, and counts the bind as failed when that
 * profile has no userId. A successful status with a userId reloads the user's info. A failed
 * status gives a wrong-code text for server code 20714 and a network-error text with the code
 * otherwise.
 */
package app.login.ui

import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Binds a phone to the (WeChat) user. Returns (success, message); the message is "" on success.
 */
suspend fun bindPhone(phone: String, code: String, userId: Long): Pair<Boolean, String> {
    return withContext(Dispatchers.IO) {
        val request = ApiRequest(
            HttpUtils.HttpMethod.GET,
            "${ApiConfig.baseUrl}/api/yzy/account/bind/phone?phone=$phone&code=$code&userId=$userId",
            null
        )

        val result = HttpUtils.executeRequest(request, object : JsonResponseParser<Pair<Boolean, String>> {
            override fun parse(element: JsonElement?): Pair<Boolean, String> {
                val obj = element?.asJsonObjectOrNull() ?: JsonObject()
                // Stored before the userId check, as in loginPhone.
                AppConfig.setUserInfoV2Json(obj.toString())
                // A missing userId, or one asLongOrNull cannot read, falls back to -1, and -1
                // marks the bind as failed.
                val boundUserId = obj.get("userId")?.asLongOrNull() ?: -1L
                if (boundUserId == -1L) {
                    Logger.error("LoginUtil", "No userId found in data part %s", element)
                    return Pair(false, "绑定手机失败啦")
                }
                return Pair(true, "")
            }
        }, "LoginUtil")

        if (result.isBusinessSuccess() && result.data?.first == true) {
            loadUserInfo(AppConfig.getUserId())
        }

        if (!result.isBusinessSuccess()) {
            if (result.serverCode == 20714L) {
                return@withContext Pair(false, "绑定失败，验证码错误")
            }
            return@withContext Pair(false, "绑定失败，网络错误, 错误码=" + result.serverCode)
        }

        // The status succeeded here; if data is still null, the result is reported as a network
        // error carrying the server code.
        return@withContext result.data ?: Pair(false, "绑定失败，网络错误, 错误码=" + result.serverCode)
    }
}
