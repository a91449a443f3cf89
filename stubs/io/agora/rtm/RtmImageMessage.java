// Stand-in for Agora RTM's RtmImageMessage (io.agora.rtm): an image message; the stand-in never delivers one.
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    protected RtmImageMessage() {
    }
}
