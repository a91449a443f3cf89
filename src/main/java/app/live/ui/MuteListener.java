package app.live.ui;

/**
 * Told when a participant's microphone is muted or unmuted by the class.
 */
public interface MuteListener {
    void onMuteChanged(boolean muted);
}
