/*
 * Holds the measure flow's state in three LiveData streams, each exposed read-only, with profile
 * and result also reachable through mutable aliases. The profile stream is seeded from the
 * app-wide user info when the ViewModel is created. fetchQuestionnaire takes the user id from that
 * profile and runs a GET on the IO dispatcher inside viewModelScope. It then posts the wrapped
 * response to the questionnaire stream. MeasureResultConverter is the parser that turns a JSON
 * element into a MeasureResult.
 */
package measure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.model.UserInfo2

import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeasureViewModel : ViewModel() {
    /**
     * The seed is read only once, at construction. A null app instance or null user info leaves
     * the stream null until something writes through userInfo.
     */
    private val _profile: MutableLiveData<HttpResultWrapper<UserInfo2>?> =
        MutableLiveData(ShadduckApp.instance?.userInfo?.value)
    val profile: LiveData<HttpResultWrapper<UserInfo2>?> = _profile

    /**
     * Starts with no value, so observers see nothing until the first fetch posts.
     */
    private val _questionnaire: MutableLiveData<HttpResultWrapper<MeasureQuestionnaire?>?> =
        MutableLiveData()
    val questionnaire: LiveData<HttpResultWrapper<MeasureQuestionnaire?>?> = _questionnaire

    private val _measureResult: MutableLiveData<HttpResultWrapper<MeasureResult?>?> = MutableLiveData()
    val measureResult: LiveData<HttpResultWrapper<MeasureResult?>?> = _measureResult

    /** The writable side of [profile]: LoginStateObserver posts the app's user info into it. */
    val userInfo: MutableLiveData<HttpResultWrapper<UserInfo2>?>
        get() = _profile

    /** The writable side of [measureResult], which submitResult and getMeasureResult post to. */
    val result: MutableLiveData<HttpResultWrapper<MeasureResult?>?>
        get() = _measureResult

    fun fetchQuestionnaire() {
        viewModelScope.launch {
            // With no profile or no user id, the coroutine ends here, nothing is posted and no
            // observer is notified.
            val uid = profile.value?.data?.userId ?: return@launch
            // The network call runs on the IO dispatcher. viewModelScope cancels the coroutine
            // when the ViewModel is cleared.
            withContext(Dispatchers.IO) {
                // With uid 42, the URL is the base URL, then the query path, then ?userId=42.
                val request = ApiRequest(
                    HttpUtils.HttpMethod.GET,
                    String.format(
                        "%s%s?userId=%s",
                        ApiConfig.baseUrl,
                        "/api/yzy/questionnaire/growTest/queryByUserId", uid
                    ),
                    null
                )
                HttpUtils.executeRequest(
                    request,
                    object : JsonResponseParser<MeasureQuestionnaire?> {
                        override fun parse(element: JsonElement?): MeasureQuestionnaire? {
                            var questionnaire: MeasureQuestionnaire? = null
                            // A null element or a Gson failure yields null data instead of an
                            // exception. The wrapper is still posted, and the fragment then shows
                            // its not-ready toast if the response was a business success.
                            if (element != null) {
                                try {
                                    questionnaire = Gson().fromJson(element, MeasureQuestionnaire::class.java)
                                } catch (e: Exception) {
                                    Logger.error(
                                        "MeasureViewModel",
                                        "Error getting measure questionnaire",
                                        e
                                    )
                                }
                            }
                            return questionnaire
                        }
                    },
                    "MeasureViewModel"
                ).apply {
                    // postValue is needed because this runs off the main thread, where setValue
                    // throws. Several quick posts may merge, so observers can see only the latest.
                    _questionnaire.postValue(this)
                }
            }
        }
    }

    /**
     * 解析测评结果
     */
    object MeasureResultConverter : JsonResponseParser<MeasureResult?> {
        override fun parse(element: JsonElement?): MeasureResult? {
            return try {
                // Unlike the questionnaire parser, a null element is passed straight to Gson,
                // which returns null for it.
                Gson().fromJson(element, MeasureResult::class.java)
            } catch (e: Exception) {
                Logger.error(
                    "MeasureViewModel",
                    "Error getting measure result",
                    e
                )
                // A parse failure is logged and reported as null data rather than rethrown.
                null
            }
        }
    }
}
