package app.video.listeners;

import com.cyvofen.shadduck.utils.VideoHeatmapStats;
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

import app.pay.util.PayJsonUtils;
import app.video.gesture.PlaybackCallbacks;

import java.util.concurrent.TimeUnit;

/**
 * Shows the simple player's play state and progress: the play icon, the seek bar and the two time
 * labels; while playing, each second watched is recorded for the heatmap.
 */
public class PlaybackProgressListener implements PlaybackCallbacks.PlaybackListener {

    public final SimpleVideoPlayActivity activity;

    public PlaybackProgressListener(SimpleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        activity.fullscreenButton.setImageResource(2131165549);
        // While paused the controls stay, so the pending hide is cancelled.
        activity.bottomControls.removeCallbacks(activity.hideControlsTask);
    }

    @Override
    public void onStart() {
        activity.fullscreenButton.setImageResource(2131165548);
    }

    @Override
    public void onProgress(long duration, long position) {
        // A percentage from 0 to 100; a duration of 0 gives 0.
        long progress = duration != 0L ? 100L * position / duration : 0L;
        String currentText = PayJsonUtils.formatDuration(position, TimeUnit.MILLISECONDS);
        String totalText = PayJsonUtils.formatDuration(duration, TimeUnit.MILLISECONDS);
        // The bar is full once the current time reads the same as the total.
        if (duration != 0L && currentText.equals(totalText)) {
            progress = 100L;
        }
        activity.progressSeekBar.setProgress((int) progress);
        activity.currentTimeView.setText(currentText);
        activity.durationView.setText(totalText);

        if (activity.player != null && activity.player.isPlaying()) {
            VideoHeatmapStats.SingletonHolder.INSTANCE.recordPosition(
                    (int) TimeUnit.MILLISECONDS.toSeconds(position),
                    (int) TimeUnit.MILLISECONDS.toSeconds(duration));
        }
    }
}
