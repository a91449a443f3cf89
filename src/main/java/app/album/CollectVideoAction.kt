/*
 * Calls the collect/add endpoint with the video id as a GET request, then reports whether the
 * result was a business success.
 */
package app.album

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectVideoAction(
    private val videoId: Long,
    private val onResult: ((Boolean) -> Unit)?
) {

    suspend operator fun invoke() {
        val response = HttpUtils.executeRequest(ApiRequest(HttpUtils.HttpMethod.GET,
            "${ApiConfig.baseUrl}/api/yzy/collect/add?collectedId=${videoId}", null), null, "ContentCenterViewModel")

        // The callback runs on the main thread so it can update views; the request runs in the
        // caller's context.
        withContext(Dispatchers.Main) {
            onResult?.invoke(response.isBusinessSuccess())
        }
    }
}
