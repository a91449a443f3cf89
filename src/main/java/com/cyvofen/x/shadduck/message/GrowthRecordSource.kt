/*
 * Loads one page of growth-record messages for the paging layer. On a background coroutine in the
 * view model's scope, it builds a message-detail request for the logged-in user and lets an inline
 * parser turn the JSON reply into items. It then hands the total count and the wrapped result to
 * the callback on the main thread. The parser writes the total into a local that the callback
 * later reads, and each item combines Gson mapping with manual reads of a nested payload object.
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
import com.cyvofen.x.shadduck.utils.asLongOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GrowthRecordSource(viewModel: MessageViewModel) :
    PagingSource<GrowthRecordMessageItem>(viewModel = viewModel) {
    override fun load(
        currentPage: Int,
        pageSize: Int,
        cb: (Int, HttpResultWrapper<List<GrowthRecordMessageItem>>) -> Unit
    ) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            // Stays 0 unless the parser finds a JSON object, so the callback gets 0 as the total
            // when it does not.
            var size = 0
            val userId = LoginPersistence.getUserId()
            val messageParam: RequestParam<List<GrowthRecordMessageItem>> = RequestParam.getMessageDetail(
                userId, MessageType.GROWTH_RECORD.id,
                currentPage, pageSize
            )
            val res: HttpResultWrapper<List<GrowthRecordMessageItem>> =
                HttpUtils.requestFromBCZ(messageParam, object : IParser<List<GrowthRecordMessageItem>> {
                    override fun parse(obj: JsonElement?): List<GrowthRecordMessageItem>? {
                        val jo = obj?.asJsonObjectOrNull()
                        if (jo != null) {
                            size = jo.get("total")?.asIntOrNull() ?: 0
                            val gson = Gson();


                            // A missing or non-array records field yields an empty list rather
                            // than null.
                            return jo.get("records")?.asJsonArrayOrNull()?.let {
                                it.mapNotNull { ele ->
                                    try {

                                        // Gson fills the top-level fields first, and the payload
                                        // values below then overwrite their properties; when
                                        // payload is absent, the Gson values stay.
                                        val bean = gson.fromJson(ele, GrowthRecordMessageItem::class.java)

                                        val payloadObj = ele.asJsonObjectOrNull()?.get("payload")?.asJsonObjectOrNull()
                                        payloadObj?.let {
                                            // Absent or mistyped payload fields fall back to -1
                                            // for numbers and an empty string for text.
                                            bean.footprintId = it.get("footprintId")?.asLongOrNull() ?: -1
                                            bean.fileName = it.get("fileName")?.asStringOrNull() ?: ""
                                            bean.fromUserId = it.get("fromUserId")?.asLongOrNull() ?: -1
                                            bean.fromUserAvatar =  it.get("fromUserAvatar")?.asStringOrNull() ?: ""
                                            bean.roleName =  it.get("roleName")?.asStringOrNull() ?: ""
                                            bean.babyId = it.get("babyId")?.asLongOrNull() ?: -1
                                            bean.babyName = it.get("babyName")?.asStringOrNull() ?: ""
                                            bean.interactType = it.get("interactType")?.asIntOrNull() ?: -1
                                            bean.contentType = it.get("contentType")?.asStringOrNull() ?: ""
                                        }


                                       return@mapNotNull bean
                                    } catch (e: Exception) {
                                        // A record that throws is logged and mapped to null, which
                                        // mapNotNull drops; with total 42 and three records where
                                        // one fails, the callback gets 42 and two items.
                                        LogHelper.w(
                                            TAG, "Invalid important hint message data $ele", e
                                        )
                                    }
                                    null
                                }
                            } ?: emptyList()

                        }
                        return emptyList()
                    }
                }, "ActivityNotificationSource")

            withContext(Dispatchers.Main) {
                // Skips the callback when the coroutine was cancelled, such as after the view
                // model's scope is cleared.
                if (isActive) {
                    cb(size, res)
                }
            }

        }
    }

    companion object {
        const val TAG = "GrowthRecordSource"
    }
}
