// Stand-in for Agora RTM's RtmClientListener (io.agora.rtm): client-level events; the stand-in raises none.
package io.agora.rtm;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();
}
