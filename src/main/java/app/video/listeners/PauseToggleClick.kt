/*
 * On click, sets the activity's isLocked to true and asks it to refresh its play controls; nothing
 * here ever clears the lock.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 进入锁定状态 ClickListener
 */
class PauseToggleClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.isLocked = true
        activity.updatePlayControls()
    }
}
