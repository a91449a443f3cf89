/*
 * Forwards video and class-timer callbacks to the live activity: a video state change sets the
 * remote render mode for uid 123456, a FINISHED timer state asks the activity to confirm exit, and
 * each progress tick rewrites the timer text.
 */
package app.live.ui;

import com.cyvofen.shadduck.live.LiveActivity;
import com.cyvofen.shadduck.live.LiveSurfaceHolder;

import com.cyvofen.shadduck.utils.Logger;

import classroom.ClassTimer;

public final class VideoStateListener implements LiveSurfaceHolder.HolderCallback,
        ClassTimer.StateListener, ClassTimer.ProgressListener {

    public final LiveActivity activity;

    public VideoStateListener(LiveActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onVideoStateChanged(boolean fullscreen, boolean playing) {
        // Render mode 2 is requested in fullscreen and 1 otherwise, always for the same fixed uid.
        activity.getRtcEngine().setRemoteRenderMode(
                123456, fullscreen ? 2 : 1
        );
        Logger.info("LiveActivity", "video playing state changed: fullscreen %s, playing %s",
                fullscreen, playing
        );
    }

    /**
     * The class is over: the class is left with result 3.
     */
    @Override
    public void onStateChanged(final ClassTimer.State state) {
        // Only FINISHED acts; runOnUiThread keeps confirmExit on the UI thread whichever thread
        // reports the state.
        if (state == ClassTimer.State.FINISHED) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        activity.confirmExit(false);
                    }
                }
            });
        }
    }

    /**
     * Shows the time since the class began as mm:ss.
     */
    @Override
    public void onProgress(final long elapsedSeconds) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Minutes are not wrapped into hours: 125 s shows 02:05 and 6000 s shows 100:00.
                // The fixed locale keeps the format independent of the device setting.
                activity.timerText.setText(String.format(java.util.Locale.CHINA, "%02d:%02d",
                        elapsedSeconds / 60, elapsedSeconds % 60));
            }
        });
    }
}
