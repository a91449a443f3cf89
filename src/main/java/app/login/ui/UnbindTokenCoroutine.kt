/*
 * Asks the server to unbind a push token from a user on the android platform and returns whether
 * the call was a business success.
 */
package app.login.ui

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import com.cyvofen.shadduck.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unbindToken(userId: Long, token: String): Boolean {
    return withContext(Dispatchers.IO) {
        // An exception from the request is logged and replaced by a wrapper with code 400. That
        // wrapper is judged by isBusinessSuccess like any other result, so callers always get a
        // Boolean rather than an exception.
        val result = try {
            HttpUtils.executeRequest<Any>(
                ApiRequest(
                    HttpUtils.HttpMethod.GET,
                    "${ApiConfig.baseUrl}/api/yzy/account/pushtoken/unbind?userId=$userId&token=$token&platform=android",
                    null
                ),
                null,
                "LoginUtil"
            )
        } catch (e: Exception) {
            Logger.error("LoginUtil", "Failed to unbind device token", e)
            HttpResultWrapper<Any>(400, 0L, null, true)
        }
        result.isBusinessSuccess()
    }
}
