/*
 * Advances the activity's playMode to the value returned by next(), refreshes the header, and
 * shows the new mode's msg text as a toast.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 循环模式点击监听器
 */
class PlayModeClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.playMode = activity.playMode.next()
        activity.updateHeader()
        UiUtils.showToast(activity, activity.playMode.msg)
    }
}
