/*
 * Wraps an ijkplayer IjkMediaPlayer behind BasePlayer. The constructor configures the native
 * player and installs listeners that forward events to the current BasePlayerCallBack. The
 * prepared listener sets the inherited prepared flag. Calls are expected in this order:
 * setDataSource, prepareAsync, wait for onPlayerPrepared, then start. Until the player is
 * prepared, start, pause, stop and seekTo do nothing and the size, duration and position getters
 * return 0. Most methods catch native failures and only log them; setDataSource lets them reach
 * the caller.
 */
package com.cyvofen.x.shadduck.model.video;

import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cyvofen.x.shadduck.utils.CommonConfigs;
import com.cyvofen.x.shadduck.utils.CommonUtil;
import com.cyvofen.x.shadduck.utils.FileUtil;
import com.cyvofen.x.shadduck.utils.LogHelper;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKVideoPlayer extends BasePlayer {
    private static final String TAG = "IJKVideoPlayer";


    private IjkMediaPlayer mediaPlayer;
    private String dataSource;
    private String lowestResolutionDataSource;

    private BasePlayerCallBack callBack;

    /**
     * Volatile, so a write from any thread is visible to the read in
     * getLowestResolutionDataSource.
     */
    private volatile boolean metaRetrieverReady = false;

    IJKVideoPlayer(long lastPosition) {
        super(lastPosition);
        mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_INFO);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        // With start-on-prepared set to 0, finishing prepare does not begin playback; the caller
        // must call start() after onPlayerPrepared.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        mediaPlayer.httphookReconnect();
        mediaPlayer.setOnNativeInvokeListener((what, bundle) -> {
            return true;
        });
        // Each listener reads callBack when the event fires, so setMediaCallback may be called at
        // any time. Events that arrive while callBack is null are dropped.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (callBack != null) {
                callBack.onPlayerCompletion(IJKVideoPlayer.this);
            }
        });
        // Returning true tells ijkplayer the error was handled, so it does not follow with a
        // completion event. The boolean returned by onPlayerError is not used.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (callBack != null) {
                callBack.onPlayerError(IJKVideoPlayer.this, what, extra);
            }
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (callBack != null) {
                callBack.onPlayerInfo(IJKVideoPlayer.this, what, extra);
            }
            return false;
        });
        // This is the only place prepared becomes true. stopped is cleared with it.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            stopped = false;
            if (callBack != null) {
                callBack.onPlayerPrepared(IJKVideoPlayer.this);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (callBack != null) {
                callBack.onPlayerBufferingUpdate(IJKVideoPlayer.this, percent);
            }
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (callBack != null) {
                callBack.onPlayerSeekComplete(IJKVideoPlayer.this);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (callBack != null) {
                callBack.onPlayerVideoSizeChanged(IJKVideoPlayer.this, width, height);
            }
        });
    }


    @Override
    public void setLooping(boolean looping) {
        if (mediaPlayer == null) return;
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void stop() {
        if (mediaPlayer == null) return;
        // The flags change before the native call, so even if stop() throws, the player counts as
        // unprepared and stopped. After that, start, pause, seekTo and the getters stay inert
        // until a new prepare completes. On an unprepared player nothing changes.
        if (prepared) {
            prepared = false;
            stopped = true;
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                LogHelper.e(TAG, "Error stop system player", e);
            }
        }
    }

    @Override
    public void start() {
        if (mediaPlayer == null) return;
        // Calls made before preparation are dropped, not queued, so a start() issued while
        // prepareAsync is still running has no effect.
        if (prepared) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                LogHelper.e(TAG, "Error start system player", e);
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer == null) return;
        if (prepared) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                LogHelper.e(TAG, "Error pause system player", e);
            }
        }
    }

    @Override
    public void setMediaCallback(BasePlayerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void release() {
        if (mediaPlayer == null) return;
        // Released in any state, also while preparing or after a failed prepare.
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            LogHelper.e(TAG, "Error release system player", e);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) return false;
        // A native exception reads as not playing instead of propagating.
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setDataSource(String url, String lowestResolutionUrl) throws Exception {
        if (mediaPlayer == null) return;
        if (CommonConfigs.isVideoPlayerCacheOpen() && !FileUtil.isFilePath(url)) {
            url = "ijkio:cache:ffio:" + url;
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", new File(FileUtil.getVideoPlayerCacheDir(), CommonUtil.md5(url)).getAbsolutePath());
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path", new File(FileUtil.getVideoPlayerCacheDir(), "cache_map").getAbsolutePath());
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1);
        }
        this.dataSource = Uri.encode(url, "#&=/?:");
        this.dataSource = this.dataSource.replace("http:", "https:");
        LogHelper.d(TAG, "Data source is %s", this.dataSource);
        mediaPlayer.setDataSource(this.dataSource);
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public String getLowestResolutionDataSource() {
        // Yields null whenever metaRetrieverReady is false, whatever lowestResolutionDataSource
        // holds.
        return metaRetrieverReady ? lowestResolutionDataSource : null;
    }

    @Override
    public void prepareAsync() {
        if (mediaPlayer == null) return;
        try {
            // Returns at once; completion arrives through the prepared listener. A synchronous
            // failure is only logged and leaves prepared false.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogHelper.e(TAG, "Error prepare system player", e);
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 both before preparation and on a native exception, so a 0 cannot be told apart
        // from a real zero. getCurrentPosition, getVideoWidth and getVideoHeight follow the same
        // rule.
        if (mediaPlayer != null && prepared) {
            try {
                return mediaPlayer.getDuration();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setDisplay(holder);
            // Both display setters also ask the player to keep the screen on during playback.
            mediaPlayer.setScreenOnWhilePlaying(true);
        } catch (Exception e) {
            LogHelper.e(TAG, "Error set display for system player", e);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setSurface(surface);
            mediaPlayer.setScreenOnWhilePlaying(true);
        } catch (Exception e) {
            LogHelper.e(TAG, "Error set surface for system player", e);
        }
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null && prepared) {
            try {
                // The position is narrowed to int: values up to Integer.MAX_VALUE pass unchanged,
                // and larger ones wrap.
                mediaPlayer.seekTo((int) time);
            } catch (Exception e) {
                LogHelper.e(TAG, "Error seek to position");
            }
        }
    }

    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null && prepared) {
            try {
                return mediaPlayer.getVideoWidth();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer != null && prepared) {
            try {
                return mediaPlayer.getVideoHeight();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void reset() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            LogHelper.w(TAG, "Reset media player failed", e);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setSpeed(speed);
        } catch (Exception e) {
            LogHelper.w(TAG, "Error setting play speed");
        }
    }

    @Override
    public String getCurrentConnectionSpeed() {
        if (mediaPlayer == null) return null;
        // The getTcpSpeed value is divided by 1024 in whole numbers and given a unit, so 5000
        // gives "4 KB/s". Without a player the result is null.
        return mediaPlayer.getTcpSpeed() / 1024 + " KB/s";
    }

    @Override
    public boolean loopingSupported() {
        return true;
    }
}
