// Stand-in for Agora RTM's RtmChannel (io.agora.rtm): joining, leaving and sending succeed once the
// client is logged in; no other member ever joins or sends.
package io.agora.rtm;

public class RtmChannel {

    private final RtmClient client;

    RtmChannel(RtmClient client) {
        this.client = client;
    }

    public void join(ResultCallback<Void> callback) {
        if (client.getUserId() == null) {
            client.fail(callback, 101, "not logged in");
            return;
        }
        client.succeed(callback);
    }

    public void leave(ResultCallback<Void> callback) {
        client.succeed(callback);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (message == null) {
            client.fail(callback, 1, "message is null");
            return;
        }
        client.succeed(callback);
    }
}
