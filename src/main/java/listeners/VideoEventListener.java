package listeners;

/**
 * The playback operations a video screen's controls call.
 */
public interface VideoEventListener {

    boolean start();

    boolean pause();

    boolean isPlaying();

    void seekTo(long msec);
}
