/*
 * Posts a shown popup's id and ad id to the server. Only on business success does it remove that
 * item from the cached popup list and save the list back as JSON. A failed report is only logged
 * and leaves the cache as it was.
 */
package app.jump2

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.model.PopupItem
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * 弹窗展示上报
 */
object PopupShowReporter {
    private const val TAG = "PopupHelper"

    /**
     * 上报弹窗展示
     * @param item 弹窗项目
     */
    suspend fun report(item: PopupItem) {
        val popupId = item.id
        val adId = item.adId
        val bodyJson = JsonObject().apply {
            addProperty("id", popupId)
            addProperty("adId", adId)
        }

        val request = ApiRequest(
            HttpUtils.HttpMethod.POST, "${ApiConfig.baseUrl}/api/yzy/popup/record", bodyJson.toString()
        )
        val result = HttpUtils.executeRequest<Any>(request, null, TAG)
        val gson = Gson()

        if (!result.isBusinessSuccess()) {
            Logger.warn(TAG, "Failed to report popup show to server: $result")
        } else {
            val list = CommonConfigs.getPopupData()
            // Saves only when remove found an element equal to item.
            if (list.remove(item)) {
                CommonConfigs.setPopupData(gson.toJson(list))
            }
        }
    }
}
