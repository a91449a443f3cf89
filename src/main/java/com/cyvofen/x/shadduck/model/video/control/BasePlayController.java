/*
 * Playback operations called by touch and seek-bar handling, from pausing to single-tap
 * notification.
 */
package com.cyvofen.x.shadduck.model.video.control;

public interface BasePlayController {
    boolean pause();
    boolean start();
    void setSpeed(float speed);
    void seekTo(long ms);
    void onSingleClickScreen();

    long getCurrentPosition();

    boolean isPlaying();
}
