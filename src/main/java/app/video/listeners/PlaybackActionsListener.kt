package app.video.listeners

import com.cyvofen.shadduck.video.BaseVideoActivity
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.cyvofen.shadduck.video.ScreencastController

/**
 * The implementation of [ScreencastController.ScreencastCallback] to make the activity do its entire video player updates.
 */
class PlaybackActionsListener(
    private val activity: KidsStyleVideoActivity
) : ScreencastController.ScreencastCallback {

    override fun getUrl(): String {
        if (activity.playMode == BaseVideoActivity.PlayMode.LIST_LOOP) {
            // In list-loop mode the next video (wrapping around) is selected in the adapter before
            // its URL is returned.
            activity.videoAdapter.selectPosition((activity.currentIndex + 1) % activity.videoList.size)
        }
        return activity.videoList[activity.currentIndex].getUrl()
    }

    override fun getLoopMode(): BaseVideoActivity.PlayMode {
        // Each call advances the activity to the next play mode.
        val nextPlayMode = activity.playMode.next()
        activity.playMode = nextPlayMode
        return nextPlayMode
    }

    override fun stop() {
        activity.playCurrentVideo()
    }
}
