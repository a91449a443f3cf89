/*
 * Selects the previous video through the adapter, wrapping from 0 to the last index. Adding size
 * before subtracting 1 keeps the value non-negative; for example, (0 + 5 - 1) % 5 gives 4.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 设置上一个视频点击 ClickListener
 */
class PreviousVideoClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.videoAdapter.selectPosition((activity.currentIndex + activity.videoList!!.size - 1) % activity.videoList!!.size)
    }
}
