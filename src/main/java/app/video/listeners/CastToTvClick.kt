/*
 * On click, starts device discovery through the activity's deviceListManager, cancels the pending
 * hideControlsTask, stops the local player and logs a click event.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 投屏播放 ClickListener
 */
class CastToTvClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        // The item is read first so the logged videoId belongs to the video at currentIndex.
        val item = activity.videoList!![activity.currentIndex]
        activity.deviceListManager!!.beginDiscovery()
        activity.mainHandler.removeCallbacks(activity.hideControlsTask)
        activity.player.stop()
        CyaStatsHelper.logEvent("clickAlbumPlayerTV",
            hashMapOf<String, Any>("videoId" to item.videoId),
            CyaStatsHelper.EventType.CLICK)
    }
}
