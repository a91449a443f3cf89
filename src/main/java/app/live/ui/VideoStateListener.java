package app.live.ui;

import com.cyvofen.shadduck.live.LiveActivity;
import com.cyvofen.shadduck.live.LiveSurfaceHolder;

import com.cyvofen.shadduck.utils.Logger;

import lesson.LessonController;

public final class VideoStateListener implements LiveSurfaceHolder.HolderCallback,
        LessonController.StateListener, LessonController.ProgressListener {

    public final LiveActivity activity;

    public VideoStateListener(LiveActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onVideoStateChanged(boolean fullscreen, boolean playing) {
        // The render mode is 2 while fullscreen and 1 otherwise, always for remote uid 123456, the
        // uid that UserEventTask handles apart from other users. The playing flag is only logged.
        activity.getRtcEngine().setRemoteRenderMode(
                123456, fullscreen ? 2 : 1
        );
        Logger.info("LiveActivity", "video playing state changed: fullscreen %s, playing %s",
                fullscreen, playing
        );
    }
}
