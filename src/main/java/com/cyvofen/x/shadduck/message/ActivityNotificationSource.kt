/*
 * Loads one page of activity notification messages for the logged-in user on a background
 * coroutine, then hands the total count and the parsed list to the paging callback on the main
 * thread. The request goes through HttpUtils.requestFromBCZ with an inline parser that reads total
 * and records from the response object. The parser stores total in a local variable, and the
 * callback later reads that variable. Records that fail to deserialize are logged and dropped, so
 * one bad record does not fail the whole page.
 */
package com.cyvofen.x.shadduck.message

import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.asIntOrNull
import com.cyvofen.x.shadduck.utils.asJsonArrayOrNull
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityNotificationSource(viewModel: MessageViewModel) : PagingSource<ActivityNotificationMessageItem>(viewModel = viewModel) {
    override fun load(currentPage: Int, pageSize: Int, cb: (Int, HttpResultWrapper<List<ActivityNotificationMessageItem>>) -> Unit) {
        // Runs in viewModelScope on Dispatchers.Default, so the load is cancelled when the view
        // model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val userId = LoginPersistence.getUserId()
            // Stays 0 when the response is not an object or has no integer total.
            var total = 0
            val param = RequestParam.getMessageDetail(userId, MessageType.ACTIVITY_NOTIFICATION.id, currentPage, pageSize)
            val messages = HttpUtils.requestFromBCZ(param, object : IParser<List<ActivityNotificationMessageItem>> {
                override fun parse(obj: JsonElement?): List<ActivityNotificationMessageItem> {
                    obj?.asJsonObjectOrNull()?.let { response ->
                        total = response["total"]?.asIntOrNull() ?: 0
                        val gson = Gson()
                        response["records"]?.asJsonArrayOrNull()?.let { array ->
                            return array.mapNotNull {
                                try {
                                    // Each record is deserialized whole. If it has a nested
                                    // payload object, optionText and optionTarget are then
                                    // overwritten from that payload, and a missing key there
                                    // becomes an empty string.
                                    gson.fromJson(it, ActivityNotificationMessageItem::class.java).also { item ->
                                        val payload = it.asJsonObjectOrNull()?.get("payload")?.asJsonObjectOrNull()
                                        if (payload != null) {
                                            item.optionText = payload["optionText"]?.asStringOrNull() ?: ""
                                            item.optionTarget = payload["optionTarget"]?.asStringOrNull() ?: ""
                                        }
                                    }
                                } catch (e: Exception) {
                                    LogHelper.w(TAG, "Invalid important hint message data $it", e)
                                    // Returning null lets mapNotNull drop this record and keep the
                                    // rest of the page.
                                    null
                                }
                            }
                        }
                    }
                    // Reached when the response is not an object, or when records is missing or is
                    // not an array.
                    return emptyList()
                }
            }, TAG)
            // Delivery happens on Main, and isActive skips the callback if the coroutine was
            // cancelled in the meantime.
            withContext(Dispatchers.Main) {
                if (isActive) {
                    cb(total, messages)
                }
            }
        }
    }

    companion object {
        const val TAG = "ActivityNotificationSource"
    }
}
