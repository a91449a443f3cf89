/*
 * Fetches the share link for a record. fetch sends a GET request with the record and user ids,
 * parses the body as a plain string, and passes the wrapped result to the callback on the main
 * dispatcher. Because fetch is a suspend function, it must run inside a coroutine.
 */
package growth

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asStringOrNull
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class ShareLinkFetcher(private val recordId: Long,
                               private val userId: Long,
                               private val callback: (HttpResultWrapper<String>) -> Unit) {
    internal class ShareLinkParser : JsonResponseParser<String> {
        override fun parse(body: JsonElement?): String {
            // A null or non-string body becomes an empty string.
            val response = body?.asStringOrNull()

            return response ?: ""
        }
    }


    suspend fun fetch() {
        // For example, recordId 5 and userId 7 produce baseUrl +
        // "/api/yzy/grow-footprint/share/getLink?id=5&userId=7".
        val result = HttpUtils.executeRequest(
            ApiRequest(HttpUtils.HttpMethod.GET,
                String.format(
                    "%s%s?id=%s&userId=%s",
                    ApiConfig.baseUrl,
                    "/api/yzy/grow-footprint/share/getLink",
                    recordId,
                    userId), null), ShareLinkParser(), "RecordViewModel")

        // deliver the result on the main thread, only while the scope is still active
        withContext(Dispatchers.Main) {
            if (isActive) {
                callback(result)
            }
        }

    }

}
