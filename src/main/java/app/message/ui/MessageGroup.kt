/*
 * Merges items into one comment-like item, summing unread counts and taking content and time from
 * the first item, so the list must be non-empty.
 */
package app.message.ui

import com.cyvofen.x.shadduck.message.MessageType
import com.google.gson.annotations.SerializedName

class MessageGroup(
    @SerializedName("data") val messages: List<MessageItem>,
) : MessageItem(MessageType.COMMENT_LIKE.id, messages.sumOf { it.unreadCount }, messages[0].content, messages[0].time)
