/*
 * Sends a GET request that cancels a user's follow of a baby, then reports business success to the
 * callback on the main thread.
 */
package app.growth.relative

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** 不再关注（GET cancelConcern） */
internal suspend fun unsubscribeBaby(userId: Long, babyId: Long, callback: (Boolean) -> Unit) {
    val req = ApiRequest(
        HttpUtils.HttpMethod.GET,
        String.format(
            "%s%s?userId=%s&babyId=%s",
            ApiConfig.baseUrl,
            "/api/yzy/grow-footprint/kin/cancelConcern",
            userId,
            babyId
        ),
        null
    )
    val result = HttpUtils.executeRequest<Any>(req, null, "RelativeViewModel")
    withContext(Dispatchers.Main) {
        // Skips the callback if the coroutine was cancelled during the request, so the caller then
        // receives no result.
        if (!isActive) return@withContext
        callback(result.isBusinessSuccess())
    }
}
