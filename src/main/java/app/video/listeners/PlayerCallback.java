package app.video.listeners;

import com.cyvofen.shadduck.video.BasePlayer;

/**
 * Receives a player's events; IjkPlayer reports to one through its eventListener.
 */
public interface PlayerCallback {

    void onPrepared(BasePlayer player);

    void onCompletion(BasePlayer player);

    /**
     * Returns whether the error was handled.
     */
    boolean onError(BasePlayer player, int what, int extra);

    void onInfo(BasePlayer player, int what, int extra);

    void onVideoSizeChanged(BasePlayer player, int width, int height);

    void onBufferingUpdate(BasePlayer player, int percent);

    void onSeekComplete(BasePlayer player);
}
