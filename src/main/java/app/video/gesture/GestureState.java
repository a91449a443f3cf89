package app.video.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.cyvofen.shadduck.utils.UiUtils;
import com.cyvofen.shadduck.video.BaseVideoActivity;

/**
 * The state of one touch gesture on the video (see VideoGestureController.onTouch): where it began,
 * whether it is a tap, a double tap or a drag, and the seek or level dialog it shows. A single
 * tap (message 1, sent 500 ms after the up) shows or hides the activity's controls.
 */
public class GestureState {

    /**
     * The controller whose player the gesture works on.
     */
    public final Object owner;

    public final BaseVideoActivity activity;

    /**
     * The controller that pauses, starts and seeks.
     */
    public final Object controller;

    public final float screenWidth = UiUtils.DisplayUtils.getScreenWidth();

    public float startX;
    public float startY;
    public long lastTapTime;
    public boolean doubleTap;
    public boolean tapPending;
    public boolean gestureActive;
    public GestureMode gestureMode = GestureMode.NONE;

    /**
     * Set by a double tap: whether it paused playback.
     */
    public boolean paused;

    /**
     * The furthest position a seek gesture has targeted.
     */
    public long seekTarget;

    public FastForwardController fastForward;
    public GestureIndicator indicator;

    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                activity.toggleControls();
            }
        }
    };

    public GestureState(Object owner, BaseVideoActivity activity, Object controller) {
        this.owner = owner;
        this.activity = activity;
        this.controller = controller;
    }
}
