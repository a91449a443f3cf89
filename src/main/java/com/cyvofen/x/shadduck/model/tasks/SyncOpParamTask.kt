/*
 * Runs as a Runnable that sends the sync-op-param request through HttpUtils.requestFromBCZ, with a
 * parser that reads the response root as a string and saves it with CommonConfigs.putOpParam. The
 * parser always returns null, so callers get no parsed value.
 */
package com.cyvofen.x.shadduck.model.tasks

import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.CommonConfigs
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.JsonElement

class SyncOpParamTask : Runnable {
    companion object {
        private const val TAG = "SyncOpParamTask "
    }

    override fun run() {
        val actionArgument = RequestParam.syncOpParam()
        HttpUtils.requestFromBCZ(actionArgument, object : IParser<Any?> {
            override fun parse(root: JsonElement?): Any? {
                // A null root, or a null result from asStringOrNull, returns early and nothing is
                // saved.
                val value: String = root?.let { asStringOrNull(it) } ?: return null
                LogHelper.d(TAG, "Server OpParam: $value")
                CommonConfigs.putOpParam(value)
                return null
            }
        }, TAG)
    }
}
