/*
 * Forwards each channel message to every listener currently in the manager's weakly held channel
 * listener map; other channel events use the logging behaviour of the base class.
 */
package app.messaging;

import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

public class ChannelListenerDispatcher extends LoggingChannelListener {

    public final MessageManager manager;

    public ChannelListenerDispatcher(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
        // Reads the live weak key set, so a listener that has already been garbage collected
        // receives nothing.
        for (RtmChannelListener listener : manager.channelListeners.keySet()) {
            listener.onMessageReceived(rtmMessage, rtmChannelMember);
        }
    }
}
