/*
 * Shows a fullscreen, transparent dialog with an icon and a progress bar while a vertical drag
 * changes either the music volume or the activity window's brightness. init must run first: it
 * records the starting level and the maximum, and works out how many pixels of drag make one
 * level. setMovedDistance then takes the drag measured from that start, turns it into a target
 * level, applies it, updates the bar and shows the dialog if it is hidden. dismiss hides the
 * dialog.
 */
package com.cyvofen.x.shadduck.model.video.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.utils.UiUtils;

public class AudioBrightnessController {

    private Dialog dialog;
    private Context context;

    ImageView icon; //声音或者亮度的图片
    ProgressBar progress;
    ViewGroup container;


    /**
     * Level recorded by init; each target in setMovedDistance is an offset from this value, so a
     * drag is measured from where it began and does not add up across calls.
     */
    private int initValue;
    private int current;
    private int max;
    private ControlType type;

    //视频 dialog 移动距离和滑动音量或者亮度的比率
    private float step;
    private float screenHeight;

    private final int MAX_BRIGHTNESS = 255;

    AudioBrightnessController(Context context) {
        screenHeight = UiUtils.ScreenTool.getScreenHeightInPixel();
        this.context = context;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_audio_brightness, null);
        dialog.setContentView(view);
        icon = view.findViewById(R.id.icon);
        progress = view.findViewById(R.id.progress);
        container = view.findViewById(R.id.container);
        UiUtils.setDialogBackgroundTransparent(dialog);
    }

    /**
     *
     * @param type AUDIO 调节音量，其他调节亮度
     */
    public void init(ControlType type) {
        this.type = type;
        if (type == ControlType.AUDIO) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                initValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                current = initValue;
            }
            icon.setImageResource(R.drawable.ic_audio);
        } else {
            if (context instanceof Activity) {
                Window mWindow = ((Activity) context).getWindow();
                max = MAX_BRIGHTNESS;
                WindowManager.LayoutParams attributes = mWindow.getAttributes();
                // A negative screenBrightness means the window follows the system setting and
                // carries no usable level, so it is set to half first; that gives 127 of 255 and a
                // bar of 49.
                if (attributes.screenBrightness < 0) {
                    attributes.screenBrightness = 0.5f;
                    mWindow.setAttributes(attributes);
                }
                initValue = current = (int) (attributes.screenBrightness * max);
            } else {
                return;
            }
            icon.setImageResource(R.drawable.ic_brightness);
        }
        // Pixels of drag per level: a 1920-pixel screen with a volume maximum of 15 gives one
        // level per 128 pixels, and brightness gives about 7.5 pixels per level.
        step = screenHeight / max;
        progress.setProgress(current * 100 / max);
    }

    /**
     * distanceY 距离init的距离
     * @param distanceY
     */
    void setMovedDistance(float distanceY) {
        // Upward drags arrive as a negative distanceY, so the sign is flipped to raise the level;
        // with a step of 128, a distanceY of -256 gives +2.
        int volumeStep = (int) Math.round(-distanceY * 1d / step);
        if (type == ControlType.AUDIO) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                // Volume moves at most one system step per call toward initValue + volumeStep,
                // then current is read back from the system so it holds the real level, also when
                // the stream is already at a limit.
                if (current < initValue + volumeStep) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                } else if (current > initValue + volumeStep) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                }
                current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } else {
            if (context instanceof Activity) {
                // Brightness jumps straight to the target, clamped to 0..255, and is written back
                // as a 0..1 fraction.
                current = Math.min(max, Math.max(0, initValue + volumeStep));
                Window mWindow = ((Activity) context).getWindow();
                WindowManager.LayoutParams attributes = mWindow.getAttributes();
                attributes.screenBrightness = current * 1f / max;
                mWindow.setAttributes(attributes);
            } else {
                // With no activity there is no window to change, so neither the bar nor the dialog
                // is updated.
                return;
            }
        }
        progress.setProgress(current * 100 / max);
        if (!dialog.isShowing()) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // The dialog is shown without focus so it does not take focus from the playing
                // screen; after the navigation bar is hidden, focus is allowed again.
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

    public void dismiss() {
        dialog.dismiss();
    }

}
