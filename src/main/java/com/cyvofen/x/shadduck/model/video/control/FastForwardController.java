/*
 * Runs the seek preview dialog, which shows the target time, the total duration, a signed seconds
 * delta, a forward or back icon and a progress bar. init records the player, its current position
 * and which input owns the session. After that, either a horizontal drag distance
 * (setMovedDistance) or a seek-bar percentage (setMovedProgress) is turned into a clamped target,
 * and the dialog is shown the first time. Each call carries a type, and calls whose type differs
 * from the one given to init are ignored. dismiss ends the session and resets the thumbnail views.
 * The caller reads the resulting delta through getSeekToSeconds.
 */
package com.cyvofen.x.shadduck.model.video.control;

import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.video.BasePlayer;
import com.cyvofen.x.shadduck.ui.activity.BaseVideoActivity;
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy;
import com.cyvofen.x.shadduck.utils.LogHelper;
import com.cyvofen.x.shadduck.utils.ResourceUtil;
import com.cyvofen.x.shadduck.utils.TimeUtil;
import com.cyvofen.x.shadduck.utils.UiUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FastForwardController {

    private static final String TAG = "FastForwardController";

    View backgroundView;

    ImageView icon; //快进或者快退的图片

    TextView progressText; // 视频进度
    TextView videoDurationText; //  视频总时长
    TextView seekSeconds;       // 当前移动时间

    ProgressBar seekProgress; //进度条

    private Dialog dialog;
    private BasePlayer player;

    ViewGroup ffContainer;
    ImageView ffImage;
    ViewGroup ffImageContainer;
    TextView ffVideoTime;
    TextView ffVideoTimeDelta;
    TextView ffCaption;

    /**
     * Playback position when init ran; every shown time and every seconds delta is measured from
     * it.
     */
    private long initPosition;
    /**
     * Signed seconds between initPosition and the shown target, after clamping to the video's
     * bounds.
     */
    private int seekToSeconds;
    /**
     * Input that owns the dialog: TYPE_SCREEN for drags on the video, TYPE_PROGRESSBAR for the
     * seek bar.
     */
    private int type;
    private BaseVideoActivity activity;

    final int TYPE_SCREEN = 0;
    public final int TYPE_PROGRESSBAR = 1;

    /**
     * 视频 dialog 移动距离和滑动进度的比率
     */
    private final float DISTANCE_PER_SECONDS = 20.0f;

    String secondsCountFormat = ResourceUtil.getString(R.string.seconds_count);

    int ffWidth = ResourceUtil.getDimensionPixelSize(R.dimen.video_ff_width);
    int ffHeight = ResourceUtil.getDimensionPixelSize(R.dimen.video_ff_height);

    /**
     * True only from a TYPE_PROGRESSBAR init until its dismiss; setMovedProgress does nothing
     * while it is false, and the seek-bar polling loop stops when it turns false.
     */
    private boolean tracking = false;
    private long lastUpdatedPosition = -1;

    public FastForwardController(BaseVideoActivity context) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_seek, null);
        dialog.setContentView(view);
        findView(view);
        UiUtils.setDialogBackgroundTransparent(dialog);

        this.activity = context;

    }

    private void findView(View rootView) {
        icon = rootView.findViewById(R.id.icon);
        progressText = rootView.findViewById(R.id.progress_text);
        videoDurationText = rootView.findViewById(R.id.video_duration);
        seekSeconds = rootView.findViewById(R.id.seek_seconds);
        seekProgress = rootView.findViewById(R.id.seek_progress);
        backgroundView = rootView.findViewById(R.id.background);

        ffContainer = rootView.findViewById(R.id.ff_container);
        ffImage = rootView.findViewById(R.id.video_ff_iv);
        ffImageContainer = rootView.findViewById(R.id.video_ff_container);
        ffVideoTime = rootView.findViewById(R.id.ff_video_time);
        ffVideoTimeDelta  = rootView.findViewById(R.id.ff_video_time_delta);
        ffCaption = rootView.findViewById(R.id.ff_caption);

        // Tapping the background ends the session for whichever type is current.
        backgroundView.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                dismiss(type);
            }
        });
    }

    /**
     *
     * @param type 控制类型
     */
    public void init(int type, BasePlayer player) {
        this.initPosition = player.getCurrentPosition();
        this.type = type;
        this.player = player;

        if (type == TYPE_PROGRESSBAR) {
            tracking = true;
        }

        long duration = player.getDuration();

        String d = " / " + TimeUtil.formatVideoTime(duration, TimeUnit.MILLISECONDS);
        videoDurationText.setText(d);

        progressText.setText(TimeUtil.formatVideoTime(this.initPosition, TimeUnit.MILLISECONDS));
    }

    public boolean isTracking() {
        return tracking;
    }

    /**
     * 视频内快进快退显示控制的dialog
     * @param type
     */
    public void dismiss(int type) {
        if (this.type != type) { // 确保同一时间，只有一个操作type可以改变dismiss的行为（避免进度条move的时候点屏幕，退出dialog）
            return;
        }

        if (this.type == TYPE_PROGRESSBAR) {
            tracking = false;
        }
        dialog.dismiss();

        // Puts the thumbnail area back to its default visibility so the next session starts from
        // the same layout.
        ffContainer.setVisibility(View.VISIBLE);
        ffImageContainer.setVisibility(View.GONE);
        ffCaption.setVisibility(View.GONE);

        lastUpdatedPosition = -1;
    }


    /**
     * seek到新的偏移量
     * @param offsetX offset的绝对offset (move-down)
     */
    void setMovedDistance(int type, float offsetX) {

        if (this.type != type) {
            return;
        }

        if (player == null) {
            return;
        }

        seekToSeconds = getMoveSeconds(offsetX);

        long duration = player.getDuration();

        // A zero duration would divide by zero in the percentage below, so nothing is shown.
        if (duration == 0) {
            LogHelper.w(TAG, "Video duration 0 when seeking");
            return;
        }

        // With initPosition at 10000 ms and a drag worth -15 s, the target is -5000, so it is
        // clamped to 0 and the shown delta becomes -10; past the end, the delta is cut to the time
        // that remains.
        long seekTo  = initPosition + seekToSeconds * DateUtils.SECOND_IN_MILLIS;

        if (seekTo <= 0) {
            // move to 0
            seekToSeconds = (int)(-initPosition / DateUtils.SECOND_IN_MILLIS);
            seekTo = 0;
        } else if (seekTo > duration) {
            // move to beyond duration, set to duration
            seekToSeconds = (int) ((duration - initPosition) / DateUtils.SECOND_IN_MILLIS);
            seekTo = duration;
        }

        progressText.setText(TimeUtil.formatVideoTime(seekTo, TimeUnit.MILLISECONDS));
        // The format string receives the signed delta, and Locale.CHINA fixes how the number is
        // written.
        seekSeconds.setText(String.format(Locale.CHINA, secondsCountFormat, seekToSeconds));

        // A zero or negative delta shows the rewind icon.
        icon.setImageResource(seekToSeconds > 0 ? R.drawable.video_fast_forward : R.drawable.video_fast_back);

        // Bar position as a percentage of duration; for example, 50000 of 200000 ms gives 25.
        seekProgress.setProgress((int) ((seekTo * 100) / duration));

        if (!dialog.isShowing()) {
            // The full backdrop stays hidden while the activity's control panel is visible.
            backgroundView.setVisibility(activity.isControlPanelVisible() ? View.GONE : View.VISIBLE);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Shown without focus and then made focusable again, as in the drag path above.
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            dialog.show();
            UiUtils.hideDialogNavigationBar(dialog);
            if (dialogWindow != null) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }


    /**
     *
     * @param type 当前 seek 类型
     * @param p 新的位置（百分比）
     */
    public void setMovedProgress(int type, int p) {
        if (this.type != type) {
            return;
        }

        if (!tracking) {
            return;
        }

        if (player == null) {
            return;
        }

        long duration = player.getDuration();
        // Seek-bar percentage to milliseconds: a duration of 200000 and p of 25 give 50000, and
        // with initPosition at 10000 that is a delta of 40 seconds.
        long offset = (duration * p) / 100;

        // Same bounds as setMovedDistance: 0 and duration are the limits, and the delta is
        // recomputed to match them.
        if (offset <= 0) {
            seekToSeconds = (int)(-initPosition / DateUtils.SECOND_IN_MILLIS);
            offset = 0;
        } else if (offset > duration) {
            // move to beyond duration, set to duration
            seekToSeconds = (int) ((duration - initPosition) / DateUtils.SECOND_IN_MILLIS);
            offset = duration;
        } else {
            seekToSeconds = (int) ((offset - initPosition) / DateUtils.SECOND_IN_MILLIS);
        }

        progressText.setText(TimeUtil.formatVideoTime(offset, TimeUnit.MILLISECONDS));
        seekSeconds.setText(String.format(Locale.CHINA, secondsCountFormat, seekToSeconds));

        icon.setImageResource(seekToSeconds > 0 ? R.drawable.video_fast_forward : R.drawable.video_fast_back);

        if (!dialog.isShowing()) {
            backgroundView.setVisibility(activity.isControlPanelVisible() ? View.GONE : View.VISIBLE);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            dialog.show();
            UiUtils.hideDialogNavigationBar(dialog);
            if (dialogWindow != null) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }


    int getSeekToSeconds() {
        return seekToSeconds;
    }

    private int getMoveSeconds(float moveDistance) {
        if (moveDistance == 0) {
            return 0;
        }

        int direction = moveDistance > 0 ? 1 : -1;
        // Seconds grow with the square of the distance and keep its sign: 300 px gives 15 s, 600
        // px gives 60 s and -300 px gives -15 s; the int cast truncates toward zero, so drags
        // under about 78 px give 0.
        return (int) (1f * moveDistance /300 * (moveDistance / DISTANCE_PER_SECONDS) * direction);
    }
}
