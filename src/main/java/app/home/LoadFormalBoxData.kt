/*
 * Requests all box contents for the current user and posts the result to BoxViewModel.sparseResult
 * with postValue. FormalBoxParser turns the JSON array into a SparseArray keyed by monthAge. For
 * each element, Gson first maps the top-level fields onto a BoxItem. The parser then walks
 * details[0].detail.descriptions to set type, desc, fileUrl and cover.
 */
package app.home

import android.util.SparseArray
import app.config.AppConfig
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

internal class LoadFormalBoxData(private val viewModel: BoxViewModel) {
   fun load() {
        val userId = AppConfig.getUserId();
        val url = String.format("%s%s?userId=%s", ApiConfig.baseUrl, "/api/yzy/box/boxContent/all", userId)
        val result =
            HttpUtils.executeRequest(ApiRequest(HttpUtils.HttpMethod.GET, url, null), FormalBoxParser(), "CommonSharedViewModel")
        // Whatever executeRequest returns for this parser is posted unchanged.
        viewModel.sparseResult.postValue(result)
    }

    class FormalBoxParser: JsonResponseParser<SparseArray<BoxItem>> {

        /**
         * Returns an empty array when root is null or is not a JSON array. Because exceptions are
         * caught after the loop has started, entries put before a failure stay in the returned
         * array.
         */
        override fun parse(root: JsonElement?): SparseArray<BoxItem> {
            val sparseArray = SparseArray<BoxItem>()
            val gson = Gson()
            try {
                if (root != null) {
                    val data = root.asJsonArrayOrNull()
                    if (data != null) {
                        val count = data.size()
                        if(count>0)
                        for (i in 0 until count) {
                            // Gson fills the top-level fields; the derived fields keep their
                            // Gson-read values until a matching description entry replaces them.
                            val boxItem = gson.fromJson(data[i], BoxItem::class.java)
                            var defaultValue = 1
                            var defaultUrl = ""
                            var descRes = ""
                            var coverRes = ""
                            // Elements that are not objects skip the details walk and are stored
                            // with their Gson values only.
                            val obj = data[i].asJsonObjectOrNull()
                            if (obj != null) {

                                val details = obj["details"]
                                val detailsArr = if (details != null) details.asJsonArrayOrNull() else null
                                if (detailsArr != null && detailsArr.size() > 0) {
                                    // Only the first details entry is read; any others are
                                    // ignored.
                                    val detailObj = detailsArr[0]?.let { it.asJsonObjectOrNull() }
                                    val detailNode = if (detailObj != null)detailObj["detail"] else null
                                    val detail = if (detailNode != null) detailNode.asJsonObjectOrNull() else null
                                    if (detail != null) {
                                        val descriptions = detail["descriptions"]
                                        val itemArray = if (descriptions != null) descriptions.asJsonArrayOrNull() else null
                                       if (itemArray != null) {
                                            val count = itemArray.size()
                                            // type becomes 1 as soon as a descriptions array
                                            // exists, even an empty one, and stays 1 unless a type
                                            // 2 or 3 entry follows.
                                            boxItem.type = 1
                                            if (count > 0) {
                                                for (j in 0 until count) {
                                                    val desc = itemArray[j].asJsonObjectOrNull()
                                                    if(desc!=null) {
                                                        val type = desc["type"]
                                                        // A missing or non-integer type is treated as 1,
                                                        // that is, text content.
                                                        defaultValue = if (type != null) type.asIntOrNull() ?: 1 else 1
                                                        // Entries are applied in order, and later ones
                                                        // overwrite earlier ones. For example,
                                                        // [{type:3,fileUrl:a,cover:b},{type:2,fileUrl:c}]
                                                        // ends with type 2, fileUrl c and cover c. Type
                                                        // values outside 1 to 3 change nothing.
                                                        when (defaultValue) {
                                                            1 -> {
                                                                val c = desc["content"]
                                                                descRes = if (c != null) c.asStringOrNull() ?: "" else ""
                                                                boxItem.desc = descRes
                                                            }
                                                            2, 3 -> {
                                                                boxItem.type = defaultValue
                                                                val f = desc["fileUrl"]
                                                                defaultUrl = if (f != null) f.asStringOrNull() ?: "" else ""
                                                                boxItem.fileUrl = defaultUrl
                                                                // Type 3 takes its cover from its own cover key;
                                                                // type 2 reuses fileUrl as the cover.
                                                                coverRes = if (defaultValue == 3) {
                                                                    val c = desc["cover"]
                                                                    if (c != null) c.asStringOrNull() ?: "" else ""
                                                                } else {
                                                                    defaultUrl
                                                                }
                                                                boxItem.cover = coverRes
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                            // If two elements share a monthAge, the later one replaces the earlier
                            // in the array.
                            sparseArray.put(boxItem.monthAge, boxItem)
                        }
                    }
                    return sparseArray
                }
            }catch(e: java.lang.Exception) {
                // Errors are logged rather than rethrown, so callers always receive an array,
                // possibly partial or empty.
                Logger.error("CommonSharedViewModel", "Error getting box data", e)
            }
            return sparseArray
        }

    }

}
