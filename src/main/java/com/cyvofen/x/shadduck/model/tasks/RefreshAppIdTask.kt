/*
 * Fetches the Agora app id in the background, stores a non-empty one through
 * CommonConfigs.putAgoraId, and reports the outcome to a RefreshCallback in onPostExecute.
 */
package com.cyvofen.x.shadduck.model.tasks

import android.text.TextUtils
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import app.jump2.CommonConfigs
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.JsonElement

class RefreshAppIdTask(private val callback: RefreshCallback) : BaseAsyncTask<Void, Void, Boolean>() {

    private val TAG = "RefreshAppIdTask"

    interface RefreshCallback {
        fun onSucceed()
        fun onFailed()
    }

    override fun doInBackground(vararg objects: Void): Boolean {
        val request = RequestParam.getAgoraAppId()
        val appIdWrapper = HttpUtils.requestFromBCZ(request, object : IParser<Any?> {
            // An absent, non-string or empty value stores nothing and returns false; a present one
            // is stored and returns true.
            override fun parse(obj: JsonElement?): Any? {
                val appId = obj?.asStringOrNull() ?: ""
                if (TextUtils.isEmpty(appId)) {
                    LogHelper.w(TAG, "No app id found %s", obj)
                    return false
                }
                CommonConfigs.putAgoraId(appId)
                return true
            }
        }, "RefreshAppIdTask")

        // The callback follows the wrapper's isSuccessful alone; the parser's true or false is not
        // read here.
        return appIdWrapper.isSuccessful
    }

    override fun onPostExecute(aBoolean: Boolean) {
        super.onPostExecute(aBoolean)
        if (aBoolean) {
            callback.onSucceed()
        } else {
            callback.onFailed()
        }
    }
}
