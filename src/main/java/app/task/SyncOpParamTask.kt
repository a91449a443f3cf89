/*
 * Fetches the native_app_config value from the config endpoint and caches it as the op param
 * string in the shared config store. The task keeps no result of its own, because the callback
 * always returns null.
 */
package app.task

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import com.cyvofen.x.shadduck.utils.asStringOrNull
import app.jump2.CommonConfigs
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.JsonElement

class SyncOpParamTask : Runnable {
    override fun run() {
        val r = ApiRequest(
            HttpUtils.HttpMethod.GET,
            String.format(
                "%s%s?key=%s", ApiConfig.baseUrl, "/api/yzy/tool/config/get",
                "native_app_config"
            ), null
        )

        HttpUtils.executeRequest(r, SyncOpParamCallback(), "SyncOpParamTask ")
    }

    /**
     * Writes key_op_param only when the element is non-null and yields a string. Any other
     * response keeps the last synced value.
     */
    class SyncOpParamCallback : JsonResponseParser<Any?> {
        override fun parse(element: JsonElement?): Any? {
            if (element != null) {
                val paramStr = element.asStringOrNull()
                if (paramStr != null) {
                    Logger.info(TAG, "Server OpParam: $paramStr")
                    CommonConfigs.store.putString("key_op_param", paramStr)
                }
            }
            return null
        }
    }

    companion object {
        private const val TAG = "SyncOpParamTask "
    }
}
