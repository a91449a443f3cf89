/*
 * Toggles the activity's playType between 0 and 1 on click. It logs a stats event and shows a
 * centered toast, then flips playType and asks the activity to re-apply its layout.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 设置只听点击 Listener
 */
class AudioOnlyToggleClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val item = activity.videoList!![activity.currentIndex]
        CyaStatsHelper.logEvent(
            if (activity.playType == 0) "clickAlbumPlayerSwitchToAudio" else "clickAlbumPlayerSwitchToVideo",
            hashMapOf<String, Any>("videoId" to item.videoId),
            CyaStatsHelper.EventType.CLICK
        )
        // The event name and toast text are both chosen before the flip, so they describe the
        // switch away from the old type.
        UiUtils.showToastCentered(activity,
            if (activity.playType == 0) "只听模式下，可切换至后台播放" else "已退出只听模式")
        // Any playType other than 0 becomes 0, so for example both 1 and 2 map to 0.
        val newType = if (activity.playType == 0) 1 else 0
        if (activity.playType != newType && activity.videoList != null) {
            activity.playType = newType
            activity.applyPlayTypeLayout()
        }
    }
}
