package app.rtc.events;

/**
 * The engine's current channel and local uid.
 */
public class RtcRepository {

    public String channelName;

    public int uid;

    /**
     * Only the channel is cleared; uid keeps its value.
     */
    public void reset() {
        channelName = null;
    }
}
