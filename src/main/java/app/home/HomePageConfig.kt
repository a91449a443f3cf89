/*
 * Fetches the home-page section list, normalizes it, caches it and reports it to a caller on the
 * main thread. The parser turns the homePage array into items, fills null data lists and folds the
 * first type-1 item into the first type-0 item. After the request, a business-successful result is
 * saved as JSON, and the optional callback then runs on Dispatchers.Main.
 */
package app.home

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.jump2.CommonConfigs
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asJsonObjectOrNull
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFrontPageConfig(callback: ((HttpResultWrapper<List<FrontPageConfigItem>>) -> Unit)?) {
    val homepageResult = HttpUtils.executeRequest(request = ApiRequest(
        HttpUtils.HttpMethod.GET,
        String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/home-page/v3/home-desc"),
        null
    ), object : JsonResponseParser<List<FrontPageConfigItem>> {
        override fun parse(element: JsonElement?): List<FrontPageConfigItem> {
            // A missing or non-object body, a missing homePage array or a Gson failure all yield
            // an empty list instead of an error.
            val response = element?.asJsonObjectOrNull() ?: return emptyList()
            val homePage = response["homePage"]?.asJsonArrayOrNull() ?: return emptyList()
            val items: List<FrontPageConfigItem> = try {
                Gson().fromJson(homePage, HomeSectionListTypeToken().type)
            } catch (e: Exception) {
                Logger.error("CommonSharedViewModel", "Error getting homepage config", e)
                return emptyList()
            }
            if (items.isEmpty()) {
                return items
            }

            val modifiableItems = items.toMutableList()
            // 避免 item 的data字段为空
            modifiableItems.forEach {
                if (it.data == null) {
                    it.data = emptyList()
                }
            }

            // 将第一个 type 为 1 的项合并到第一个 type 为 0 的项中
            val bottomBanner = modifiableItems.firstOrNull { it.type == 0 }
            val bannerBg = modifiableItems.firstOrNull { it.type == 1 }
            if (bottomBanner != null && bannerBg != null) {
                modifiableItems.remove(bannerBg)
                // For [type 0 A, type 1 B, type 5 C] the result is [A with extra B, C]; any later
                // type-1 items stay in the list.
                bottomBanner.extra = bannerBg
            }

            return modifiableItems
        }
    },
        caller = "CommonSharedViewModel",
    )
    if (homepageResult.isBusinessSuccess()) {
        // A successful result with null data is stored as an empty JSON array.
        CommonConfigs.store.putString("key_homepage_config", Gson().toJson(homepageResult.data ?: emptyList<FrontPageConfigItem>()))
    }
    callback?.run {
        withContext(Dispatchers.Main) {
            this@run(homepageResult)
        }
    }
}
