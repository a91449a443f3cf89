/*
 * Asks the server to send a verification code to a phone number and reports only whether the call
 * was a business success.
 */
package app.login.ui

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendCaptcha(phone: String): Boolean {
    // 获取验证码
    return withContext(Dispatchers.IO) {
        // No parser is passed, so the response body is ignored.
        val result = HttpUtils.executeRequest<Any>(
            ApiRequest(
                HttpUtils.HttpMethod.GET,
                "${ApiConfig.baseUrl}/api/yzy/account/code/send?phone=$phone",
                null
            ),
            null,
            "PhoneLoginActivity"
        )
        result.isBusinessSuccess()
    }
}
