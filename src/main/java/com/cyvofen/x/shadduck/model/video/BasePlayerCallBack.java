/*
 * Receives playback events from a BasePlayer. IJKVideoPlayer calls these methods from its native
 * player listeners, passing itself as player, and drops events while no callback is set.
 */
package com.cyvofen.x.shadduck.model.video;

/**
 * 视频播放器的callback接口
 */

public interface BasePlayerCallBack {
    void onPlayerPrepared(BasePlayer player);

    void onPlayerCompletion(BasePlayer player);

    /**
     * @param whatError  什么错误
     * @param extraError 额外信息
     */
    boolean onPlayerError(BasePlayer player, int whatError, int extraError);

    void onPlayerInfo(BasePlayer player, int whatError, int extraError);

    void onPlayerVideoSizeChanged(BasePlayer player, int width, int height);

    void onPlayerBufferingUpdate(BasePlayer player, int percent);

    void onPlayerSeekComplete(BasePlayer player);
}
