/*
 * Wraps an IjkMediaPlayer behind BasePlayer. The constructor sets decoder, output, seek and
 * reconnect options, then routes seven media events to MediaPlayerListener instances, each tagged
 * with an event code. setDataSource normalizes the URL and adds auth headers for one media host
 * family. Every later call is a no-op when mediaPlayer is null, and start, stop, duration and
 * position also wait on prepared. Native exceptions are logged or turned into false or 0 instead
 * of being thrown.
 */
package com.cyvofen.shadduck.video;

import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.jump2.AppVersionInfo;
import app.jump2.DeviceInfo;
import app.login.ui.ServiceConfig;
import app.monitor.LeboBindListener;
import app.video.listeners.MediaPlayerListener;
import app.video.listeners.PlayerCallback;

import com.cyvofen.shadduck.utils.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends BasePlayer {
    private static final String TAG = "IJKVideoPlayer";
    /**
     * Receives player events; SimpleVideoPlayActivity sets it to the controller's playerCallback.
     */
    public PlayerCallback eventListener;
    public String currentUrl;
    /**
     * Keep a media player in a player wrapper.
     */
    public IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();

    public IjkPlayer(long time) {
        super(time);
        IjkMediaPlayer.native_setLogLevel(4);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);        //0-软解码，1-硬解码
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        //OPT_CATEGORY_PLAYER, 播放器配置的ffmpeg相关选项
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);//软解码时用 跳帧处理, 放CPU处理较慢时，进行跳帧处理，保证播放流程。

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        // With start-on-prepared off, playback does not begin by itself after preparing. It begins
        // only through start(), which checks prepared.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        //OPT_CATEGORY_CODEC, 解码器相关选项
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48); //Codec
        //OPT_CATEGORY_FORMAT, 设置网络相关选项
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        mediaPlayer.httphookReconnect();

        mediaPlayer.setOnNativeInvokeListener(LeboBindListener.DISABLED);

        // All seven listeners share this wrapper and differ only by a code from 0 to 6, given in
        // the order completion, error, info, prepared, buffering, seek complete and size change.
        mediaPlayer.setOnCompletionListener(new MediaPlayerListener(this, 0));

        mediaPlayer.setOnErrorListener(new MediaPlayerListener(this, 1));

        mediaPlayer.setOnInfoListener(new MediaPlayerListener(this, 2));

        mediaPlayer.setOnPreparedListener(new MediaPlayerListener(this, 3));

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayerListener(this, 4));

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayerListener(this, 5));

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayerListener(this, 6));
    }

    @Override
    public void setDataSource(String path, String tag) throws Exception {
        if (mediaPlayer == null) return;

        currentUrl = path;
        int queryStart = currentUrl.indexOf('?');
        if (queryStart != -1) {
            String prefix = currentUrl.substring(0, queryStart);
            // Re-encode only the part before the query string
            currentUrl = Uri.encode(Uri.decode(prefix), "%#&=/?:") + currentUrl.substring(queryStart);
        } else {
            currentUrl = Uri.encode(Uri.decode(currentUrl), "%#&=/?:");
        }

        Logger.debug(TAG, "Data source is %s", currentUrl);
        // The host is null for a URL without an authority, and then no headers are sent.
        // Lower-casing with Locale.ROOT keeps the match independent of the device language.
        String host = Uri.parse(currentUrl).getHost();
        if (host != null) {
            host = host.toLowerCase(Locale.ROOT);
        }
        // Matches the host itself or any subdomain. The leading dot in the suffix stops hosts that
        // merely end in the same letters from matching.
        if (host != null && (host.equals("media-host.example") || host.endsWith(".media-host.example"))) {
            // Only matching requests carry the access token, client type and version, service
            // group and device id.
            Map<String, String> headers = new HashMap<>();
            headers.put("X-AUTH-TOKEN", ServiceConfig.INSTANCE.getAccessToken());
            headers.put("X-CLIENT-TYPE", "Android");
            headers.put("X-CLIENT-VERSION", AppVersionInfo.getVersionName());
            headers.put("X-SERVICE-GROUP", ServiceConfig.INSTANCE.getServiceGroup());
            headers.put("X-CLIENT-DEVICEID", DeviceInfo.INSTANCE.getDevice_id());
            mediaPlayer.setDataSource(currentUrl, headers);
        } else {
            mediaPlayer.setDataSource(currentUrl);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setDisplay(sh);
            // The display is kept awake only while media is playing.
            mediaPlayer.setScreenOnWhilePlaying(true);
        } catch (Exception e) {
            Logger.error(TAG, "Error set display for system player", e);
        }
    }


    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setSurface(surface);
            mediaPlayer.setScreenOnWhilePlaying(true);
        } catch (Exception e) {
            Logger.error(TAG, "Error set surface for system player", e);
        }
    }

    @Override
    public void setLooping(boolean isLooper) {
        if (mediaPlayer == null) return;
        // Looping is passed straight to the native player, without a prepared check.
        mediaPlayer.setLooping(isLooper);
    }

    @Override
    public void prepareAsync() {
        if (mediaPlayer == null) return;

        try {
            // Preparation runs asynchronously, and its outcome arrives later through the listeners
            // registered in the constructor.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error(TAG, "Error prepare system player", e);
        }
    }

    @Override
    public void reset() {
        if(mediaPlayer == null) return;
        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            // Reset failures are logged only as warnings, and the call returns normally.
            Logger.warn(TAG, "Reset media player failed", e);
        }
    }

    @Override
    public void start() {
        // Until prepared is set, start silently does nothing.
        if (mediaPlayer == null || !prepared) return;
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            Logger.error(TAG, "Error start system player", e);
        }
    }

    @Override
    public void stop() {
        if(mediaPlayer == null || !prepared) return;
        // Clearing prepared blocks start, duration and position until the player is prepared
        // again.
        prepared = false;
        // Nothing in this class clears stopped again.
        stopped = true;
        try {
            mediaPlayer.stop();
        } catch(Exception e) {
            Logger.error(TAG, "Error stop system player", e);
        }
    }

    @Override
    public boolean isPlaying() {
        // Unlike the getters below, isPlaying does not check prepared. It reports false when
        // mediaPlayer is null or the native call throws.
        if (mediaPlayer == null) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 when not prepared, for example right after stop(), or when the native call
        // throws.
        if(mediaPlayer == null || !prepared) return 0;
        try {
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getCurrentPosition() {
        if(mediaPlayer == null || !prepared) return 0;
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void release() {
        if(mediaPlayer == null) return;
        // Released in any state, also while preparing or after a failed prepare.
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            Logger.error(TAG, "Error release system player", e);
        }
    }
}
