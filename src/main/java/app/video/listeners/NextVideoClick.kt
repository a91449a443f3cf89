/*
 * Selects the next video through the adapter, wrapping from the last index to 0; for example, with
 * 5 videos and currentIndex 4, (4 + 1) % 5 gives 0.
 */
package app.video.listeners

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * 设置下一个视频点击 ClickListener
 */
class NextVideoClick(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.videoAdapter.selectPosition((activity.currentIndex + 1) % activity.videoList!!.size)
    }
}
