/*
 * Defines the player contract the app talks to and keeps state shared by every implementation: the
 * prepared and stopped flags that subclasses set and check, and one PlaybackInfo holding a
 * position and a paused flag. createPlayer is the entry point and always builds an IJKVideoPlayer,
 * seeding the position from lastPosition.
 */
package com.cyvofen.x.shadduck.model.video;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Player abstraction. In IJKVideoPlayer, prepared gates which calls reach the native player.
 */
public abstract class BasePlayer {
    boolean prepared = false;
    boolean stopped = false;
    /**
     * Initialized before the constructor body runs, so the setPlayBackInfo call at construction
     * updates this object in place.
     */
    private PlaybackInfo playbackInfo = new PlaybackInfo(0, false);

    /**
     * The constructor is package-private, so code outside this package gets a player only here,
     * with currentPosition set to lastPosition and hasPaused false.
     */
    public static BasePlayer createPlayer(long lastPosition) {
        return new IJKVideoPlayer(lastPosition);
    }

    BasePlayer(long lastPosition) {
        setPlayBackInfo(lastPosition, false);
    }

    public abstract void setLooping(boolean looping);

    public abstract void stop();

    public abstract void start();

    public abstract void pause();

    public abstract void setMediaCallback(BasePlayerCallBack callBack);

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void setDataSource(String url, String lowestResolutionUrl) throws Exception;

    public abstract String getDataSource();

    public abstract String getLowestResolutionDataSource();

    public abstract void prepareAsync();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    public abstract void seekTo(long time);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void reset();

    public abstract void setSpeed(float speed);

    public abstract String getCurrentConnectionSpeed();

    public abstract boolean loopingSupported();

    /**
     * 播放器状态信息
     */
    public class PlaybackInfo {
        // 当前播放进度
        public long currentPosition = 0L;
        // 当前是否停止了播放
        public boolean hasPaused = false;

        public PlaybackInfo(long currentPosition, boolean hasPaused) {
            this.currentPosition = currentPosition;
            this.hasPaused = hasPaused;
        }
    }

    /**
     * Mutates the existing object instead of replacing it, so a reference taken earlier from
     * getPlaybackInfo sees the new values. For example, setPlayBackInfo(5000, true) leaves the
     * same object with currentPosition 5000 and hasPaused true. The object is rebuilt only when
     * the field is null.
     */
    public void setPlayBackInfo(long currentPosition, boolean hasPaused) {
        if (playbackInfo == null) {
            playbackInfo = new PlaybackInfo(currentPosition, hasPaused);
        } else {
            playbackInfo.currentPosition = currentPosition;
            playbackInfo.hasPaused = hasPaused;
        }
    }

    public PlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }

}
