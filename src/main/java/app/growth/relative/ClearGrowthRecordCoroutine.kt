/*
 * Sends a GET to the deleteAll growth-footprint endpoint for one user and baby, then reports
 * business success to the callback on the main dispatcher.
 */
package app.growth.relative

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun clearGrowthRecord(userId: Long, babyId: Long, callback: (Boolean) -> Unit) {
    val result = HttpUtils.executeRequest<Any>(
        ApiRequest(
            method = HttpUtils.HttpMethod.GET,
            url = String.format(
                "%s%s?userId=%s&babyId=%s",
                ApiConfig.baseUrl,
                "/api/yzy/grow-footprint/deleteAll",
                userId,
                babyId
            ),
            requestBody = null,
        ),
        null,
        "RelativeViewModel"
    )
    withContext(Dispatchers.Main) {
        // If the caller was cancelled before this point, the callback is skipped and gets no
        // result.
        if (isActive) {
            callback(result.isBusinessSuccess())
        }
    }
}
