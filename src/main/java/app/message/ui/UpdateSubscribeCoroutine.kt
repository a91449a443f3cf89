/*
 * Sends a GET to the subscribe-update endpoint for one message type, then on the main thread
 * reports success to the caller and patches the view model's cached subscription list to match.
 */
package app.message.ui

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 更新订阅状态
 */
suspend fun updateSubscribe(
    msgType: Int,  //消息类型
    subscribe: Boolean,  //订阅状态
    block: (Boolean) -> Unit,  //请求结果回调
    viewModel: MessageViewModel,
) {
    val userId = AppConfig.getUserId()
    val result = HttpUtils.executeRequest<Any>(
        ApiRequest(
            HttpUtils.HttpMethod.GET,
            String.format(
                "%s%s?userId=%s&msgType=%s&subscribe=%s",
                ApiConfig.baseUrl,
                "/api/yzy/msg/updateSubscribe",
                userId,
                msgType,
                subscribe
            ),
            null
        ),
        null,
        "MessageViewModel"
    )
    // The callback runs only if the coroutine is still active, so a cancelled caller gets no
    // result.
    withContext(Dispatchers.Main) {
        if (this.isActive) {
            block.invoke(result.isBusinessSuccess())
            //更新订阅状态
            if (result.isBusinessSuccess()) {
                // With no cached status or null data, the cache is left as is.
                val statusWrapper = viewModel.subscribeStatus.value ?: return@withContext
                var dirty = false
                // For example, msgType 3 and subscribe true over [(3,false),(5,false)] yield
                // [(3,true),(5,false)] and set dirty. If type 3 were already true, nothing is
                // posted.
                val newData = statusWrapper.data?.map {
                    //只有类型匹配，订阅状态不匹配的数据才更新
                    if (it.msgTypeId == msgType && it.subscribe != subscribe) {
                        dirty = true
                        it.copy(subscribe = subscribe)
                    } else it
                } ?: return@withContext

                if (dirty) {
                    // The rebuilt wrapper keeps code, serverCode and networkError and swaps only
                    // the data.
                    viewModel.subscribeStatus.postValue(
                        HttpResultWrapper(
                            statusWrapper.code,
                            statusWrapper.serverCode,
                            newData,
                            statusWrapper.networkError
                        )
                    )
                }
            }
        }
    }
}
