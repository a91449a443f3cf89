/*
 * Handles taps on the controls area in three cases by activity state: locked, not expanded, or
 * expanded. Only the expanded case changes isExpanded and relayouts.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 控制界面点击监听器，用于切换显示及自动隐藏
 */
class ControlsAutoHideClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener(2000) {
    override fun onSafeClick(v: View) {
        if (activity.isLocked) {
            // 锁定状态下，显示锁
            activity.binding.lockIcon.visibility = View.VISIBLE
            // While locked, only the lock icon is shown and a hide is scheduled; the controls
            // themselves are left alone.
            activity.scheduleHideBar()
        } else if (!activity.isExpanded) {
            activity.mainHandler.removeCallbacks(activity.hideControlsTask)
            // The queued copy is removed before running the task directly, so it does not run a
            // second time later.
            activity.hideControlsTask.run()
        } else {
            activity.isExpanded = false
            activity.updateControlsLayout()
            // Auto-hide is scheduled only while the player is playing, so after a tap on a paused
            // player the controls stay visible.
            if (activity.player.isPlaying) {
                activity.scheduleHideControls()
            }
        }
    }
}
