package app.video.gesture;

import app.video.listeners.PlayerCallback;

import com.cyvofen.shadduck.video.BasePlayer;

/**
 * A PlayerCallback that ignores every event; subclasses override the ones they handle. onError
 * reports the error as not handled.
 */
public abstract class MediaPlayerListener implements PlayerCallback {

    @Override
    public void onPrepared(BasePlayer player) {
    }

    @Override
    public void onCompletion(BasePlayer player) {
    }

    @Override
    public boolean onError(BasePlayer player, int what, int extra) {
        return false;
    }

    @Override
    public void onInfo(BasePlayer player, int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged(BasePlayer player, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(BasePlayer player, int percent) {
    }

    @Override
    public void onSeekComplete(BasePlayer player) {
    }
}
