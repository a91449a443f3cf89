/*
 * Wraps the relatives endpoints. Each public method launches a coroutine on Dispatchers.IO in
 * viewModelScope, builds a URL from ApiConfig.baseUrl plus query parameters, and runs it through
 * HttpUtils.executeRequest with an optional JsonResponseParser. The two loaders publish their
 * wrappers through LiveData with postValue, which may be called from a background thread. The
 * invite, update and delete calls instead switch to Dispatchers.Main and pass the outcome to a
 * callback. The two LiveData holders are the only shared state, and a new load never cancels an
 * earlier one, so observers see whichever response posts last.
 */
package app.growth.relative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asStringOrNull
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 亲友管理ViewModel
 *
 * 负责处理亲友管理的业务逻辑，包括：
 * - 加载亲友列表
 * - 加载当日亲友来访情况
 * - 修改亲友信息
 * - 删除亲友
 * - 获取邀请链接
 */
class RelativeViewModel : ViewModel() {

    /**
     * Private mutable backing field; outside code can only read relatives, so only this ViewModel
     * posts list results.
     */
    private val mutableRelatives = MutableLiveData<HttpResultWrapper<List<RelativeItem>?>>()
    val relatives: LiveData<HttpResultWrapper<List<RelativeItem>?>> = mutableRelatives

    /**
     * Same private and public split as the relative list, holding today's visit records.
     */
    private val mutableVisitToday = MutableLiveData<HttpResultWrapper<List<RelativeVisitToday>?>>()
    val visitToday: LiveData<HttpResultWrapper<List<RelativeVisitToday>?>> = mutableVisitToday

    /**
     * 加载亲友列表
     */
    fun loadRelativeList(userId: Long, babyId: Long) {
        // The IO dispatcher keeps the network call off the main thread, and viewModelScope cancels
        // the coroutine when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // For userId 12 and babyId 5 the URL becomes baseUrl +
            // "/api/yzy/grow-footprint/kin/queryAll?userId=12&babyId=5"; Long values need no URL
            // encoding.
            val wrapper = HttpUtils.executeRequest(
                ApiRequest(
                    method = HttpUtils.HttpMethod.GET,
                    url = String.format("%s%s?userId=%s&babyId=%s", ApiConfig.baseUrl, "/api/yzy/grow-footprint/kin/queryAll", userId, babyId),
                    null
                ),
                object : JsonResponseParser<List<RelativeItem>?> {
                    // The parser never returns null, even though its type allows it. A null
                    // element, or one that asJsonArrayOrNull does not turn into an array, falls
                    // through to the empty-list default, and a Gson failure is logged and also
                    // yields an empty list.
                    override fun parse(element: JsonElement?) : List<RelativeItem>? {
                        var list: List<RelativeItem>? = null
                        if (null != element) {
                            element.asJsonArrayOrNull()?.let {
                                list = try {
                                    // RelativeListType supplies the full generic type so Gson
                                    // builds RelativeItem elements rather than untyped maps.
                                    Gson().fromJson(it, RelativeListType().type)
                                } catch (e: Exception) {
                                    Logger.error("RelativeViewModel", "Error getting relative list", e)
                                    emptyList<RelativeItem>()
                                }
                            }
                        }
                        if (list == null) {
                            list = emptyList()
                        }
                        return list
                    }
                },
                "RelativeViewModel"
            )
            // postValue delivers on the main thread; if several results are posted before it runs,
            // only the last reaches observers.
            mutableRelatives.postValue(wrapper)
        }
    }

    /**
     * 加载当日亲友来访情况
     */
    fun loadRelativeVisitToday(userId: Long, babyId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val wrapper = HttpUtils.executeRequest(
                ApiRequest(
                    method = HttpUtils.HttpMethod.GET,
                    url = String.format(
                        "%s%s?userId=%s&babyId=%s",
                        ApiConfig.baseUrl,
                        "/api/yzy/grow-footprint/kin/currentVisitRecord",
                        userId,
                        babyId
                    ),
                    null
                ),
                object : JsonResponseParser<List<RelativeVisitToday>?> {
                    // Mirrors the relative-list parser but decodes with VisitTodayListType; a
                    // missing, non-array or malformed element ends as an empty list.
                    override fun parse(element: JsonElement?): List<RelativeVisitToday>? {
                        var list: List<RelativeVisitToday>? = null
                        if (null != element) {
                            element.asJsonArrayOrNull()?.let {
                                list = try {
                                    Gson().fromJson(it, VisitTodayListType().type)
                                } catch (e: Exception) {
                                    Logger.error("RelativeViewModel", "Error getting relative visit today", e)
                                    emptyList<RelativeVisitToday>()
                                }
                            }
                        }
                        if (list == null) {
                            list = emptyList()
                        }
                        return list
                    }
                },
                "RelativeViewModel"
            )
            mutableVisitToday.postValue(wrapper)
        }
    }

    /**
     * 获取邀请链接
     */
    fun getInviteLink(userId: Long, babyId: Long, callback: (HttpResultWrapper<String>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val wrapper = HttpUtils.executeRequest(
                ApiRequest(
                    method = HttpUtils.HttpMethod.GET,
                    url = String.format("%s%s?userId=%s&babyId=%s", ApiConfig.baseUrl, "/api/yzy/grow-footprint/invite/getLink", userId, babyId),
                    null
                ),
                object : JsonResponseParser<String> {
                    // Returns the link text, or "" when the element is null or asStringOrNull
                    // gives nothing, so the callback always receives a non-null String.
                    override fun parse(element: JsonElement?) : String {
                        var link: String? = null
                        if (null != element) {
                            element.asStringOrNull()?.let {
                                link = it
                            }
                        }
                        if (link == null) {
                            link = ""
                        }
                        return link
                    }
                },
                "RelativeViewModel"
            )
            // The callback always runs on the main thread, and isActive skips it once
            // viewModelScope is cancelled, so nothing is delivered after the ViewModel is cleared.
            withContext(Dispatchers.Main) {
                if (isActive) {
                    callback(wrapper)
                }
            }
        }
    }

    /**
     * 修改亲友信息
     */
    fun updateRelativeInfo(
        currentUserId: Long,
        userId: Long,
        babyId: Long,
        roleName: String,
        permission: Int,
        callback: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // With currentUserId 1, userId 2, babyId 3, roleName "Grandma" and permission 1, the
            // POST body is
            // {"currentUserId":1,"userId":2,"babyId":3,"roleName":"Grandma","permission":1}.
            val json = JsonObject().apply {
                addProperty("currentUserId", currentUserId)
                addProperty("userId", userId)
                addProperty("babyId", babyId)
                addProperty("roleName", roleName)
                addProperty("permission", permission)
            }

            // The type argument is given explicitly because passing null instead of a parser
            // leaves nothing to infer it from; the response body is not decoded.
            val wrapper = HttpUtils.executeRequest<Any>(
                ApiRequest(
                    method = HttpUtils.HttpMethod.POST,
                    url = String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/grow-footprint/kin/update"),
                    requestBody = json.toString()
                ),
                null,
                "RelativeViewModel"
            )
            withContext(Dispatchers.Main) {
                if (isActive) {
                    // Only the Boolean from isBusinessSuccess reaches the caller, and the rest of
                    // the wrapper is dropped.
                    callback(wrapper.isBusinessSuccess())
                }
            }
        }
    }

    /**
     * 删除亲友
     */
    fun removeRelative(
        currentUserId: Long,
        userId: Long,
        babyId: Long,
        callback: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletion uses a GET with all three ids in the query string, for example
            // ...kin/delete?currentUserId=1&userId=2&babyId=3. Like the update call, it passes no
            // parser.
            val wrapper = HttpUtils.executeRequest<Any>(
                ApiRequest(
                    method = HttpUtils.HttpMethod.GET,
                    url = String.format(
                        "%s%s?currentUserId=%s&userId=%s&babyId=%s",
                        ApiConfig.baseUrl,
                        "/api/yzy/grow-footprint/kin/delete",
                        currentUserId,
                        userId,
                        babyId
                    ),
                    null
                ),
                null,
                "RelativeViewModel"
            )
            withContext(Dispatchers.Main) {
                // Uses the same main-thread, still-active guard as the update call.
                if (isActive) {
                    callback(wrapper.isBusinessSuccess())
                }
            }
        }
    }
}
