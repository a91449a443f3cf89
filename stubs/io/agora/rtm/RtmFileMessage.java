// Stand-in for Agora RTM's RtmFileMessage (io.agora.rtm): a file message; the stand-in never delivers one.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
    protected RtmFileMessage() {
    }
}
