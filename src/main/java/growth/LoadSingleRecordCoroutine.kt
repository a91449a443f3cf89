/*
 * Fetches one growth record by id with a GET request and parses the JSON body into a GrowthRecord.
 * The wrapped result is then delivered to the callback on the main thread.
 */
package growth

import com.google.gson.Gson
import com.google.gson.JsonElement
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonObjectOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 加载单个记录的协程实现
 */
class LoadSingleRecordCoroutine(
    private val recordId: Long,
    private val babyId: Long,
    private val callback: (HttpResultWrapper<GrowthRecord?>) -> Unit
) {
    suspend fun load() {
        val httpResult = HttpUtils.executeRequest(
            ApiRequest(
                HttpUtils.HttpMethod.GET,
                String.format("%s%s?id=%s", ApiConfig.baseUrl, "/api/yzy/grow-footprint/queryById", recordId),
                null
            ),
            object : JsonResponseParser<GrowthRecord?> {
                // A null body, or a body that is not a JSON object, yields a null record rather
                // than an error.
                override fun parse(jsonObject: JsonElement?): GrowthRecord? {
                    if (jsonObject == null) return null
                    val json = jsonObject.asJsonObjectOrNull()
                    return if (json != null) {
                        Gson().fromJson(json, GrowthRecord::class.java)?.apply {
                            fileTime = fileTime
                            files.forEach { it.localIndex = babyId }
                        }
                    } else null
                }
            },
            "RecordViewModel"
        )

        withContext(Dispatchers.Main) {
            // The callback is dropped if the calling coroutine was cancelled during the request,
            // so no UI is touched after its scope ends.
            if (isActive) {
                callback(httpResult)
            }
        }
    }
}
