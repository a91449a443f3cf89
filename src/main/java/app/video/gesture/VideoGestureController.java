/*
 * Ties a BasePlayer to the playback screen. Player events arrive through playerCallback and go out
 * to each PlayerCallback in listeners. onPrepared also starts a RefreshTask on the shared pool,
 * which through RefreshHandler reports duration and position to playbackListener about once a
 * second. Touches on the center view become single taps, double taps that toggle playback,
 * horizontal drags that seek, and vertical drags at the edges that change brightness or volume.
 * Per-touch state lives in gestureState from down through move to up. Touches do nothing until
 * videoPlayer and gestureState are set.
 */
package app.video.gesture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.banner.ThrottledClickListener;
import app.video.listeners.PlayerCallback;
import listeners.VideoEventListener;
import app.pay.util.PayJsonUtils;

import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.utils.TaskExecutor;
import com.cyvofen.shadduck.utils.UiUtils;
import com.cyvofen.shadduck.video.BasePlayer;
import com.cyvofen.shadduck.video.BaseVideoActivity;
import com.cyvofen.shadduck.video.IjkPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoGestureController implements
                                   View.OnTouchListener,
                                   PlaybackCallbacks,
                                   VideoEventListener {
  private static final String TAG = "SimpleVideoPlayController";

  /**
   * Dispatch is in insertion order; each loop reads the size once, so a listener added during a
   * dispatch is not called in that pass.
   */
  public final List<PlayerCallback> listeners = new ArrayList<>();

  public final PlayerCallback playerCallback = new PlayerCallback() {
    @Override
    public void onBufferingUpdate(BasePlayer mp, int percent) {
      for (int i = 0, len = listeners.size(); i < len; ++i) {
        listeners.get(i).onBufferingUpdate(mp, percent);
      }
    }

    @Override
    public void onInfo(BasePlayer mp, int what, int extra) {
      for (int i = 0, len = listeners.size(); i < len; ++i) {
        listeners.get(i).onInfo(mp, what, extra);
      }
    }

    @Override
    public void onCompletion(BasePlayer mp) {
      for (int i = 0, len = listeners.size(); i < len; ++i) {
        listeners.get(i).onCompletion(mp);
      }
    }

    @Override
    public void onSeekComplete(BasePlayer mp) {
      for (int i = 0, len = listeners.size(); i < len; ++i) {
        listeners.get(i).onSeekComplete(mp);
      }
    }

    @Override
    public void onVideoSizeChanged(BasePlayer mp, int width, int height) {
      for (int i = 0, len = listeners.size(); i < len; ++i) {
        listeners.get(i).onVideoSizeChanged(mp, width, height);
      }
    }

    @Override
    public boolean onError(BasePlayer mp, int what, int extra) {
      Logger.warn(TAG, "player error, code1 %d, code2 %d", what, extra);
      boolean consumed = false;
      for (int i = 0, len = listeners.size(); i < len; ++i) {
        // The || short-circuits, so after one listener returns true the rest get no onError: with
        // three listeners where the second consumes, the third is skipped.
        consumed = consumed || listeners.get(i).onError(mp, what, extra);
      }

      return consumed;
    }

    @Override
    public void onPrepared(BasePlayer player) {
      // Any previous ticker is stopped first, so only one RefreshTask reports progress after each
      // prepare.
      if (null != refreshTask) {
        refreshTask.stopped = true;
      }
      refreshTask = new RefreshTask(refreshHandler);
      TaskExecutor.SingletonHolder.INSTANCE.poolExecutor.submit(refreshTask);

      for (int i = 0, len = listeners.size(); i < len; ++i) {
        listeners.get(i).onPrepared(player);
      }
    }
  };

  public final BaseVideoActivity playerHost; // owner
  public BasePlayer videoPlayer;
  /**
   * Volatile so a write is seen by every thread; once true, setDataSource returns without touching
   * the player.
   */
  public volatile boolean released;
  public Surface surface;
  public final RefreshHandler refreshHandler;
  public RefreshTask refreshTask;
  /**
   * When false, the stored surface is kept but not handed to the player.
   */
  public boolean surfaceEnabled = true;
  public PlaybackListener playbackListener;

  public GestureState gestureState;
  public Callback callback;
  public FastForwardController fastForward;
  public SeekBar seekBar;

  /**
   * Set when an exclusive control pauses playback so the next seekTo does not resume it; seekTo
   * clears it after that one use.
   */
  public boolean seekPending;

  /**
   * While true, clicks on the exclusive play/pause controls are ignored.
   */
  public boolean controlsLocked;

  @SuppressLint("ClickableViewAccessibility")
  public VideoGestureController(final BaseVideoActivity playerHost) {
    this.playerHost = playerHost;
    this.refreshHandler = new RefreshHandler(this);
  }

  /**
   * Stops the player, e.g. when playback moves to a TV.
   */
  public void stop() {
    if (null != videoPlayer) {
      videoPlayer.stop();
    }
  }

  public boolean isPlaying() {
    return null != videoPlayer && videoPlayer.isPlaying();
  }

  /**
   * Pause the video.
   * */
  public boolean pause() {
    // playbackListener is notified even when nothing is playing.
    if (null != playbackListener) {
      playbackListener.onPause();
    }

    if (null != videoPlayer && videoPlayer.isPlaying()) {
      // Assumes videoPlayer is an IjkPlayer; any other BasePlayer fails this cast.
      final IjkPlayer ijkPlayer = (IjkPlayer) videoPlayer;
      final IjkMediaPlayer mediaPlayer = ijkPlayer.mediaPlayer;
      if (null != mediaPlayer && ijkPlayer.prepared) {
        try {
          mediaPlayer.pause();
        } catch (Exception e) {
          Logger.error("IJKVideoPlayer", "Error pause system player", e);
        }
      }
      // Returns true whenever the player was playing, even if the pause was skipped because the
      // player was unprepared or threw.
      return true;
    }
    return false;
  }

  /**
   * Releases the player.
   */
  public void release() {
    // Set first, so later setDataSource calls return at once.
    released = true;

    if (null != this.refreshTask) {
      this.refreshTask.stopped = true;
    }

    if (null != videoPlayer) {
      // Display and surface are detached before stopping, so the player no longer draws into the
      // view.
      videoPlayer.setDisplay(null);
      videoPlayer.setSurface(null);
      if (videoPlayer.isPlaying()) {
        videoPlayer.stop();
      }

      TaskExecutor.SingletonHolder.INSTANCE.poolExecutor.submit(new androidx.constraintlayout.helper.widget.DeferredAction(this));
    }
  }

  public void setDataSource(final String playUrl) throws Exception {
    if (released) {
      return;
    }

    videoPlayer.reset();

    videoPlayer.setDataSource(playUrl, playUrl);
    // A surface stored earlier through setSurface is attached to the newly loaded source unless
    // surfaceEnabled is off.
    if (null != surface && surfaceEnabled) {
      videoPlayer.setSurface(surface);
    }
    videoPlayer.prepareAsync();
  }

  public void seekTo(long msec) {
    final IjkPlayer ijkPlayer = (IjkPlayer) videoPlayer;
    final IjkMediaPlayer mediaPlayer = ijkPlayer.mediaPlayer;
    // The seek is skipped while the player is unprepared, but the resume logic below still runs.
    if (null != mediaPlayer && ijkPlayer.prepared) {
      final long position = (int) msec;
      try {
        mediaPlayer.seekTo(position);
      } catch (Exception e) {
        Logger.error("IJKVideoPlayer", "Error seek to position");
      }
    }

    // Playback resumes after a seek unless an exclusive control paused it (seekPending) or a
    // double tap did (gestureState.paused); without a gestureState it never resumes here.
    if (!seekPending && null != gestureState && !gestureState.paused) {
      start();
    }
    seekPending = false;
  }

  public void setSurface(Surface surface) {
    this.surface = surface;
    if (null != videoPlayer && surfaceEnabled) {
      videoPlayer.setSurface(surface);
    }
  }

  //region Video Gesture Touch

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouch(View v, MotionEvent event) {
    // Returning false leaves the event unconsumed when there is no player or gesture state; every
    // later path returns true.
    if (null == videoPlayer) {
      return false;
    }

    final GestureState state = gestureState;
    if (state == null) {
      return false;
    }

    final BasePlayer player = ((VideoGestureController) state.owner).videoPlayer;
    if (null == player) {
      return true;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        state.startX = event.getRawX();
        state.startY = event.getRawY();

        final long current = System.currentTimeMillis();
        final long diff = current - state.lastTapTime;
        // Two downs within 300 ms form a double tap, e.g. downs at 1000 and 1250 ms are 250 ms
        // apart; otherwise the tap stays pending until ACTION_UP.
        if (diff <= 300) {
          state.doubleTap = true;
          state.tapPending = false;
        } else {
          state.tapPending = true;
          state.doubleTap = false;
        }
        state.lastTapTime = current;
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = event.getRawX() - state.startX;
        float dy = event.getRawY() - state.startY;
        // The gesture kind is chosen once per touch, on the first move that qualifies, and kept
        // until up or cancel.
        if (state.gestureMode == GestureMode.NONE) {
          final float absX = Math.abs(dx), absY = Math.abs(dy);
          final BasePlayer ownerPlayer = ((VideoGestureController) state.owner).videoPlayer;
          if (null != ownerPlayer) {
            final float threshold = 0.2f * state.screenWidth;
            // The middle 60% of the width allows only seeking: on a 1080 px screen that band runs
            // from 216 to 864 px. A move there needs more than 4 px horizontally and at least 1.5
            // times the vertical distance, e.g. dx 30 with dy 10.
            if (state.startX > threshold && state.startX < (1f - 0.2f) * state.screenWidth) {
              if (!(absX <= 4) && !(absX < absY * 1.5)) {
                state.gestureMode = GestureMode.SEEK;
                if (state.fastForward == null) {
                  state.fastForward = new FastForwardController(state.activity);
                }
                state.fastForward.beginSeek(0, ownerPlayer);
              }
            } else if (absX > 4 || absY > 4) {
              if (absX >= absY) {
                state.gestureMode = GestureMode.SEEK;

                if (state.fastForward == null) {
                  state.fastForward = new FastForwardController(state.activity);
                }

                state.fastForward.beginSeek(0, ownerPlayer);
              } else if (state.startX < threshold) {
                state.gestureMode = GestureMode.BRIGHTNESS;

                if (state.indicator == null) {
                  state.indicator = new GestureIndicator(state.activity);
                }
                state.indicator.updateMode(GestureMode.BRIGHTNESS);
              } else {
                state.gestureMode = GestureMode.AUDIO;

                if (state.indicator == null) {
                  state.indicator = new GestureIndicator(state.activity);
                }
                state.indicator.updateMode(GestureMode.AUDIO);
              }
            }
          }
        }

        if (state.gestureMode != GestureMode.NONE) {
          // A chosen gesture acts only once it has moved 4 px along its own axis, or once it is
          // already active.
          if (state.gestureActive || state.gestureMode != GestureMode.SEEK || !(Math.abs(dx) < 4)) {
            if (!(state.gestureMode == GestureMode.BRIGHTNESS || state.gestureMode == GestureMode.AUDIO) || !(Math.abs(dy) < 4)) {
              state.gestureActive = true;
              state.tapPending = false;
              state.doubleTap = false;
              // An active drag cancels the pending single tap by removing message 1, and it hides
              // the controls.
              state.uiHandler.removeMessages(1);
              state.activity.setControlsVisibility(View.GONE);

              // Each seek move updates the hint only while the fast-forward state is 0, then calls
              // pause(), which stops the player only while it plays but notifies playbackListener
              // every time.
              if (state.gestureMode == GestureMode.SEEK) {
                final FastForwardController forward = state.fastForward;
                // The first 4 px of travel are dropped; the jump is then offset squared over 6000
                // seconds with the drag's sign, so offset 300 gives 15 s, 600 gives 60 s and -300
                // gives -15 s.
                final float offset = dx - 4.0f;
                if (forward.state == 0) {
                  final BasePlayer seekPlayer = forward.player;
                  if (null != seekPlayer) {
                    // quadratic step: a longer drag seeks faster
                    forward.forwardValue = offset == 0f ? 0
                        : (int) (offset / 20f * (1f * offset / 300f) * (offset > 0f ? 1 : -1));
                    final long duration = seekPlayer.getDuration();
                    long target = 0L;
                    // With zero duration the hint is left untouched, which also avoids dividing by
                    // zero in the progress percentage.
                    if (duration == 0L) {
                      Logger.warn("FastForwardController", "Video duration 0 when seeking");
                    } else {
                      final long startPosition = forward.startPosition;
                      final long expected = forward.forwardValue * 1000 + startPosition;
                      // The jump is clamped to the video: a target at or before zero becomes 0
                      // with an offset back to the start, and one past the end becomes duration.
                      if (expected <= 0L) {
                        forward.forwardValue = (int) (-startPosition / 1000L);
                      } else if (expected > duration) {
                        forward.forwardValue = (int) ((duration - startPosition) / 1000L);
                        target = duration;
                      } else {
                        target = expected;
                      }
                      forward.positionText.setText(PayJsonUtils.formatDuration(target, TimeUnit.MILLISECONDS));
                      forward.offsetText.setText(String.format(Locale.CHINA, forward.offsetFormat, forward.forwardValue));
                      forward.directionIcon.setImageResource(forward.forwardValue > 0 ? 2131165786 : 2131165785);
                      // Target as an integer percent of duration, e.g. 150000 of 600000 ms gives
                      // 25.
                      forward.progressBar.setProgress((int) (target * 100L / duration));
                      if (!forward.dialog.isShowing()) {
                        forward.hintView.setVisibility(View.VISIBLE);
                        // FLAG_NOT_FOCUSABLE is held only across show and applyImmersive, so the
                        // dialog does not take focus before its immersive mode is applied.
                        final Window window = forward.dialog.getWindow();
                        if (window != null) {
                          window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                        forward.dialog.show();
                        UiUtils.applyImmersive(forward.dialog);
                        if (window != null) {
                          window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                      }
                    }
                  }
                }
                ((VideoGestureController) state.controller).pause();
              } else {
                final GestureIndicator indicator = state.indicator;
                // An upward drag (negative dy) raises the level; pixels divided by scale give
                // steps, e.g. dy -256 with scale 128 gives +2.
                final int delta = (int) Math.round(-dy * 1.0 / indicator.scale);
                if (indicator.mode == GestureMode.AUDIO) {
                  final AudioManager am = (AudioManager) indicator.context.getSystemService(Context.AUDIO_SERVICE);
                  if (null != am) {
                    final int targetLevel = indicator.startLevel + delta;
                    // Volume moves at most one system step per move event toward startLevel +
                    // delta, and currentLevel is then re-read from AudioManager; flags 0 change
                    // the volume without showing the system volume panel.
                    if (indicator.currentLevel < targetLevel) {
                      am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                    } else if (indicator.currentLevel > targetLevel) {
                      am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                    }
                    indicator.currentLevel = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                  }
                } else {
                  if (!(indicator.context instanceof Activity)) {
                    // Returns true without updating the indicator when the context is not an
                    // Activity.
                    return true;
                  }
                  // Brightness is clamped to 0..maxLevel and applied as a fraction: start 127 plus
                  // 20 steps gives 147, written as 147/255 ≈ 0.58.
                  indicator.currentLevel = Math.min(indicator.maxLevel, Math.max(0, indicator.startLevel + delta));
                  final Window window = ((Activity) indicator.context).getWindow();
                  final WindowManager.LayoutParams lp = window.getAttributes();
                  lp.screenBrightness = indicator.currentLevel * 1.0f / indicator.maxLevel;
                  window.setAttributes(lp);
                }
                indicator.progressBar.setProgress(indicator.currentLevel * 100 / indicator.maxLevel);
                if (!indicator.dialog.isShowing()) {
                  final Window window = indicator.dialog.getWindow();
                  if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                  }
                  indicator.dialog.show();
                  UiUtils.applyImmersive(indicator.dialog);
                  if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                  }
                }
              }
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // A single tap is sent as message 1 after 500 ms; a later drag or double tap removes it if
        // it comes in time.
        if (state.tapPending) {
          state.uiHandler.sendEmptyMessageDelayed(1, 500L);
        } else if (state.doubleTap) {
          state.uiHandler.removeMessages(1);
          if (state.doubleTap) {
            final VideoGestureController controller = (VideoGestureController) state.controller;
            // A double tap toggles playback and records the choice in state.paused, which seekTo
            // reads to decide whether to resume.
            if (player.isPlaying()) {
              controller.pause();
              state.paused = true;
            } else {
              controller.start();
              state.paused = false;
            }

            final long position;
            if (null == controller.videoPlayer) {
              position = -1L;
            } else {
              position = controller.videoPlayer.getCurrentPosition();
            }

            // A TimeState holding the position and paused flag is created only when the player has
            // none.
            if (null == player.state) {
              player.state = player.new TimeState(position, state.paused);
            }
          }
        } else if (state.gestureMode == GestureMode.BRIGHTNESS || state.gestureMode == GestureMode.AUDIO) {
          if (state.indicator != null) {
            state.indicator.dialog.dismiss();
          }
        } else if (state.gestureMode == GestureMode.SEEK) {
          if (state.fastForward != null) {
            state.fastForward.setState(0);

            // Example: current position 120000 ms plus a forwardValue of 15 gives a target of
            // 135000 ms.
            final long target = player.getCurrentPosition() + state.fastForward.forwardValue * 1000;

            ((VideoGestureController) state.controller).seekTo(target);
            // seekTarget keeps the largest target seen so far.
            state.seekTarget = Math.max(state.seekTarget, target);
          }
        }

        // Cleared so the next touch chooses its gesture afresh.
        state.gestureActive = false;
        state.gestureMode = GestureMode.NONE;
        break;
      case MotionEvent.ACTION_CANCEL:
        // Cancel hides the indicator or resets the seek state as up does, but it never seeks or
        // handles taps.
        if (state.gestureMode == GestureMode.BRIGHTNESS || state.gestureMode == GestureMode.AUDIO) {
          if (state.indicator != null) {
            state.indicator.dialog.dismiss();
          }
        } else if (state.gestureMode == GestureMode.SEEK) {
          if (state.fastForward != null) {
            state.fastForward.setState(0);
          }
        }

        state.gestureActive = false;
        state.gestureMode = GestureMode.NONE;
        break;
      default:
        break;
    }
    return true;
  }

  //endregion

  public void bindControls(@Nullable final SeekBar seekBar,
                           @Nullable final View centerButton,
                           @Nullable final View... exclusives) {
    // Each exclusive view toggles playback; a pause from here sets seekPending so the next seekTo
    // does not resume playback.
    for (final View b: exclusives) {
      b.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onSafeClick(View v) {
          if (controlsLocked) {
            return;
          }

          if (videoPlayer.isPlaying()) {
            pause();
            seekPending = true;
          } else {
            start();
            seekPending = false;
          }
        }
      });
    }

    this.seekBar = seekBar;
    if (null != seekBar) {
      seekBar.setOnSeekBarChangeListener(new SeekListener(this, seekBar));
    }

    if (null != centerButton) {
      // Only the center button's touches reach onTouch.
      centerButton.setOnTouchListener(this);
    }
  }

  /**
   * Start the video.
   * */
  public boolean start() {
    if (null != playbackListener) {
      // The listener is notified even when already playing; the return value says whether start()
      // was issued.
      playbackListener.onStart();
    }

    if (null != videoPlayer && !videoPlayer.isPlaying()) {
      videoPlayer.start();
      return true;
    }
    return false;
  }

  public static class RefreshTask implements Runnable {
    public final RefreshHandler handler;
    public volatile boolean stopped = false;

    public RefreshTask(final RefreshHandler handler) {
      this.handler = handler;
    }

    @Override
    public void run() {
      // Polls every 200 ms but sends message 1 at most once a second; last starts at 0, so the
      // first tick goes out right after the first sleep.
      final long interval = 1000L;
      long last = 0L;

      while (!stopped) {
        try {
          Thread.sleep(200L);
        } catch (Exception ignored) {
        }
        // Checked again after sleeping, so a stop during the sleep ends the loop without one more
        // tick.
        if (stopped) {
          Logger.warn(TAG, "Advanced refresh, stop by user");
          return;
        }

        final long current = System.currentTimeMillis();
        if (current - last >= interval) {
          this.handler.sendEmptyMessage(1);
          last = current;
        }
      }
    }
  }

  /**
   * Built with the no-argument Handler constructor, so messages are handled on the looper of the
   * thread that created the controller.
   */
  public static class RefreshHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep the controller alive; a cleared reference
     * only logs and drops the tick.
     */
    public final WeakReference<VideoGestureController> controllerRef;

    public RefreshHandler(final VideoGestureController controller) {
      this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        final VideoGestureController controller = controllerRef.get();
        if (null == controller) {
          Logger.warn(TAG, "Advanced refresh, null play controller");
          return;
        }

        if (null != controller.playbackListener && null != controller.videoPlayer) {
          controller.playbackListener.onProgress(controller.videoPlayer.getDuration(),
              controller.videoPlayer.getCurrentPosition());
        }
      } else {
        Logger.warn(TAG, "Advanced refresh, unknown msg %d, ignore", msg.what);
      }
    }
  }

  public interface Callback {}
}
