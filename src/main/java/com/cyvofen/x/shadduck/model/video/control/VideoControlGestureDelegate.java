/*
 * Turns the raw touch stream of a video screen into a delayed single tap, a double-tap play/pause
 * toggle, or a swipe that seeks, changes brightness or changes volume. ACTION_DOWN records the
 * press point and tap timing. ACTION_MOVE first fixes a ControlType through
 * updateControlTypeIfNeeded and then feeds the cumulative distance to the seek controller or the
 * audio/brightness controller. ACTION_UP either posts a delayed single-click message, toggles
 * playback, or commits the swipe, and then resets the gesture state. The shared fields
 * touchDownX/Y, the click flags, isMoving and type carry one gesture across these events, so
 * events must arrive in the usual down/move/up order.
 */
package com.cyvofen.x.shadduck.model.video.control;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvofen.x.shadduck.model.video.BasePlayer;
import com.cyvofen.x.shadduck.ui.activity.BaseVideoActivity;
import com.cyvofen.x.shadduck.utils.UiUtils;

import java.lang.ref.WeakReference;

/**
 * Turns raw touch events into a delayed single tap, a double-tap play/pause toggle, and swipes
 * that seek, change brightness or change volume. Only the one gesture type chosen first applies
 * until ACTION_UP or ACTION_CANCEL.
 */
public class VideoControlGestureDelegate {
    /**
     * Raw screen coordinates of the latest ACTION_DOWN; every move distance is measured from here,
     * so the values handed to controllers are totals since the press, not per-event deltas.
     */
    private float touchDownX = 0, touchDownY = 0;
    /**
     * Time of the previous ACTION_DOWN in wall-clock ms, compared against the next press to detect
     * a double tap.
     */
    private long lastActionDownTime = 0;
    private boolean isDoubleClick = false;
    private boolean isSingleClick = false;
    /**
     * Becomes true on the first move that actually applies a control, and relaxes the seek start
     * threshold for later moves.
     */
    private boolean isMoving = false;
    private BasePlayController controller;
    private BasePlayer player;
    private BaseVideoActivity activity;
    private ClickHandler handler;
    /**
     * Highest swipe seek target in ms seen so far; it only grows, so seeking backwards never
     * lowers it.
     */
    private long watchedProgress;
    /**
     * Set by the double-tap toggle: true after a double tap pauses playback, false after one
     * resumes it.
     */
    private boolean isManualPaused;

    private int screenWidth = 0;
    private AudioBrightnessController audioBrightnessController;
    private FastForwardController seekController;
    /**
     * Gesture type locked for the current press; NONE means no swipe has been classified yet.
     */
    private ControlType type = ControlType.NONE;

    private ImageView swipeWindowHint;

    public VideoControlGestureDelegate(BasePlayController controller, BaseVideoActivity activity, BasePlayer player) {
        this.controller = controller;
        this.player = player;
        this.activity = activity;
        initScreenSize();
        // A Handler built with no Looper argument binds to the current thread's looper, so this
        // constructor must run on a thread that has one, such as the main thread.
        handler = new ClickHandler(this);
    }

    /**
     * Later seeks and double taps use the new player, but an existing seekController only receives
     * it at its next init call.
     */
    public void setPlayer(BasePlayer player) {
        this.player = player;
    }

    private void initScreenSize() {
        screenWidth = UiUtils.ScreenTool.getScreenWidthInPixel();
    }

    public void setSwipeWindowHint(ImageView swipeWindowHint) {
        this.swipeWindowHint = swipeWindowHint;
    }

    /**
     * @return 用来记录视频寻址控制的Controller
     */
    public FastForwardController getSeekController() {
        return seekController;
    }

    /**
     * 对播放器寻址控制的Controller进行设置
     */
    public void setSeekController(FastForwardController seekController) {
        this.seekController = seekController;
    }

    /**
     * 在滑动屏幕一定距离后，判断接下来发生的操作是滑动寻址还是屏幕的亮度控制或者屏幕的音量控制
     * 为避免触发误判，在开始控制后的ControlType都不会发生变化
     */
    private void updateControlTypeIfNeeded(float distanceX, float distanceY) {
        // Once a type is chosen it stays fixed until ACTION_UP or ACTION_CANCEL resets it to NONE, so a swipe that
        // bends midway never switches control.
        if (this.type != ControlType.NONE) {
            return;
        }

        // Worked example for a 1080 px wide screen: the middle band is x between 216 and 864, so a
        // press at x=500 that moves dx=30, dy=20 becomes SEEK because 30 > 4 and 30 >= 20 * 1.5. A
        // purely vertical swipe in this band never picks a type.
        final float absDistanceX = Math.abs(distanceX);
        final float absDistanceY = Math.abs(distanceY);
        // if gesture started in [20% - 80%] width of screen, only a mostly horizontal swipe seeks
        if (touchDownX > screenWidth * 0.2f && touchDownX < screenWidth * 0.8f) {
            if (absDistanceX > 4.0f && absDistanceX >= absDistanceY * 1.5) {
                this.type = ControlType.SEEK;
                if (seekController == null) {
                    seekController = new FastForwardController(activity);
                }
                // The controller is reused across gestures but re-initialised with the current
                // player each time a seek begins.
                seekController.init(0, player);

                if(null != swipeWindowHint) {
                    swipeWindowHint.setVisibility(View.GONE);
                }
            }
        } else {
            // if gesture scrolled no matter X-axis or Y-axis
            if (absDistanceX <= 4.0f && absDistanceY <= 4.0f) {
                return;
            }

            // if gesture scrolled more in X-axis, do seek
            // else depends on which side of screen swipe started,
            // to adjust brightness or audio volume
            if (absDistanceX >= absDistanceY) {
                this.type = ControlType.SEEK;
                if (seekController == null) {
                    seekController = new FastForwardController(activity);
                }

                seekController.init(0, player);
            } else {
                // A vertical swipe starting left of 20% of the width adjusts brightness; every
                // other edge press reaches the audio branch.
                if (touchDownX < screenWidth * 0.2f) {
                    this.type = ControlType.BRIGHTNESS;
                    if (audioBrightnessController == null) {
                        audioBrightnessController = new AudioBrightnessController(activity);
                    }
                    audioBrightnessController.init(ControlType.BRIGHTNESS);
                } else {
                    this.type = ControlType.AUDIO;
                    if (audioBrightnessController == null) {
                        audioBrightnessController = new AudioBrightnessController(activity);
                    }
                    audioBrightnessController.init(ControlType.AUDIO);
                }
            }
        }
    }

    /**
     * @param event touch event occurred
     *             对对应类型的touch事件进行处理，区分单击、双击与滑动控制
     */

    public void delegate(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float distX, distY;
                // update scroll gesture info
                distX = event.getRawX() - touchDownX;
                distY = event.getRawY() - touchDownY;

                updateControlTypeIfNeeded(distX, distY);

                // Applies the locked type only past a 4 px threshold. SEEK needs |dx| >= 4 until
                // movement has started, after which any move counts. AUDIO and BRIGHTNESS need
                // |dy| >= 4 on every event.
                if (this.type != ControlType.NONE &&
                        (isMoving || this.type != ControlType.SEEK || Math.abs(distX) >= 4.0f) &&
                        (this.type != ControlType.AUDIO && this.type != ControlType.BRIGHTNESS|| Math.abs(distY) >= 4.0f)) {
                    // catch the first event to begin scroll then dismiss control view
                    isMoving = true;
                    // A swipe cancels any tap, so ACTION_UP falls through to the type branches and
                    // the pending single click is dropped.
                    isSingleClick = false;
                    isDoubleClick = false;
                    handler.removeMessages(ClickHandler.MSG_SINGLE_CLICK);
                    activity.setControlVisibility(View.GONE);
                    if (this.type == ControlType.SEEK) {
                        // Subtracts the 4 px threshold so the seek starts near zero at the moment
                        // it activates; dx=40 passes 36.
                        seekController.setMovedDistance(0, distX - 4.0f);
                        // Runs on every seek move, keeping playback paused while the finger drags.
                        controller.pause();
                    } else {
                        audioBrightnessController.setMovedDistance(distY);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                long actionDownTime = System.currentTimeMillis();
                // Presses no more than 300 ms apart form a double tap. For example, a down at t=0
                // and an up at t=80 post the single click for t=580; a down at t=200 marks a
                // double, and its up removes that message.
                if (actionDownTime - lastActionDownTime <= 300) {
                    isDoubleClick = true;
                    isSingleClick = false;
                } else {
                    isDoubleClick = false;
                    isSingleClick = true;
                }
                // Updated on every press, so a third quick tap is also treated as a double.
                lastActionDownTime = actionDownTime;
                break;
            case MotionEvent.ACTION_UP:
                if (isSingleClick) {
                    // The 500 ms delay leaves room for a second tap to cancel this message.
                    handler.sendEmptyMessageDelayed(ClickHandler.MSG_SINGLE_CLICK, 500);

                } else if (isDoubleClick) {
                    handler.removeMessages(ClickHandler.MSG_SINGLE_CLICK);
                    if (isDoubleClick) {
                        if (player.isPlaying()) {
                            controller.pause();
                            isManualPaused = true;
                        } else {
                            controller.start();
                            isManualPaused = false;
                        }
                        // Passes the current position and manual-pause flag to the player after
                        // the toggle.
                        player.setPlayBackInfo(controller.getCurrentPosition(), isManualPaused);
                    }
                } else if (this.type == ControlType.BRIGHTNESS ||  this.type == ControlType.AUDIO) {
                    if (audioBrightnessController != null) {
                        audioBrightnessController.dismiss();
                    }
                } else if (this.type == ControlType.SEEK){
                    if (seekController != null) {
                        seekController.dismiss(0);
                        // The seek offset is in seconds and is added to the live position; at
                        // 60000 ms with 15 s the target is 75000 ms.
                        long seekToMills = player.getCurrentPosition() + seekController.getSeekToSeconds() * 1000;
                        controller.seekTo(seekToMills);
                        watchedProgress = Math.max(watchedProgress, seekToMills);
                    }
                }

                // Clears the swipe state so the next press can classify a new gesture type.
                isMoving = false;
                this.type = ControlType.NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets its state but never commits a seek or dismisses a
                // controller.
                isMoving = false;
                this.type = ControlType.NONE;
                break;
            default:
                break;
        }
    }

    private void performSingleClick() {
        if (controller != null) {
            controller.onSingleClickScreen();
        }
    }

    /**
     * Delivers the delayed single click and holds the delegate weakly, so a pending message does
     * not keep it alive; if the delegate is gone the message is dropped.
     */
    private static class ClickHandler extends Handler {
        public final static String TAG = "ClickHandler";

        static final int MSG_SINGLE_CLICK = 1;
        private WeakReference<VideoControlGestureDelegate> contextRef;

        ClickHandler(VideoControlGestureDelegate contextRef) {
            this.contextRef = new WeakReference<>(contextRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SINGLE_CLICK:
                    if(contextRef.get() == null) {
                        return;
                    }

                    contextRef.get().performSingleClick();

                    break;
            }
        }
    }

    public long getWatchedProgress() {
        return watchedProgress;
    }

    public boolean isManualPaused() {
        return isManualPaused;
    }
}
