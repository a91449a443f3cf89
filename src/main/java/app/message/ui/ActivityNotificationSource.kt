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
 * Pages activity-notification records, using the view model as loader so each request runs in its
 * scope.
 */
class ActivityNotificationSource(viewModel: MessageViewModel) : RecordPagingSource<ActivityNotificationMessageItem>(loader = viewModel){
    override fun load(
        page: Int,
        pageSize: Int,
        callback: (Int, HttpResultWrapper<List<ActivityNotificationMessageItem>>) -> Unit
    ) {
        // Runs on Default to keep the request and JSON parsing off the main thread; clearing the
        // view model cancels it.
        loader.viewModelScope.launch(Dispatchers.Default) {
            val userId = AppConfig.getUserId()
            // The parser sets this and it is read once executeRequest returns; it stays 0 when
            // data is missing or not an object.
            var total = 0
            val response =
                HttpUtils.executeRequest(
                    ApiRequest.buildRequest(
                        userId,
                        MessageType.ACTIVITY_NOTIFICATION.id,
                        page,
                        pageSize
                    ),
                    object : JsonResponseParser<List<ActivityNotificationMessageItem>> {
                        override fun parse(data: JsonElement?): List<ActivityNotificationMessageItem> {
                            data?.asJsonObjectOrNull()?.run {
                                // A missing or non-integer total counts as 0.
                                total = get(PAGE_TOTAL)?.asIntOrNull() ?: 0
                                val innerList = mutableListOf<ActivityNotificationMessageItem>()
                                get(PAGE_LIST)?.asJsonArrayOrNull()?.run {
                                    val gson = Gson()
                                    forEach { element ->
                                        val message = try {
                                            // Each record is parsed on its own, so a malformed one
                                            // is logged and dropped while the rest are kept.
                                            gson.fromJson(
                                                element,
                                                ActivityNotificationMessageItem::class.java
                                            ).apply {
                                                // optionText and optionTarget come from the nested
                                                // payload object; missing values become empty
                                                // strings.
                                                element.asJsonObjectOrNull()?.run {
                                                    get(PAYLOAD)?.run {
                                                        asJsonObjectOrNull()?.run {
                                                            optionText = get(OPTION_TEXT)?.asStringOrNull().orEmpty()
                                                            optionTarget = get(OPTION_TARGET)?.asStringOrNull().orEmpty()
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (e: Exception) {
                                            Logger.error(
                                                TAG,
                                                "Invalid important hint message data $element",
                                                e
                                            )
                                            null
                                        }
                                        message?.let { m ->
                                            innerList.add(m)
                                        }
                                    }
                                }
                                // If records is absent or not an array, the result is empty but
                                // the total read above is kept.
                                return innerList
                            }
                            return emptyList<ActivityNotificationMessageItem>()
                        }
                    },
                    TAG
                )
            // The callback runs on the main thread and is skipped if the coroutine was cancelled
            // during the request.
            withContext(Dispatchers.Main){
                if (isActive) {
                    callback(total, response)
                }
            }

        }
    }

    companion object {
        private const val TAG = "ActivityNotificationSource"
        private const val PAGE_LIST = "records"
        private const val PAGE_TOTAL = "total"
        private const val PAYLOAD = "payload"
        private const val OPTION_TEXT = "optionText"
        private const val OPTION_TARGET = "optionTarget"
    }
}
