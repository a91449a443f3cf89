package app.album

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.babyinfo.CallbackAdapter
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.JsonResponseParser
import app.pay.util.asJsonArrayOrNull
import com.cyvofen.shadduck.utils.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads a JSON array as a list of type; anything else, or an array Gson cannot read (logged with
 * error under tag), gives an empty list.
 */
internal fun <T> jsonListParser(type: TypeToken<List<T>>, tag: String, error: String) = JsonResponseParser<List<T>> { json ->
    val array = json?.asJsonArrayOrNull() ?: return@JsonResponseParser emptyList()
    try {
        Gson().fromJson<List<T>>(array, type.type)
    } catch (e: Exception) {
        Logger.error(tag, error, e)
        emptyList()
    }
}

/**
 * The content center's data (video or audio hall, by audioFirst): the age tabs, the albums of the
 * selected age (kept per age in videoDataMap), the month-age albums, and the user's collected
 * videos.
 * The age tab picked last (key_content_center_selected_age, also read by the home page's album
 * links) is selected again on load.
 */
class HomeViewModel : ViewModel() {
    var audioFirst = false

    val categories = MutableLiveData<HttpResultWrapper<List<CategoryItem>>>()

    /** The albums for the baby's month age: the first heads the page, all are on the month-age page. */
    val headerAlbums = MutableLiveData<HttpResultWrapper<List<Album>>>()

    val monthAgeVideos = MutableLiveData<HttpResultWrapper<List<Album>>>()

    /** Albums already loaded, by age tab. */
    @JvmField
    val videoDataMap = MutableLiveData<Map<CategoryItem, HttpResultWrapper<List<Album>>>>()

    @JvmField
    var currentLevel: CategoryItem? = null

    /** The albums of the selected age tab. */
    @Suppress("UNCHECKED_CAST")
    val albums: LiveData<HttpResultWrapper<List<Album>>> =
        Transformations.map(videoDataMap, CallbackAdapter(this) as androidx.arch.core.util.Function<Map<CategoryItem, HttpResultWrapper<List<Album>>>, HttpResultWrapper<List<Album>>>)

    val collectionList = MutableLiveData<HttpResultWrapper<List<VideoItem>>>()

    private val contentType: Int
        get() = if (audioFirst) 1 else 0

    private fun <T> listParser(type: TypeToken<List<T>>) = jsonListParser(type, TAG, "Invalid content data")

    private fun get(pathAndQuery: String) =
        ApiRequest(HttpUtils.HttpMethod.GET, ApiConfig.baseUrl + pathAndQuery, null)

    /**
     * Loads the age tabs, selects the stored age (or the first tab), then that age's albums and the
     * header albums.
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpUtils.executeRequest(
                get("/api/yzy/content/v2/getLevels?type=$contentType"),
                listParser(object : TypeToken<List<CategoryItem>>() {}),
                TAG
            )
            val tabs = result.data ?: emptyList()
            if (result.isBusinessSuccess() && tabs.isNotEmpty()) {
                val stored = AppConfig.getInt(KEY_SELECTED_AGE, Int.MIN_VALUE)
                val selected = tabs.firstOrNull { it.age == stored } ?: tabs.firstOrNull { it == currentLevel } ?: tabs[0]
                kotlinx.coroutines.withContext(Dispatchers.Main) {
                    currentLevel = selected
                }
            }
            categories.postValue(result)
            if (currentLevel != null) {
                loadContent(true)
            }
            loadHeaderAlbums()
        }
    }

    /** Without force, an age loaded before is shown again from memory. */
    fun loadContent(force: Boolean) {
        val level = currentLevel ?: return
        val loaded = videoDataMap.value
        if (!force && loaded != null && loaded.containsKey(level)) {
            videoDataMap.value = loaded
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpUtils.executeRequest(
                get("/api/yzy/content/v2/getAlbums?level=${level.age}&type=$contentType"),
                listParser(object : TypeToken<List<Album>>() {}),
                TAG
            )
            kotlinx.coroutines.withContext(Dispatchers.Main) {
                videoDataMap.value = (videoDataMap.value ?: emptyMap()) + (level to result)
            }
        }
    }

    private suspend fun loadHeaderAlbums() {
        headerAlbums.postValue(requestMonthAgeAlbums())
    }

    private fun requestMonthAgeAlbums() = HttpUtils.executeRequest(
        get("/api/yzy/content/v2/getMonthAgeAlbums?type=$contentType"),
        listParser(object : TypeToken<List<Album>>() {}),
        TAG
    )

    fun loadMonthAgeVideo() {
        viewModelScope.launch(Dispatchers.IO) {
            monthAgeVideos.postValue(requestMonthAgeAlbums())
        }
    }

    fun loadMyCollection() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpUtils.executeRequest(
                get("/api/yzy/collect/list?userId=${AppConfig.getUserId()}"),
                listParser(object : TypeToken<List<VideoItem>>() {}),
                TAG
            )
            collectionList.postValue(result)
        }
    }

    /** callback gets true on success, on the main thread. */
    fun collectVideo(videoId: Long, callback: (Boolean) -> Unit) {
        request("/api/yzy/collect/add?collectedId=$videoId", callback)
    }

    fun cancelCollect(videoIds: List<Long>, callback: (Boolean) -> Unit) {
        request("/api/yzy/collect/cancel?collectedIds=${videoIds.joinToString(",")}", callback)
    }

    /** My collection's delete: on success the list is loaded again, without the deleted videos. */
    fun deleteCollections(videoIds: List<Long>, callback: (Boolean) -> Unit) = cancelCollect(videoIds) { success ->
        if (success) loadMyCollection()
        callback(success)
    }

    private fun request(pathAndQuery: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpUtils.executeRequest<Any?>(get(pathAndQuery), null, TAG)
            kotlinx.coroutines.withContext(Dispatchers.Main) {
                callback(result.isBusinessSuccess())
            }
        }
    }

    companion object {
        private const val TAG = "ContentCenterViewModel"
        const val KEY_SELECTED_AGE = "key_content_center_selected_age"
    }
}
