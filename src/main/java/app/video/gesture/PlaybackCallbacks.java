package app.video.gesture;

/**
 * Holds the playback listener that VideoGestureController implements and calls.
 */
public interface PlaybackCallbacks {
  /**
   * Progress arrives about once per second from the refresh handler.
   */
  interface PlaybackListener {
    /**
     * Called when video is paused
     * */
    void onPause();

    /**
     * Called when video is started
     * */
    void onStart();

    /**
     * Advance refresh the progress
     *
     * @param duration the total duration, milliseconds
     * @param position the position, milliseconds
     * */
    void onProgress(long duration, long position);
  }
}
