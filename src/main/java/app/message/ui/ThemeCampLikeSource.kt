/*
 * Loads one page of camp notification messages on the IO dispatcher inside the view model's scope.
 * The JSON "records" become CampMessageItem rows, and fields from each record's nested "payload"
 * object are copied onto them. The server's "total" is captured while parsing, and both values are
 * handed to the callback on the main thread. This matches the callback shape that
 * RecordLoadHandler consumes.
 */
package app.message.ui

import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asIntOrNull
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asLongOrNull
import app.pay.util.asStringOrNull
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.message.MessageType
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * msgType.id selects which notification category the request asks for; it defaults to THEME_CAMP.
 */
class ThemeCampLikeSource(viewModel: MessageViewModel, private val msgType: MessageType = MessageType.THEME_CAMP) :
    RecordPagingSource<CampMessageItem>(loader = viewModel) {
    override fun load(
        start: Int,
        count: Int,
        callback: (total: Int, value: HttpResultWrapper<List<CampMessageItem>>) -> Unit
    ) {
        loader.viewModelScope.launch(Dispatchers.IO) {
            val userId = AppConfig.getUserId()
            // Set only as a side effect of parse. It stays 0 if the root is not a JSON object or
            // parsing never runs.
            var total = 0

            val value = HttpUtils.executeRequest(
                ApiRequest.activityNotificationList(
                    userId,
                    msgType.id,
                    start,
                    count,
                ),
                object : JsonResponseParser<List<CampMessageItem>> {
                    override fun parse(root: JsonElement?): List<CampMessageItem> {
                        // A missing or non-object root yields an empty list rather than null.
                        val parsedList = root?.asJsonObjectOrNull()?.let { json ->
                            total = json["total"]?.asIntOrNull() ?: 0

                            val gson = Gson()
                            // mapNotNull drops any record whose mapping threw, so one bad record
                            // does not fail the whole page.
                            json["records"]?.asJsonArrayOrNull()?.mapNotNull {
                                try {
                                    gson.fromJson(it, CampMessageItem::class.java).apply {
                                        // Payload values overwrite whatever Gson set. Missing keys
                                        // become an empty string, or -1 for the numeric fields.
                                        it.asJsonObjectOrNull()?.get("payload")?.asJsonObjectOrNull()?.let { payload ->
                                            this.target = payload["target"]?.asStringOrNull().orEmpty()
                                            this.nickname = payload["nickname"]?.asStringOrNull().orEmpty()
                                            this.fileLink = payload["fileLink"]?.asStringOrNull().orEmpty()
                                            this.fromUserId = payload["fromUserId"]?.asLongOrNull() ?: -1L
                                            this.fromUserAvatar = payload["fromUserAvatar"]?.asStringOrNull() ?: ""
                                            this.interactType = payload["interactType"]?.asIntOrNull() ?: -1
                                            this.contentType = payload["contentType"]?.asStringOrNull() ?: ""
                                        }
                                    }
                                } catch (e: Exception) {
                                    // The record is logged and skipped by returning null.
                                    Logger.error("GrowthRecordSource", "Invalid important hint message data $it", e)
                                    null
                                }
                            }
                        }

                        return parsedList ?: emptyList<CampMessageItem>()
                    }

                },
                "ActivityNotificationSource"
            )

            // 回到主线程回调结果
            withContext(Dispatchers.Main) {
                // Skips the callback if the coroutine was cancelled, for example when the view
                // model scope ends, so results are not delivered to a cleared owner.
                if (isActive) {
                    callback(total, value)
                }
            }
        }
    }

}
