/*
 * Forwards ijkplayer events to the IjkPlayer's PlayerCallback, with one instance per event kind.
 * Each method forwards only when type matches its kind, so an instance registered for the wrong
 * interface stays silent. The callback is read from player.eventListener on every event, so
 * replacing or clearing it takes effect at once, and with none set the event is dropped.
 */
package app.video.listeners;

import com.cyvofen.shadduck.video.IjkPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes one kind of ijkplayer event on to the IjkPlayer's eventListener. type: 0 completion,
 * 1 error, 2 info, 3 prepared, 4 buffering, 5 seek complete, 6 video size.
 */
public class MediaPlayerListener implements
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    public final IjkPlayer player;

    /**
     * Any value outside 0 to 6 makes every method a no-op, apart from the prepared flag.
     */
    public final int type;

    public MediaPlayerListener(IjkPlayer player, int type) {
        this.player = player;
        this.type = type;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        PlayerCallback listener = player.eventListener;
        if (type == 0 && listener != null) {
            listener.onCompletion(player);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        PlayerCallback listener = player.eventListener;
        if (type == 1 && listener != null) {
            // The callback's answer goes back to ijkplayer as whether the error was handled.
            return listener.onError(player, what, extra);
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        PlayerCallback listener = player.eventListener;
        if (type == 2 && listener != null) {
            listener.onInfo(player, what, extra);
        }
        // Info is always reported to ijkplayer as not handled, whatever the callback does.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // This is set before the type check, so any instance registered as the prepared listener
        // marks the player prepared, whatever its type.
        player.prepared = true;
        PlayerCallback listener = player.eventListener;
        if (type == 3 && listener != null) {
            listener.onPrepared(player);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        PlayerCallback listener = player.eventListener;
        if (type == 4 && listener != null) {
            listener.onBufferingUpdate(player, percent);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        PlayerCallback listener = player.eventListener;
        if (type == 5 && listener != null) {
            listener.onSeekComplete(player);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        PlayerCallback listener = player.eventListener;
        if (type == 6 && listener != null) {
            // The sample aspect ratio (sarNum, sarDen) is dropped, because PlayerCallback takes
            // only width and height.
            listener.onVideoSizeChanged(player, width, height);
        }
    }
}
