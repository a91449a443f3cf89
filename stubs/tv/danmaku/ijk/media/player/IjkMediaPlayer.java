// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which needs its native
// ffmpeg build: it plays through android.media.MediaPlayer and passes that player's events on to
// the ijk listeners in the same order (onPrepared after prepareAsync, and so on).
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * Plays through one android.media.MediaPlayer. The constructor registers a MediaPlayer listener
 * for each event; each forwards to whichever ijk listener is set when the event fires, passing
 * this object as the player. The playback calls pass straight through, so MediaPlayer's state
 * rules and exceptions apply instead of ijkplayer's.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_INFO = 4;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Four-character code "RV32", the overlay pixel format. */
    public static final int SDL_FCC_RV32 = 0x32335652;

    /** The ijkio cache protocol prefix; plain MediaPlayer reads the URL behind it directly. */
    private static final String CACHE_PREFIX = "ijkio:cache:ffio:";

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private final MediaPlayer player = new MediaPlayer();

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    /** ijkplayer starts playback as soon as it is prepared unless "start-on-prepared" is 0. */
    private boolean startOnPrepared = true;
    private float speed = 1.0f;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (startOnPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    // Always reports a 1:1 sample aspect ratio because MediaPlayer gives none,
                    // whereas real ijkplayer passes the stream's own sample aspect numerator and
                    // denominator.
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // As with ijkplayer, an unhandled error goes on to the completion listener.
                return onErrorListener != null && onErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    /**
     * Does nothing here, while real ijkplayer sets the log level of its native library.
     */
    public static void native_setLogLevel(int level) {
    }

    /**
     * Only "start-on-prepared" changes anything here; the decoder, network and cache options have
     * no counterpart in MediaPlayer.
     */
    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER && "start-on-prepared".equals(name)) {
            startOnPrepared = value != 0;
        }
    }

    /**
     * Every string option is dropped here, whereas real ijkplayer hands such options to its native
     * player.
     */
    public void setOption(int category, String name, String value) {
    }

    public void httphookReconnect() {
    }

    public void setKeepInBackground(boolean keepInBackground) {
    }

    /**
     * The listener is not kept, so no native-invoke callbacks arrive here, whereas real ijkplayer
     * calls it from native code during playback, for example when a URL is opened.
     */
    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(stripCachePrefix(path));
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        player.setDataSource(stripCachePrefix(path), headers);
    }

    private static String stripCachePrefix(String path) {
        return path != null && path.startsWith(CACHE_PREFIX) ? path.substring(CACHE_PREFIX.length()) : path;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        player.start();
        applySpeed();
    }

    @Override
    public void stop() throws IllegalStateException {
        player.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    /**
     * Kept until playback runs, because MediaPlayer starts playing when given a speed while paused.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (speed == 1.0f) {
            return;
        }
        PlaybackParams params = player.getPlaybackParams();
        player.setPlaybackParams(params.setSpeed(speed));
    }

    /**
     * MediaPlayer does not report its download speed, so this is always 0.
     */
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
