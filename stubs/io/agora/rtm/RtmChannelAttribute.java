// Stand-in for Agora RTM's RtmChannelAttribute (io.agora.rtm): a channel attribute; the app only receives lists of them.
package io.agora.rtm;

public class RtmChannelAttribute {
    protected RtmChannelAttribute() {
    }
}
