package app.video.listeners

import android.view.View
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * The player's delayed tasks. type 0 hides the controls (the video takes the expanded layout);
 * type 1 hides the lock bar shown while locked.
 */
class KidsStyleDelayedAction(
    private val activity: KidsStyleVideoActivity,
    private val type: Int
) : Runnable {
    override fun run() {
        if (activity.isFinishing) {
            return
        }
        when (type) {
            0 -> {
                activity.isExpanded = true
                activity.updateControlsLayout()
            }
            1 -> {
                activity.binding.lockIcon.visibility = View.GONE
            }
        }
    }
}
