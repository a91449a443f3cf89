package app.video.listeners

import app.video.gesture.MediaPlayerListener
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.shadduck.video.BasePlayer
import com.cyvofen.shadduck.video.BaseVideoActivity
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import java.util.Objects

/**
 * The implementation to receive and handle player events.
 */
class PlayerEventListener(
    private val activity: KidsStyleVideoActivity
) : MediaPlayerListener() {

    /**
     * Start the video player.
     */
    override fun onPrepared(player: BasePlayer) {
        // A prepare callback can arrive after finish. Playback is then not started.
        if (activity.isFinishing) {
            Logger.error("KidsStyleVideoActivity", "Received onPlayerPrepared when activity is finishing")
            return
        }

        UiUtils.dismissDialog(activity)
        activity.player.start()

        val videoList = activity.videoList
        // A single-video list loops whatever the play mode is.
        val isLooping = videoList.size == 1
                || activity.playMode == BaseVideoActivity.PlayMode.SINGLE_LOOP
        player.setLooping(isLooping)
    }

    /**
     * Show a toast when playback fails.
     */
    override fun onError(player: BasePlayer, what: Int, extra: Int): Boolean {
        UiUtils.showToastCentered(activity, 2131690108)
        return false
    }

    /**
     * Update the height or width of the texture.
     */
    override fun onVideoSizeChanged(
        player: BasePlayer,
        width: Int,
        height: Int
    ) {
        activity.videoWidth = width
        activity.videoHeight = height
        activity.updateTextureTransform(false)
    }

    /**
     * Play the next video in list loop mode once the current one is finished.
     */
    override fun onCompletion(player: BasePlayer) {
        // Reported before advancing, so it uses the index of the finished video.
        VideoHeatmapStats.SingletonHolder.INSTANCE.reportWatchAlbumVideo(
            activity.videoId,
            activity.videoList[activity.currentIndex].videoId
        )

        if (activity.playMode == BaseVideoActivity.PlayMode.LIST_LOOP
            && activity.videoList.size > 1) {
            // Wraps around: with 3 videos, index 2 moves to 0. Selecting through the adapter also
            // notifies its selection listener.
            val nextIndex = (activity.currentIndex + 1) % activity.videoList.size
            activity.videoAdapter.selectPosition(nextIndex)

        } else {
            Objects.requireNonNull(activity.player.videoPlayer)
        }
    }

    /**
     * Show a loading dialog while the player is buffering.
     */
    override fun onInfo(player: BasePlayer, what: Int, extra: Int) {
        // 701 shows the loading dialog and 702 dismisses it. Any other code is ignored.
        when (what) {
            701 -> {
                UiUtils.showLoading(activity, "")
            }

            702 -> {
                UiUtils.dismissDialog(activity)
            }
        }
    }

}
