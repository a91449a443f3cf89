/*
 * Handles drags on the playback seek bar and treats its progress as a percentage of the video
 * duration. Starting a drag pauses playback and starts a runnable that refreshes the fast-forward
 * hint. Releasing the bar seeks to the chosen position and resumes playback.
 */
package app.video.gesture;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.pay.util.PayJsonUtils;

import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.utils.UiUtils;
import com.cyvofen.shadduck.video.BasePlayer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 视频跳转
 * */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
  static final String TAG = "SimpleVideoPlayController";

  public final VideoGestureController controller;
  public final SeekBar seekBar;

  public SeekListener(final VideoGestureController controller, final SeekBar seekBar) {
    this.controller = controller;
    this.seekBar = seekBar;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(final SeekBar seekBar) {
    // Pausing comes first, so playback stops even when there is no player to seek.
    controller.pause();
    if (controller.fastForward == null) {
      controller.fastForward = new FastForwardController(controller.playerHost);
    }

    if (null == controller.videoPlayer) {
      return;
    }
    // Mode 1 marks a seek-bar drag; the runnable below only updates the hint while state is 1.
    controller.fastForward.beginSeek(1,
                                    controller.videoPlayer);

    final Runnable runnable = new Runnable() {
      @Override
      public void run() {
        final FastForwardController fastForward = controller.fastForward;
        // The runnable re-posts itself to the seek bar at the end of each run, so it keeps
        // repeating until active is false and it returns without re-posting.
        if (!fastForward.active) {
          return;
        }

        final int progress = SeekListener.this.seekBar.getProgress();
        if (fastForward.state == 1 && fastForward.active) {
          final BasePlayer player = fastForward.player;
          if (null != player) {
            final long duration = player.getDuration();
            // Example: progress 30 of a 600000 ms video gives 180000 ms; with startPosition 120000
            // the hint shows an offset of 60 s.
            final long target = progress * duration / 100L;
            long position = duration;
            // A target at or before zero becomes position 0 with an offset back to the start; one
            // past the end stays at duration.
            if (target <= 0L) {
              fastForward.forwardValue = (int) (-fastForward.startPosition / 1000L);
              position = 0L;
            } else if (target > duration) {
              fastForward.forwardValue = (int) ((duration - fastForward.startPosition) / 1000L);
            } else {
              fastForward.forwardValue = (int) ((target - fastForward.startPosition) / 1000L);
              position = target;
            }
            fastForward.positionText.setText(PayJsonUtils.formatDuration(position, TimeUnit.MILLISECONDS));
            fastForward.offsetText.setText(String.format(Locale.CHINA, fastForward.offsetFormat, fastForward.forwardValue));
            fastForward.directionIcon.setImageResource(fastForward.forwardValue > 0 ? 2131165786 : 2131165785);
            // The dialog is shown only once per drag; later runs only change its texts and icon.
            if (!fastForward.dialog.isShowing()) {
              fastForward.hintView.setVisibility(View.VISIBLE);
              // FLAG_NOT_FOCUSABLE is held only across show and applyImmersive, so the dialog does
              // not take focus before its immersive mode is applied.
              final Window window = fastForward.dialog.getWindow();
              if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
              }
              fastForward.dialog.show();
              UiUtils.applyImmersive(fastForward.dialog);
              if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
              }
            }
          }
        }

        // drag hint
        SeekListener.this.seekBar.post(this);
      }
    };
    this.seekBar.post(runnable);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (null == controller.videoPlayer) {
      return;
    }
    if (controller.fastForward != null) {
      controller.fastForward.setState(1);
    }
    // Same percentage mapping as the hint: progress 50 of 600000 ms seeks to 300000 ms.
    final long position = controller.videoPlayer.getDuration() * seekBar.getProgress() / 100L;
    controller.seekTo(position);
    Logger.debug(TAG, "Video player seeking to %s", position);
    // start() runs even if seekTo already resumed playback; in that case it only notifies
    // playbackListener.
    controller.start();
  }
}
