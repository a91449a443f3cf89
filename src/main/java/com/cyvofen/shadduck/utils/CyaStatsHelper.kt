package com.cyvofen.shadduck.utils

import android.content.pm.PackageManager

import app.http.ApiRequest
import app.http.HttpUtils

import com.cyvofen.x.shadduck.ShadduckApp

import com.google.gson.JsonParser

import app.jump2.AppVersionInfo
import common.DeviceInfo
import common.EnvUtils

import config.AppConfig

import json.asJsonObjectOrNull
import json.asStringOrNull

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger

import net.HttpClient
import net.HttpRequest
import net.HttpResponse

object CyaStatsHelper {
    fun logEvent(name: String, param: MutableMap<String, Any>, type: EventType) {
        if (Logger.getInstance().lastErrorCode == 6) {
            // Refresh the log credentials first, then retry this event
            refreshToken {
                logEvent(name, param, type)
            }
            return
        }
        LogUtils.d("CyaStatsHelper ", "onRawEvent: " + name + "(" + param + ")")
        when (type) {
            EventType.EXPOSURE -> Logger.getInstance().sendLog("", buildParams(param, name))
            EventType.CLICK -> Logger.getInstance().sendLog("click", buildParams(param, name))
            EventType.ORDER -> {
                Logger.getInstance().sendLog("order", buildParams(param, name))
                Logger.getInstance().session.orderId = null
            }
            else -> Logger.getInstance().sendLog(name, buildParams(param, name))
        }
    }

    enum class EventType {
        CLICK,
        EXPOSURE,
        ORDER,
        CUSTOM
    }

    fun buildParams(params: MutableMap<String, Any>, page: String): Map<String, Any> {
        var source: String? = null
        try {
            val ctx = ShadduckApp.instance
            val ai = ctx.packageManager?.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
            val bundle = ai?.metaData
            source = bundle?.getString("UMENG_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtils.e("ManifestUtil", "Failed to find app meta data", e)
        }
        params["source"] = source!!
        val data = mutableMapOf<String, Any>()
        data["uid"] = java.lang.String.valueOf(AppConfig.getUid())
        data[""] = DeviceInfo.appKey
        data["device"] = DeviceInfo.device
        data["platform"] = DeviceInfo.platform
        data["app_version"] = AppVersionInfo.getVersionName()
        data["app_build"] = AppVersionInfo.getVersionCode()
        data["act"] = page
        data["value"] = params
        return data
    }

    fun refreshToken(callback: (() -> Unit)?) {
        GlobalScope.launch(Dispatchers.IO) {
            val (appKeyId, tokenSecret) = if (EnvUtils.isDebug()) {
                Pair("", "")
            } else {
                Pair("", "")
            }
            var ok = false
            try {
                val httpClient = HttpClient(HttpClient.Builder())
                val url: String = ApiRequest(HttpUtils.HttpMethod.GET, String.format("%s?appKeyId=%s&tokenSecret=%s&clientId=%s", "https://datap-sts.app.example:443/api/v1/group_logs/assume_role", appKeyId, tokenSecret, "kids"), null).build()

                val requestBuilder = HttpRequest.Builder()
                requestBuilder.url(url)
                val response: HttpResponse = httpClient.execute(requestBuilder.build()).execute()
                if (response.isSuccessful) {
                    val resString = response.body?.string()
                    if (resString != null) {
                        val rootElem = JsonParser.parseString(resString)
                        val dataElem = asJsonObjectOrNull(rootElem)?.get("data")
                        val data = dataElem?.let { asJsonObjectOrNull(it) }
                        if (data != null) {
                            val endpoint = data["logsStore"]?.let { asStringOrNull(it) }
                            val accessId = data["accessKeyId"]?.let { asStringOrNull(it) }
                            val accessSec = data["accessKeySecret"]?.let { asStringOrNull(it) }
                            val token = data["securityToken"]?.let { asStringOrNull(it) }
                            if (endpoint != null && accessId != null && accessSec != null && token != null) {
                                Logger.getInstance().configure(endpoint, accessId, accessSec, token)
                                ok = true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("CyaStatsHelper ", "Error refreshing log token", e)
            }

            if (ok && callback != null) {
                withContext(Dispatchers.Main) { callback() }
            }

        }
    }
}
