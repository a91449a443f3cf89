/*
 * Reads an app id from a JSON response, saves it in the shared config store, and returns true only
 * when the id is not empty.
 */
package app.task

import android.text.TextUtils
import com.google.gson.JsonElement
import app.http.JsonResponseParser
import com.cyvofen.x.shadduck.utils.asStringOrNull
import app.jump2.CommonConfigs
import com.cyvofen.shadduck.utils.Logger

class AppIdJsonCallback : JsonResponseParser<Any> {
    override fun parse(element: JsonElement?): Any {
        var appId = element?.asStringOrNull()
        if (appId == null) {
            appId = ""
        }

        // asStringOrNull giving null was turned into "" above, so null and empty ids both return
        // false and leave the stored id as it was.
        if (TextUtils.isEmpty(appId)) {
            Logger.warn(TAG, "No app id found %s", element)
            return false
        }

        CommonConfigs.store.putString("key_agora_id", appId)
        return true
    }

    companion object {
        private const val TAG = "RefreshAppIdTask"
    }
}
