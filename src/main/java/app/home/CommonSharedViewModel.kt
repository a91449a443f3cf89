package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.jsonListParser
import app.config.AppConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.jump2.CommonConfigs
import app.model.CourseItem
import app.pay.util.asIntOrNull
import app.pay.util.asJsonArrayOrNull
import app.pay.util.asJsonObjectOrNull
import com.cyvofen.x.shadduck.message.MessageType
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Data shared by the home page's tabs (scoped to PhoneHomepageActivity): the home page sections,
 * the course cards and the unread message count.
 */
class CommonSharedViewModel : ViewModel() {

    /** The home page sections (HomeFragment2's list). */
    val cardList = MutableLiveData<HttpResultWrapper<List<FrontPageConfigItem>>>()

    /** The course cards of the courses tab. */
    val frontPageConfig = MutableLiveData<List<CourseItem>>()

    /** Unread messages of every message type together. */
    val unreadMsgCount = MutableLiveData<Int>()

    /**
     * With fromCache, the sections cached by the last successful load are shown first, then the
     * server is asked again (the request and its cache are in HomePageConfig).
     */
    fun loadFrontPageConfig(fromCache: Boolean = false) {
        if (fromCache) {
            val cached = CommonConfigs.getHomepageConfig()
            if (!cached.isNullOrEmpty()) {
                cardList.value = HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, cached, false)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            app.home.loadFrontPageConfig { cardList.value = it }
        }
    }

    /** An unreadable or failed answer leaves the cards shown unchanged. */
    fun loadCardList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpUtils.executeRequest(
                ApiRequest.cardList(AppConfig.getUserId()),
                jsonListParser(object : TypeToken<List<CourseItem>>() {}, "CommonSharedViewModel", "Invalid card list data"),
                "CommonSharedViewModel"
            )
            if (result.isBusinessSuccess()) {
                frontPageConfig.postValue(result.data ?: emptyList())
            }
        }
    }

    /** The count is the sum of newMsgCount over the listed message types. */
    fun updateUnreadMsgCount() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpUtils.executeRequest(
                ApiRequest.forMessageTypes(MessageType.getListIds()),
                JsonResponseParser { json ->
                    json?.asJsonArrayOrNull()?.sumOf {
                        it.asJsonObjectOrNull()?.get("newMsgCount")?.asIntOrNull() ?: 0
                    } ?: 0
                },
                "CommonSharedViewModel"
            )
            if (result.isBusinessSuccess()) {
                unreadMsgCount.postValue(result.data ?: 0)
            }
        }
    }
}
