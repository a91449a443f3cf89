/*
 * Merges message items into one comment-like entry; data must be non-empty.
 */
package com.cyvofen.x.shadduck.message

class CommentLikeMessageListItem(
    val data: List<MessageListItem>,
) : MessageListItem(MessageType.COMMENT_LIKE.id, data.sumOf { it.unreadMsgCount }, data[0].latest, data[0].latestTime) {
}
