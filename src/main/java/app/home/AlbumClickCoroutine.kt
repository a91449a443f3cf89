/*
 * Fetches one album by id and, on the main thread, opens it in the kids video player or shows an
 * error toast. The request URL is built from the API base, the album id and, when one is saved,
 * the selected age level. The HTTP call runs in the caller's coroutine context. Only the parsed
 * result is handed to an AlbumDetailAction, whose callback does all the UI work.
 */
package app.home

import android.content.Intent
import app.album.AlbumDetailAction
import app.album.AlbumDetailParser
import app.album.HomeViewModel
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.jump2.CommonUtil
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAlbumForClick(self: HomeFragment2, albumId: Long) {
    val homeViewModel: HomeViewModel = self.homeViewModel

    val baseUrl = String.format("%s%s?albumId=%s", ApiConfig.baseUrl, "/api/yzy/content/v2/getAlbumById", albumId)

    // Int.MIN_VALUE is the sentinel for no saved age, so the level parameter is added only when a
    // value was stored; with albumId 42 and level 3 the URL ends in ?albumId=42&level=3.
    val level = AppConfig.getInt("key_content_center_selected_age", Int.MIN_VALUE)

    val url = if (level != Int.MIN_VALUE) {
        "$baseUrl&level=$level"
    } else {
        baseUrl
    }

    val request = ApiRequest(HttpUtils.HttpMethod.GET, url, null)

    val contentCenterViewModelTag = "ContentCenterViewModel"

    val result = HttpUtils.executeRequest(
            request,
            AlbumDetailParser(),
            contentCenterViewModelTag
    )

    // Views, toasts and activity starts must happen on the main thread, so the result is handled
    // only after switching to Dispatchers.Main.
    withContext(
            Dispatchers.Main) {
            AlbumDetailAction(
                    {
                        // The dialog is dismissed before branching, so it closes on success, empty
                        // album and null result alike.
                        UiUtils.dismissDialog(self.context)
                        if (it != null) {
                            // An album with no contents is treated the same as a failed load,
                            // which also keeps contents[0] below from being read on an empty list.
                            if (!it.contents.isNullOrEmpty()) {
                                val context = self.context
                                val intent = Intent(self.context, KidsStyleVideoActivity::class.java)
                                intent.putExtra("key_pass_data", Gson().toJson(it.contents))
                                intent.putExtra("key_pass_ext", it.name ?: "默认专辑")
                                intent.putExtra("key_pass_id", it.id)
                                // 1 for the default display type, otherwise 0, as the other album openers pass.
                                intent.putExtra("key_pass_type", if (it.isDefaultDisplayType) 1 else 0)
                                intent.putExtra("key_pass_url", it.coverUrl)
                                CommonUtil.startActivitySafely(context, intent)
                                // The event name follows the same flag as key_pass_type: the
                                // default display type logs the audio event, anything else logs
                                // the video event.
                                val eventName = if (it.isDefaultDisplayType) "clickHomeAlbumAudio" else "clickHomeAlbumVideo"
                                CyaStatsHelper.logEvent(
                                        eventName,
                                        mapOf(
                                                "id" to it,
                                                "albumId" to it.id,
                                                "videoId" to it.contents[0].getId()
                                        ),
                                        CyaStatsHelper.EventType.CLICK
                                )
                            } else {

                                UiUtils.showToastCentered(
                                        self.context,
                                        "网络崩溃啦~"
                                )
                            }
                        } else {
                            UiUtils.showToastCentered(
                                    self.context,
                                    "网络崩溃啦~"
                            )
                        }
                    },
                    result
            )()
    }

}
