/*
 * Sets isLocked and refreshes the play controls only when the activity is not already locked, so a
 * click while locked does nothing.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 未锁定时进入锁定状态 ClickListener
 */
class PlaybackStartClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        if (!activity.isLocked) {
            activity.isLocked = true
            activity.updatePlayControls()
        }
    }
}
