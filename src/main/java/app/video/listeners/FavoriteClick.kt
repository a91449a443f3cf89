/*
 * Toggles the favorite state of the current video. It logs the intended new state, then calls the
 * view model's cancelCollect or collectVideo. In the callback it shows a toast and, on success,
 * updates the item's collected flag and the activity's favorite icon.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 视频收藏 Listener
 */
class FavoriteClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val item = activity.videoList!![activity.currentIndex]
        // The target state is the inverse of the current one; for example, an already collected
        // item is logged with addToFav false.
        val newIsCollected = !item.isCollected()
        CyaStatsHelper.logEvent("clickAlbumPlayerFav",
            hashMapOf<String, Any>("addToFav" to newIsCollected, "videoId" to item.videoId),
            CyaStatsHelper.EventType.CLICK)
        if (item.isCollected()) {
            activity.viewModel.cancelCollect(listOf(item.videoId)) { success ->
                if (success) {
                    UiUtils.showToastCentered(activity, "已取消收藏")
                    // The flag changes only on success, so a failed request leaves both the item
                    // and the icon as they were.
                    item.setCollected(false)
                    // The user may move to another video before the reply arrives. Comparing with
                    // the current item keeps the icon from showing another video's state.
                    if (item == activity.videoList!![activity.currentIndex]) {
                        activity.setFavoriteState(false)
                    }
                } else {
                    UiUtils.showToastCentered(activity, "网络崩溃啦")
                }
            }
        } else {
            activity.viewModel.collectVideo(item.videoId) { success ->
                if (success) {
                    UiUtils.showToastCentered(activity, "已收藏，可以在首页-我的收藏中查看")
                    item.setCollected(true)
                    if (item == activity.videoList!![activity.currentIndex]) {
                        activity.setFavoriteState(true)
                    }
                } else {
                    UiUtils.showToastCentered(activity, "网络崩溃啦")
                }
            }
        }
        // Runs right after the request is issued, not after its callback.
        activity.scheduleHideControls()
    }
}
