/*
 * Fetches the user's grow-test result with a GET request on a background dispatcher and posts the
 * converted reply into the view model's result.
 */
package measure

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取结果
 */
suspend fun MeasureViewModel.getMeasureResult() {
    // With no loaded profile or userId, this returns without sending a request or posting
    // anything.
    val userId = this.profile.value?.data?.userId ?: return
    withContext(Dispatchers.Default) {
        val request = ApiRequest(
            HttpUtils.HttpMethod.GET,
            String.format(
                "%s%s?userId=%s&withName=false",
                ApiConfig.baseUrl,
                "/api/yzy/questionnaire/growTest/queryResult",
                userId
            ),
            null
        )
        // The value is posted rather than set because this block runs on Dispatchers.Default.
        this@getMeasureResult.result.postValue(
            HttpUtils.executeRequest(
                request,
                MeasureViewModel.MeasureResultConverter,
                "MeasureViewModel"
            )
        )
    }
}
