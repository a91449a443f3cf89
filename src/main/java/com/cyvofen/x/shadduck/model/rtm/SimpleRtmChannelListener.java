/*
 * Base RtmChannelListener that subclasses extend to override only the events they need. Message
 * callbacks do nothing, while member count, attribute and membership events are only logged.
 * MessageManager extends it to forward text messages to its observers.
 */
package com.cyvofen.x.shadduck.model.rtm;

import com.cyvofen.x.shadduck.utils.LogHelper;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

import java.util.List;

public abstract class SimpleRtmChannelListener implements RtmChannelListener {

    private static final String TAG = "RtmChannelListener";

    /**
     * Empty, so the super call in MessageManager's subclass has no effect.
     */
    @Override
    public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onMemberCountUpdated(int memberCount) {
        LogHelper.d(TAG, "onMemberCountUpdated %s", memberCount);
    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {
        LogHelper.d(TAG, "onAttributesUpdated, %s", list);
    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {
        // A null member is logged with the text "null" for both ids instead of throwing.
        String userId = rtmChannelMember != null ? rtmChannelMember.getUserId() : "null";
        String channelId = rtmChannelMember != null ? rtmChannelMember.getChannelId() : "null";
        LogHelper.d(TAG, "onMemberJoined: channelId: %s, userId: %s", channelId, userId);
    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {
        String userId = rtmChannelMember != null ? rtmChannelMember.getUserId() : "null";
        String channelId = rtmChannelMember != null ? rtmChannelMember.getChannelId() : "null";
        LogHelper.d(TAG, "onMemberLeft: channelId: %s, userId: %s", channelId, userId);
    }
}
