package app.rtc.events;

/**
 * The engine's current settings: client role, video profile, channel and local uid.
 */
public class RtcRepository {

    public int role;

    public int videoProfile;

    public String channelName;

    public int uid;

    /**
     * Only the channel is cleared; role, video profile and uid keep their values.
     */
    public void reset() {
        channelName = null;
    }
}
