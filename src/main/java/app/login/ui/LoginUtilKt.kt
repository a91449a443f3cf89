/*
 * Handles one-key login and loads the account profile, keeping the results in AppConfig. A click
 * listener shows a loading dialog, registers a callback on OneKeyLoginManager and then starts
 * verification. A returned token is exchanged by loginUM, which stores the response JSON and then
 * awaits loadUserInfo to refresh the profile. loadUserInfo keeps the locally stored baby when the
 * server's baby is missing or has no nickname. It then passes a pending key_token to uploadToken.
 * Failures fall back to PhoneLoginActivity, except error "700000", which only closes the loading
 * dialog.
 */
package app.login.ui

import android.content.Intent
import android.view.View
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.jump2.CommonUtil
import app.jump2.ResUtils
import app.model.UserInfo2
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URLEncoder

//-----one key login
fun getLoginListener(scope: CoroutineScope) : ThrottledClickListener{
    return object : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            // Without a context there is nothing to show the dialog or start an activity on, so
            // the click is dropped.
            val context = v?.context ?: return
            UiUtils.showLoading(context, "")

            // The callback must be set before startLoginVerify so the result can reach it. Each
            // branch resets it to null so a later result cannot reuse this click's context.
            OneKeyLoginManager.callback = object : OneKeyLoginManager.LoginCallback {
                override fun onSuccess(token: String) {
                    OneKeyLoginManager.callback = null
                    UiUtils.dismissDialog(context)
                    // loginUM is suspending, so it runs in the caller's scope. The login page is
                    // dismissed only after the server has answered.
                    scope.launch {
                        val result = loginUM(token)
                        OneKeyLoginManager.dismissLoginPage()

                        // first is true only when the server returned a userId. In that case the
                        // stored profile is wrapped with code 200 and set on the app-wide userInfo
                        // holder.
                        if (result.first) {
                            val data = ShadduckApp.instance?.userInfo
                            data?.value = HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false)
                        } else {
                            // Any failure of the token exchange falls back to phone-code login.
                            CommonUtil.startActivitySafely(context, Intent(context, PhoneLoginActivity::class.java))
                        }
                    }
                }

                override fun onFailure(error: String) {
                    OneKeyLoginManager.callback = null
                    UiUtils.dismissDialog(context)
                    // For this error code the handler returns without opening phone login and
                    // without dismissing the login page.
                    if ("700000" == error) {
                        return
                    }
                    CommonUtil.startActivitySafely(context, Intent(context, PhoneLoginActivity::class.java))
                    OneKeyLoginManager.dismissLoginPage()
                }
            }

            OneKeyLoginManager.startLoginVerify()
        }
    }
}

/**
 * Runs on the IO dispatcher. It fetches the profile for userId, merges it with the stored profile
 * inside the parser, and returns the HTTP result whether or not the token upload succeeds.
 */
suspend fun loadUserInfo(userId: Long): HttpResultWrapper<UserInfo2> {
    return withContext(Dispatchers.IO) {
        val request = ApiRequest(
            HttpUtils.HttpMethod.GET,
            "${ApiConfig.baseUrl}/api/yzy/account/query?userId=$userId",
            null
        )
        val result = HttpUtils.executeRequest(
            request,
            object : JsonResponseParser<UserInfo2> {
                override fun parse(element: JsonElement?): UserInfo2 {
                    // A null or non-object element becomes an empty object, so Gson yields a
                    // UserInfo2 with default fields rather than null.
                    val obj = element?.asJsonObjectOrNull() ?: JsonObject()
                    val info = Gson().fromJson(obj.toString(), UserInfo2::class.java)

                    val local = AppConfig.getUserInfo()
                    // With no local baby there is nothing to preserve, so the raw server JSON is
                    // stored unchanged.
                    if (local == null || local.getBaby() == null) {
                        AppConfig.setUserInfoV2Json(obj.toString())
                        return info
                    }

                    // Example: the local baby has nickname "Mia" and the server sends a baby with
                    // an empty nickname. Then info takes the local baby and the re-serialized info
                    // is stored. If the server nickname is non-empty, the raw server JSON is
                    // stored instead.
                    if (info.getBaby() == null || info.getBaby().getNickName().isNullOrEmpty()) {
                        info.setBaby(local.getBaby())
                        AppConfig.setUserInfoV2Json(Gson().toJson(info))
                    } else {
                        AppConfig.setUserInfoV2Json(obj.toString())
                    }

                    return info
                }
            },
            "LoginUtil"
        )

        // Runs whatever the profile request returned. The stored key_token is bound to the current
        // user id.
        if (AppConfig.isPendingUnbindToken()) {
            val token = AppConfig.instance.getString("key_token", "")
            // Only a true result marks the token as uploaded; a failed upload records nothing
            // here.
            val ret = uploadToken(AppConfig.getUserId(), token)
            if (ret) {
                AppConfig.markTokenUploaded(token)
            }
        }

        result
    }
}

/**
 * The token is URL-encoded before it goes into the query string. On success the result is (true,
 * ""); otherwise it is (false, "Server not ready").
 */
suspend fun loginUM(token: String): Pair<Boolean, String> {
    return withContext(Dispatchers.IO) {
        val request = ApiRequest(
            HttpUtils.HttpMethod.GET,
            "${ApiConfig.baseUrl}/api/yzy/account/login?token=${URLEncoder.encode(token, "UTF-8")}&platform=android",
            null
        )
        val result = HttpUtils.executeRequest(
            request,
            object : JsonResponseParser<Pair<Boolean, String>> {
                override fun parse(element: JsonElement?): Pair<Boolean, String> {
                    val obj = element?.asJsonObjectOrNull() ?: JsonObject()
                    // The response is stored only after userId is checked, so a response without
                    // userId leaves the stored profile alone.
                    // A missing or non-numeric userId becomes -1, which marks failure.
                    val userId = obj.get("userId")?.asLongOrNull() ?: -1L
                    if (userId == -1L) {
                        val msg = ResUtils.getString(R.string.login_failed_network_retry)
                        Logger.error("LoginUtil", "No userId found in data %s", element)
                        return Pair(false, msg)
                    }
                    AppConfig.setUserInfoV2Json(obj.toString())
                    return Pair(true, "")
                }
            },
            "LoginUtil"
        )

        // The parser's localized message is never passed on, so every failure reports this default
        // text.
        var errorMsg = "Server not ready"
        var isSuccess = false
        if (result.isBusinessSuccess()) {
            val data = result.data
            if (data?.first == true) {
                // This is awaited so the merged profile is stored before the caller reads
                // AppConfig.getUserInfo().
                loadUserInfo(AppConfig.getUserId())
                isSuccess = true
                errorMsg = ""
            }
        }

        // stats, 统计用户
        val userId = AppConfig.getUserId()
        CyaStatsHelper.logEvent(
            "umengLogin",
            mutableMapOf<String, Any>("success" to (result.isBusinessSuccess() && userId != -1L), "userId" to userId),
            CyaStatsHelper.EventType.CUSTOM
        )

        Pair(isSuccess, errorMsg)
    }
}
