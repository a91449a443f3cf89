/*
 * Sends analytics events through the shared Logger singleton, wrapping each event's parameters in
 * an envelope of user, device and app-version fields. logEvent picks a log topic from the
 * EventType, builds the envelope with buildParams and hands it to sendLog. When the logger's last
 * error code is 6, logEvent sends nothing. It calls refreshToken instead, which fetches new
 * log-store credentials over HTTP on the IO dispatcher and passes them to Logger.configure. Only
 * then does it re-run the same logEvent call on the main thread.
 */
package com.cyvofen.shadduck.utils

import android.content.pm.PackageManager

import app.http.ApiRequest
import app.http.HttpUtils

import com.cyvofen.x.shadduck.ShadduckApp

import com.google.gson.JsonParser

import app.jump2.AppVersionInfo
import app.jump2.DeviceInfo
import app.config.AppConfig
import com.cyvofen.x.shadduck.utils.DebugUtil
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.cyvofen.shadduck.utils.Logger as LogUtils

object CyaStatsHelper {
    fun logEvent(eventName: String, param: Map<String, Any>, eventType: EventType) {
        if (Logger.getInstance().lastErrorCode == 6) {
            // Refresh the log credentials first, then retry this event
            refreshToken {
                logEvent(eventName, param, eventType)
            }
            // Returns without sending. The event is sent only by the retried call, and that call
            // happens only if the refresh set every credential.
            return
        }
        LogUtils.debug("CyaStatsHelper ", "onRawEvent: " + eventName + "(" + param + ")")
        // CLICK and ORDER go to fixed topic names. CUSTOM falls to the else branch, which uses the
        // event name itself as the topic. Every branch passes eventName to buildParams, where it
        // becomes the envelope's act.
        when (eventType) {
            EventType.EXPOSURE -> Logger.getInstance().sendLog("", buildParams(param, eventName))
            EventType.CLICK -> Logger.getInstance().sendLog("click", buildParams(param, eventName))
            EventType.ORDER -> {
                Logger.getInstance().sendLog("order", buildParams(param, eventName))
                // The session's orderId is reset only after the order log has been sent.
                Logger.getInstance().session.orderId = null
            }
            else -> Logger.getInstance().sendLog(eventName, buildParams(param, eventName))
        }
    }

    enum class EventType {
        CLICK,
        EXPOSURE,
        ORDER,
        CUSTOM
    }

    /**
     * Returns a two-level map. The outer map holds uid, app key, device, platform, app version and
     * build, and act set to page. The caller's entries plus a source entry sit under value. For
     * example, param {"id" to 3} with page "home" gives act "home" and value {"id" to 3, "source"
     * to the channel}.
     */
    fun buildParams(param: Map<String, Any>, page: String): Map<String, Any> {
        // A copy, so the caller's map is left as it was.
        val params = HashMap(param)
        var source: String? = null
        try {
            // Reads the UMENG_CHANNEL meta-data entry from the app's own manifest. A
            // NameNotFoundException only logs the error and leaves source null.
            val ctx = ShadduckApp.instance!!
            val ai = ctx.packageManager?.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
            val bundle = ai?.metaData
            source = bundle?.getString("UMENG_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtils.error("ManifestUtil", "Failed to find app meta data", e)
        }
        // Overwrites any source key the caller passed. With source still null, the !! throws a
        // NullPointerException, so the channel entry must exist.
        params["source"] = source!!
        val data = mutableMapOf<String, Any>()
        data["uid"] = java.lang.String.valueOf(AppConfig.getUserId())
        data[""] = DeviceInfo.appKey
        data["device"] = DeviceInfo.device
        data["platform"] = DeviceInfo.platform
        data["app_version"] = AppVersionInfo.getVersionName()
        data["app_build"] = AppVersionInfo.getVersionCode()
        data["act"] = page
        data["value"] = params
        return data
    }

    /**
     * Launches in GlobalScope on the IO dispatcher, so the blocking execute call stays off the
     * caller's thread. The caller's only result is the callback.
     */
    fun refreshToken(callback: (() -> Unit)?) {
        GlobalScope.launch(Dispatchers.IO) {
            val (appKeyId, tokenSecret) = if (DebugUtil.isDebug()) {
                Pair("", "")
            } else {
                Pair("", "")
            }
            // ok becomes true only when all four credential fields are present. A non-success
            // response, null body, missing field or any exception leaves it false, and the
            // callback is skipped.
            var ok = false
            try {
                val httpClient = OkHttpClient.Builder().build()
                // The credentials and client id are formatted into the endpoint's query string,
                // and ApiRequest.build turns that into the final URL.
                val url: String = ApiRequest(HttpUtils.HttpMethod.GET, String.format("%s?appKeyId=%s&tokenSecret=%s&clientId=%s", "https://datap-sts.app.example:443/api/v1/group_logs/assume_role", appKeyId, tokenSecret, "kids"), null).build()

                val requestBuilder = Request.Builder()
                requestBuilder.url(url)
                val response: Response = httpClient.newCall(requestBuilder.build()).execute()
                if (response.isSuccessful) {
                    val resString = response.body?.string()
                    if (resString != null) {
                        val rootElem = JsonParser.parseString(resString)
                        // Expects a body shaped like {data: {logsStore, accessKeyId,
                        // accessKeySecret, securityToken}}. The OrNull helpers let a wrongly
                        // shaped body end the chain at null instead of throwing.
                        val dataElem = rootElem.asJsonObjectOrNull()?.get("data")
                        val data = dataElem?.asJsonObjectOrNull()
                        if (data != null) {
                            val endpoint = data["logsStore"]?.asStringOrNull()
                            val accessId = data["accessKeyId"]?.asStringOrNull()
                            val accessSec = data["accessKeySecret"]?.asStringOrNull()
                            val token = data["securityToken"]?.asStringOrNull()
                            if (endpoint != null && accessId != null && accessSec != null && token != null) {
                                // The endpoint and all three credential parts are passed together,
                                // so configure is never called with a partial set.
                                Logger.getInstance().configure(endpoint, accessId, accessSec, token)
                                ok = true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Network errors and JSON parse failures both end here, with ok still false.
                LogUtils.error("CyaStatsHelper ", "Error refreshing log token", e)
            }

            if (ok && callback != null) {
                // The callback is switched to the main thread. For logEvent's retry, this means
                // the re-sent event runs on Main, not IO.
                withContext(Dispatchers.Main) { callback() }
            }

        }
    }
}
