/*
 * On click, removes the pending hideControlsTask from the main handler and then finishes the
 * activity, so the task is not left queued behind it.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 关闭按钮点击监听器
 */
class CloseClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.mainHandler.removeCallbacks(activity.hideControlsTask)
        activity.finish()
    }
}
