/*
 * Mirrors player state onto the activity's controls. On pause and start it swaps the play state
 * and the fullscreen icon, and it cancels or schedules the auto-hide of the controls. Progress
 * updates set the seek bar and both time texts, and during playback they also record the position
 * in the heatmap statistics.
 */
package app.video.listeners

import app.pay.util.formatDuration
import app.video.gesture.PlaybackCallbacks
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import java.util.concurrent.TimeUnit

/**
 * The implementation to receive player progress.
 */
class KidsStylePlaybackListener(
    private val activity: KidsStyleVideoActivity
) : PlaybackCallbacks.PlaybackListener {

    override fun onPause() {
        with(activity) {
            binding.playControl.setPlaying(false)
            binding.fullscreenIcon.setImageResource(2131165549)
            // Removing the pending hide task keeps the controls on screen while paused; onStart
            // schedules it again.
            mainHandler.removeCallbacks(hideControlsTask)
        }
    }

    override fun onStart() {
        with(activity) {
            binding.playControl.setPlaying(true)
            binding.fullscreenIcon.setImageResource(2131165548)
            scheduleHideControls()
        }
    }

    override fun onProgress(total: Long, current: Long) {
        // This is the percent played: a current of 30000 out of a total of 120000 gives 25, and a
        // zero total gives 0 so that nothing is divided by zero.
        val progress = if (total != 0L) 100 * current / total else 0L

        val unit = TimeUnit.MILLISECONDS
        val currentDurationText = formatDuration(
            current,
            unit
        )
        val totalDurationText = formatDuration(
            total,
            unit
        )

        // Fill the seekbar once the current time reads the same as the total
        val seekToProgress = if (currentDurationText == totalDurationText) 100L else progress

        with(activity) {
            binding.progressSeekBar.progress = seekToProgress.toInt()
            binding.hintText.text = currentDurationText
            binding.countdownText.text = totalDurationText

            if (player.isPlaying()) {
                // Positions are recorded in whole seconds, so 1999 ms counts as 1.
                val currentSeconds = unit.toSeconds(current).toInt()
                val totalSeconds = unit.toSeconds(total).toInt()
                VideoHeatmapStats.SingletonHolder.INSTANCE.recordPosition(currentSeconds, totalSeconds)
            }
        }
    }

}
