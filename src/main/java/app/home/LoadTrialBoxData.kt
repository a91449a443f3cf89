/*
 * Requests the single box for one teach module id and posts the parsed result to
 * BoxViewModel.cardResult with postValue. TrialBoxParser reads one JSON object instead of an
 * array. Gson maps the top-level fields, and the parser then applies the same
 * details[0].detail.descriptions walk as the formal parser to set type, desc, fileUrl and cover.
 * Unlike the formal parser, it yields null whenever parsing throws.
 */
package app.home

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asIntOrNull
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asStringOrNull
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement

internal class LoadTrialBoxData(private val teachModuleId:Int,private val viewModel: BoxViewModel) {
   fun load() {
        // teachModuleId is the only query parameter; no user id is sent for this request.
        val url = String.format("%s%s?teachModuleId=%s", ApiConfig.baseUrl, "/api/yzy/box/boxContent/queryByTeachModuleId",teachModuleId)
        val result =
            HttpUtils.executeRequest(ApiRequest(HttpUtils.HttpMethod.GET, url, null), TrialBoxParser(), "BoxViewModel")
        viewModel.cardResult.postValue(result)
    }

    class TrialBoxParser: JsonResponseParser<BoxItem?> {

        /**
         * When the root is null, Gson returns null and the walk is skipped, so null is returned
         * without an exception.
         */
        override fun parse(notNull: JsonElement?): BoxItem? {
            val gson = Gson()
            try {
                val boxItem = gson.fromJson(notNull, BoxItem::class.java)
                if (notNull != null) {
                    val obj = notNull.asJsonObjectOrNull()
                    if (obj != null) {
                        val details = obj.get("details")
                        val detailsArr = if (details != null) details.asJsonArrayOrNull() else null
                        // Only the first entry of details is used, as in the formal parser.
                        if (detailsArr != null && detailsArr.size() > 0) {
                            val detailObj = detailsArr[0]?.let { it.asJsonObjectOrNull() }
                            val detailNode = if (detailObj != null)detailObj["detail"] else null
                            val detail = if (detailNode != null) detailNode.asJsonObjectOrNull() else null
                            if (detail != null) {
                                val descriptions = detail.get("descriptions")
                                val descArray = if (descriptions != null) descriptions.asJsonArrayOrNull() else null
                                if (descArray != null) {
                                    val count = descArray.size()
                                    // The type defaults to 1 once descriptions exists, even if the
                                    // array is empty.
                                    boxItem.type = 1
                                    if (count > 0) {
                                        for (j in 0 until count) {
                                            val desc = descArray[j].asJsonObjectOrNull()
                                            if(desc!=null) {
                                                val type = desc["type"]
                                                // A missing or non-integer type counts as 1.
                                                val typeRes = if (type != null) type.asIntOrNull() ?: 1 else 1
                                                // Entries overwrite one another in order. For
                                                // example, a type 1 entry followed by a type 2 entry
                                                // sets desc from the first and type, fileUrl and
                                                // cover from the second. Types other than 1, 2 or 3
                                                // are ignored.
                                                when (typeRes) {
                                                    1 -> {
                                                        val content = desc["content"]
                                                        val descRes: String = if (content != null) content.asStringOrNull() ?: "" else ""
                                                        boxItem.desc = descRes
                                                    }
                                                    2, 3 -> {
                                                        boxItem.type = typeRes
                                                        val fileUrl = desc["fileUrl"]
                                                        val defaultUrl: String = if (fileUrl != null) fileUrl.asStringOrNull() ?: "" else ""
                                                        boxItem.fileUrl = defaultUrl
                                                        // For type 3 the cover comes from its own key; for
                                                        // type 2 it is the fileUrl.
                                                        if (typeRes == 3) {
                                                            val cover = desc["cover"]
                                                            val coverRes: String = if (cover != null) cover.asStringOrNull() ?: "" else ""
                                                            boxItem.cover = coverRes
                                                        } else {
                                                            boxItem.cover = defaultUrl
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                return boxItem
            }catch(e: Exception) {
                // Any exception, including a Gson mismatch on the root, is logged and turned into
                // null, so no partial item is returned.
                Logger.error("BoxViewModel", "Failed to get box data by teach module", e)
                return null
            }
        }

    }

}
