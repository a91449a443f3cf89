// Stand-in for Agora RTM's RtmChannel (io.agora.rtm): joining, leaving and sending succeed once the
// client is logged in. Other members' messages come only from a test, through receive().
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {

    /** The channels joined and not left, which receive() delivers to. */
    private static final List<RtmChannel> joined = new ArrayList<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        if (client.getUserId() == null) {
            client.fail(callback, 101, "not logged in");
            return;
        }
        joined.add(this);
        client.succeed(callback);
    }

    public void leave(ResultCallback<Void> callback) {
        joined.remove(this);
        client.succeed(callback);
    }

    public void release() {
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (message == null) {
            client.fail(callback, 1, "message is null");
            return;
        }
        client.succeed(callback);
    }

    /**
     * Test hook: another member (fromUserId) sends text to every joined channel; each channel's
     * listener gets it on the main thread.
     */
    public static void receive(final String fromUserId, String text) {
        final RtmMessage message = new RtmMessage();
        message.setText(text);
        for (final RtmChannel channel : new ArrayList<>(joined)) {
            channel.client.post(new Runnable() {
                @Override
                public void run() {
                    channel.listener.onMessageReceived(message, new RtmChannelMember(fromUserId, channel.channelId));
                }
            });
        }
    }
}
