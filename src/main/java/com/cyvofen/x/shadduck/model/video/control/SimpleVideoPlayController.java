/*
 * Wires the playback screen's controls to a player. The play icon toggles playback, touches on the
 * video surface go to a gesture delegate, and the seek bar drives a FastForwardController preview
 * dialog. While the bar is dragged, playback pauses and a self-reposting runnable copies the bar's
 * percentage into the dialog. On release the dialog is dismissed, which stops the runnable, and
 * playback seeks to the chosen point and resumes. setPlayer passes a new player to both this
 * controller and the delegate.
 */
package com.cyvofen.x.shadduck.model.video.control;

import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.video.BasePlayer;
import com.cyvofen.x.shadduck.ui.activity.BaseVideoActivity;
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy;
import com.cyvofen.x.shadduck.utils.LogHelper;

/**
 * 播放界面视频控制器
 */
public class SimpleVideoPlayController implements View.OnTouchListener, BasePlayController {

    public interface OnSingleClickScreenListener {
        void onSingleClickScreen();
    }

    private static final String TAG = "SimpleVideoPlayController";

    TextureView videoSurface;

    ImageView playIcon;
    SeekBar progressSeekBar;

    TextView timePast;

    private BaseVideoActivity activity;
    private BasePlayer player;

    private VideoControlGestureDelegate gestureDelegate;
    private FastForwardController seekController;

    /**
     * Set when the play icon paused playback; seekTo reads it to decide whether to resume and then
     * clears it.
     */
    private boolean isManualPaused;

    private OnSingleClickScreenListener onSingleClickScreenListener;

    public SimpleVideoPlayController(BaseVideoActivity activity, View rootView, BasePlayer player) {
        this.activity = activity;
        this.player = player;

        playIcon = rootView.findViewById(R.id.play_icon);
        progressSeekBar = rootView.findViewById(R.id.progress_control);
        timePast = rootView.findViewById(R.id.time_passed);
        videoSurface = rootView.findViewById(R.id.surface);

        playIcon.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onPlayIconClick();
            }
        });

        videoSurface.setOnTouchListener(this);

        gestureDelegate = new VideoControlGestureDelegate(this, activity, player);

        initSeekBar();
    }

    public void setPlayer(BasePlayer player) {
        this.player = player;
        gestureDelegate.setPlayer(player);
    }

    private void initSeekBar() {
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Playback stays paused for the whole drag; the seek controller is created on
                // first use and reused afterward.
                pause();

                if (seekController == null) {
                    seekController = new FastForwardController(activity);
                }

                if (player == null) {
                    return;
                }

                // init turns tracking on, and the runnable below keeps running only while it stays
                // on.
                seekController.init(seekController.TYPE_PROGRESSBAR, player);

                // After each run it posts itself again to the seek bar's message queue, pushing
                // the current bar percentage to the dialog until dismiss clears tracking.
                Runnable fake = new Runnable() {
                    @Override
                    public void run() {
                        if (seekController.isTracking()) {
                            seekController.setMovedProgress(seekController.TYPE_PROGRESSBAR, progressSeekBar.getProgress());
                            progressSeekBar.post(this);
                        }
                    }
                };

                progressSeekBar.post(fake);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (player == null) {
                    return;
                }

                // Dismissing with TYPE_PROGRESSBAR clears tracking, which ends the polling
                // runnable.
                if (seekController != null) {
                    seekController.dismiss(seekController.TYPE_PROGRESSBAR);
                }

                long duration = player.getDuration();
                // Bar percentage to milliseconds: progress 50 on a 120000 ms video seeks to 60000.
                long offset = (duration * seekBar.getProgress()) / 100;

                seekTo(offset);
                LogHelper.d(TAG, "Video player seeking to %s", offset);

                start();
            }
        });
    }

    void onPlayIconClick() {
        if (player.isPlaying()) {
            pause();
            isManualPaused = true;
        } else {
            start();
            isManualPaused = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true consumes every event, including the down event, so the delegate receives
        // the rest of the gesture; with no player, touches are not consumed.
        if (player == null) {
            return false;
        }

        if (gestureDelegate == null) {
            return false;
        }

        gestureDelegate.delegate(event);

        return true;
    }

    @Override
    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public boolean pause() {
        // The icon changes even with no player; the result is true only when playback was running
        // and has now paused.
        playIcon.setImageResource(R.drawable.ic_video_play);

        if (player != null && player.isPlaying()) {
            player.pause();
            return true;
        }

        return false;
    }

    @Override
    public boolean start() {
        // Returns true only when a stopped player was actually started.
        playIcon.setImageResource(R.drawable.ic_video_pause);

        if (player != null && !player.isPlaying()) {
            player.start();

            return true;
        }

        return false;
    }

    @Override
    public void seekTo(long ms) {
        player.seekTo(ms);

        // Seeking resumes playback unless the pause came from the icon or from the gesture
        // delegate; the icon flag is reset in either case.
        if (!isManualPaused && !gestureDelegate.isManualPaused()) {
            start();
        }

        isManualPaused = false;
    }

    @Override
    public void onSingleClickScreen() {
        if (onSingleClickScreenListener != null) {
            onSingleClickScreenListener.onSingleClickScreen();
        }
    }

    public OnSingleClickScreenListener getOnSingleClickScreenListener() {
        return onSingleClickScreenListener;
    }

    public void setOnSingleClickScreenListener(OnSingleClickScreenListener onSingleClickScreenListener) {
        this.onSingleClickScreenListener = onSingleClickScreenListener;
    }

    @Override
    public long getCurrentPosition() {
        // Returns -1 when there is no player.
        return player != null ? player.getCurrentPosition() : -1;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
