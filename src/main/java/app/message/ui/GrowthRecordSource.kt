/*
 * Loads one page of growth-record messages for the message view model's pager. load starts a
 * coroutine in the view model's scope and requests the current user's records of the growth-record
 * message type for the given page and size. An inline parser stores the server's total count in a
 * shared box and turns each record into a GrowthRecordMessageItem, copying its payload fields onto
 * it. The total and the wrapped result are then passed to the callback on the main thread, but
 * only if the coroutine is still active.
 */
package app.message.ui

import androidx.lifecycle.viewModelScope
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asIntOrNull
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import app.pay.util.asStringOrNull
import app.config.AppConfig
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.message.MessageType
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GrowthRecordSource(
    viewModel: MessageViewModel)
    : RecordPagingSource<GrowthRecordMessageItem>(loader = viewModel) {

    override fun load(page: Int, size: Int, callback: (Int, HttpResultWrapper<List<GrowthRecordMessageItem>>) -> Unit) {
        // Dispatchers.Default keeps the request and the JSON parsing off the main thread, and
        // viewModelScope ties the work to the view model's lifetime.
        loader.viewModelScope.launch(Dispatchers.Default) {
            val userId = AppConfig.getUserId()
            // The parser lambda writes the total into this mutable box, and the callback reads it
            // after executeRequest returns; it stays 0 if parsing never reaches the total.
            val totalElements = Ref.IntRef()
            val result: HttpResultWrapper<List<GrowthRecordMessageItem>> = HttpUtils.executeRequest(
                request = ApiRequest.create(userId, MessageType.GROWTH_RECORD.id, page, size),
                parser = object : JsonResponseParser<List<GrowthRecordMessageItem>> {
                    override fun parse(responseJson: JsonElement?): List<GrowthRecordMessageItem> {
                        // A null or non-object response yields an empty page with a total of 0.
                        responseJson ?: return emptyList()
                        val response = responseJson.asJsonObjectOrNull() ?: return emptyList()
                        totalElements.element = response["total"]?.asIntOrNull() ?: 0
                        val gson = Gson()
                        // A missing or non-array "records" field yields an empty list, and
                        // mapNotNull drops any record whose conversion threw. For example,
                        // {"total":42,"records":[a,b]} where b fails gives one item and a total of
                        // 42.
                        return response["records"]?.asJsonArrayOrNull()?.mapNotNull { recordJson ->
                            try {
                                val convertedStoryItem = gson.fromJson(recordJson, GrowthRecordMessageItem::class.java)
                                // A record without a payload object is kept with only the fields
                                // Gson mapped directly.
                                val recordObj = recordJson.asJsonObjectOrNull() ?: return@mapNotNull convertedStoryItem
                                val payload = recordObj["payload"]?.asJsonObjectOrNull() ?: return@mapNotNull convertedStoryItem
                                // Missing or invalid payload fields fall back to -1 / ""
                                convertedStoryItem.footprintId = payload["footprintId"]?.asLongOrNull() ?: -1
                                convertedStoryItem.fileName = payload["fileName"]?.asStringOrNull() ?: ""
                                convertedStoryItem.fromUserId = payload["fromUserId"]?.asLongOrNull() ?: -1
                                convertedStoryItem.fromUserAvatar = payload["fromUserAvatar"]?.asStringOrNull() ?: ""
                                convertedStoryItem.roleName = payload["roleName"]?.asStringOrNull() ?: ""
                                convertedStoryItem.babyId = payload["babyId"]?.asLongOrNull() ?: -1
                                convertedStoryItem.babyName = payload["babyName"]?.asStringOrNull() ?: ""
                                convertedStoryItem.interactType = payload["interactType"]?.asIntOrNull() ?: -1
                                convertedStoryItem.contentType = payload["contentType"]?.asStringOrNull() ?: ""
                                convertedStoryItem
                            } catch (e: Exception) {
                                Logger.error("GrowthRecordSource", "Invalid important hint message data $recordJson", e)
                                null
                            }
                        }?: emptyList()
                    }
                },
                caller = "ActivityNotificationSource"
            )
            // Switching to Main makes the callback run on the UI thread, and the isActive check
            // skips it once the scope is cancelled.
            withContext(Dispatchers.Main) {
                if (isActive) {
                    callback(totalElements.element, result)
                }
            }
        }
    }

}
