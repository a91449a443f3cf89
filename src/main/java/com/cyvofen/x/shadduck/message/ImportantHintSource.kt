/*
 * Loads one page of important-hint messages for the logged-in user and hands it back through a
 * callback on the main thread. The request and parsing run on a background dispatcher inside the
 * view model's scope. The parser writes the server's total count into a local variable, which is
 * then passed to the callback together with the parsed result.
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

class ImportantHintSource(viewModel: MessageViewModel) : PagingSource<ImportantHintMessageItem>(viewModel = viewModel) {
    companion object {
        const val TAG = "ImportantHintSource"
    }

    override fun load(
        currentPage: Int,
        pageSize: Int,
        cb: (total: Int, data: HttpResultWrapper<List<ImportantHintMessageItem>>) -> Unit
    ) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val userId = LoginPersistence.getUserId()
            val messageDetail = RequestParam.getMessageDetail(userId, MessageType.IMPORTANT_HINT.id, currentPage, pageSize)
            // Written inside parse. It stays 0 if no body is parsed or no usable "total" field is
            // present.
            var size = 0
            val res = HttpUtils.requestFromBCZ(messageDetail, object : IParser<List<ImportantHintMessageItem>> {
                override fun parse(obj: JsonElement?): List<ImportantHintMessageItem> {
                    // A null or non-object body gives an empty list rather than failing.
                    return obj?.asJsonObjectOrNull()?.let { ret ->
                        size = ret.get("total")?.asIntOrNull() ?: 0
                        val gson = Gson()
                        ret.get("records")?.asJsonArrayOrNull()?.mapNotNull {
                            // Each record is converted separately, so one bad record is logged and
                            // dropped without losing the rest. For example, 3 records with 1
                            // malformed yield 2 items, while size still reports the server total.
                            try {
                                gson.fromJson(it, ImportantHintMessageItem::class.java).apply {
                                    // If a record has no payload object, optionText and
                                    // optionTarget keep whatever Gson produced.
                                    it.asJsonObjectOrNull()?.get("payload")?.asJsonObjectOrNull()?.let { payload ->
                                        this.optionText = payload.get("optionText")?.asStringOrNull() ?: ""
                                        this.optionTarget = payload.get("optionTarget")?.asStringOrNull() ?: ""
                                    }
                                }
                            } catch (e: Exception) {
                                LogHelper.w(TAG, "Invalid important hint message data $it", e)
                                null
                            }
                        }
                    } ?: listOf()
                }
            }, TAG)

            withContext(Dispatchers.Main) {
                // Skips the callback once the view model's scope has been cancelled.
                if (isActive) {
                    cb(size, res)
                }
            }
        }
    }

}
