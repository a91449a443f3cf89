/*
 * Base channel listener that logs member count, attribute and membership events and ignores image
 * and file messages, leaving text message handling to subclasses.
 */
package app.messaging;

import com.cyvofen.shadduck.utils.Logger;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

import java.util.List;

public abstract class LoggingChannelListener implements RtmChannelListener {
    @Override
    public void onMemberCountUpdated(int i) {
        Logger.info("RtmChannelListener", "onMemberCountUpdated %s", i);
    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {
        Logger.info("RtmChannelListener", "onAttributesUpdated, %s", list);
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {
        // A null member is logged as "null" for both fields instead of being dereferenced.
        Logger.info("RtmChannelListener", "onMemberJoined: channelId: %s, userId: %s",
                rtmChannelMember != null? rtmChannelMember.getChannelId() : "null",
                rtmChannelMember != null? rtmChannelMember.getUserId() : "null");
    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {
        Logger.info("RtmChannelListener", "onMemberLeft: channelId: %s, userId: %s",
                rtmChannelMember != null? rtmChannelMember.getChannelId() : "null",
                rtmChannelMember != null? rtmChannelMember.getUserId() : "null");
    }
}
