/*
 * Fetches the current user's ongoing measure requests with a GET to the ongoing-info endpoint and
 * returns the HttpUtils result wrapper. The nested converter turns the response data into a list.
 */
package app.courses

import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.HttpUtils.HttpMethod
import app.http.JsonResponseParser
import app.pay.util.asJsonArrayOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement

object MeasureRequestFetchCoroutine {
    suspend fun fetch(): HttpResultWrapper<List<MeasureRequest>?> {
        val userId = AppConfig.getUserId()
        val url = "${ApiConfig.baseUrl}/api/yzy/order/ongoing-info?userId=$userId"
        val request = ApiRequest(
            HttpMethod.GET,
            url,
            null
        )
        return HttpUtils.executeRequest(request, MeasureRequestConverter(), "MeasureRequest")
    }

    class MeasureRequestConverter : JsonResponseParser<List<MeasureRequest>?> {
        override fun parse(data: JsonElement?): List<MeasureRequest>? {
            // Data that is null or not a JSON array falls back to an empty list. An array is
            // parsed with Gson using the MeasureRequestListType token.
            return data?.let { it.asJsonArrayOrNull() }?.let {
                Gson().fromJson<List<MeasureRequest>>(
                    it.toString(),
                    MeasureRequestListType().type
                )
            } ?: return emptyList<MeasureRequest>()
        }
    }
}
