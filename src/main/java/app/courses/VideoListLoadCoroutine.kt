/*
 * Loads a class's video materials and shows them in a CourseVideoFragment. load moves to the IO
 * dispatcher, fetch builds the request URL from the user id and classId and runs it through
 * HttpUtils, then returns to Main for ApplyVideoListCoroutine. That step toggles the empty view
 * and replaces the adapter's items. The fragment is held directly for the whole call, and its
 * binding must still exist when the response is applied.
 */
package app.courses

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.HttpUtils.HttpMethod
import app.http.JsonResponseParser
import app.model.VideoItem
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoListLoadCoroutine(
    private val classId: String,
    private val fragment: CourseVideoFragment,
) {
    suspend fun load() {
        // Perform the loading operation in the background thread
        withContext(Dispatchers.IO) {
            FetchVideoListCoroutine(classId, fragment).fetch()
        }
    }

    class FetchVideoListCoroutine(
        private val classId: String,
        private val fragment: CourseVideoFragment,
    ) {
        suspend fun fetch() {
            val userId = AppConfig.getUserId()
            // classId is sent as the progress query parameter.
            val url = "${ApiConfig.baseUrl}/api/yzy/class/course/materials?userId=$userId&progress=$classId"
            val request = ApiRequest(HttpMethod.GET, url, null)
            val response = HttpUtils.executeRequest(request, VideoListConverter(), "ClassListActivity")

            withContext(Dispatchers.Main) {
                // Apply the converted data to the view
                ApplyVideoListCoroutine(fragment, response).apply()
            }
        }

        class ApplyVideoListCoroutine(
            private val fragment: CourseVideoFragment,
            private val response: HttpResultWrapper<List<VideoItem>?>
        ) {
            fun apply() {
                val b = fragment.binding!!

                // The empty view is shown exactly when the response is not a business success. In
                // that case the adapter keeps its previous items.
                b.emptyBinding.rootView.visibility = if (response.isBusinessSuccess()) View.GONE else View.VISIBLE
                if (response.isBusinessSuccess()) {
                    val adapter = fragment.adapter
                    val data = response.data ?: emptyList() // Handle null data

                    // The diff is calculated while adapter.data still holds the previous list,
                    // and only after that are the items replaced.
                    DiffUtil.calculateDiff(VideoDiffCallback(adapter, data.toMutableList())).dispatchUpdatesTo(adapter)
                    adapter.data.clear()
                    adapter.data.addAll(data)
                }
            }

        }

        class VideoListConverter : JsonResponseParser<List<VideoItem>?> {
            override fun parse(data: JsonElement?): List<VideoItem>? {
                val gson = Gson()
                // Null data becomes an empty string, and Gson parses an empty string to null.
                // apply then turns that null into an empty list, which clears the adapter.
                val json = data?.toString() ?: ""
                val type = VideoItemListType().type
                return gson.fromJson<List<VideoItem>>(json, type)
            }
        }
    }

}
