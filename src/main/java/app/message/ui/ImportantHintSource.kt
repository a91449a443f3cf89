/*
 * Loads one page of important-hint messages for the current user from the HTTP API and hands the
 * total row count and the parsed rows back through loadComplete on the main thread. The request
 * and the parsing run in the view model's scope on Dispatchers.Default. Gson maps each record, and
 * its payload's optionText and optionTarget are then copied onto the item.
 */
package app.message.ui

import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.message.MessageType
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement
import app.pay.util.asIntOrNull
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asStringOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config.AppConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser

class ImportantHintSource(
    loader: MessageViewModel
) : RecordPagingSource<ImportantHintMessageItem>(
    loader = loader
) {

    override fun load(offset: Int, limit: Int, loadComplete: (Int, HttpResultWrapper<List<ImportantHintMessageItem>>) -> Unit) {
        loader.viewModelScope.launch(Dispatchers.Default) {
            val userId = AppConfig.getUserId()
            // The parser writes this value as a side effect, and it is read once executeRequest
            // returns; it stays 0 when the response has no total.
            var total = 0
            val result = HttpUtils.executeRequest(
                ApiRequest.create(userId, MessageType.IMPORTANT_HINT.id, offset, limit),
                object: JsonResponseParser<List<ImportantHintMessageItem>> {
                    override fun parse(data: JsonElement?): List<ImportantHintMessageItem> {
                        // A response whose data is not an object gives an empty list and leaves
                        // total at 0.
                        return data?.asJsonObjectOrNull()?.let {
                            total = it["total"]?.asIntOrNull() ?: 0
                            val gson = Gson()
                            it["records"]?.asJsonArrayOrNull()?.mapNotNull { e ->
                                try {
                                    val item = gson.fromJson(e, ImportantHintMessageItem::class.java)
                                    // Payload fields are read by hand: a missing field becomes an
                                    // empty string, and a missing payload leaves whatever Gson
                                    // set.
                                    e.asJsonObjectOrNull()?.let { obj ->
                                        obj["payload"]?.asJsonObjectOrNull()?.let { payload ->
                                            item.optionText = payload["optionText"]?.asStringOrNull() ?: ""
                                            item.optionTarget = payload["optionTarget"]?.asStringOrNull() ?: ""
                                        }
                                    }
                                    item
                                } catch (ex: Exception) {
                                    Logger.error("ImportantHintSource", "Invalid important hint message data $e", ex)
                                    // A record that fails to map is logged and dropped by
                                    // mapNotNull, so one bad record does not empty the page.
                                    null
                                }
                            }
                        } ?: emptyList()
                    }
                },
                "ImportantHintSource"
            )
            withContext(Dispatchers.Main) {
                // If the view model's scope was cancelled in the meantime, loadComplete is
                // skipped.
                if (isActive) {
                    loadComplete(total, result)
                }
            }
        }
    }
}
