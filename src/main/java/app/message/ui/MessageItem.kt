package app.message.ui

import com.google.gson.annotations.SerializedName

/**
 * One row of the message center: a message type with its unread count and its latest message.
 * Read from /api/yzy/msg/getTotalCount.
 */
open class MessageItem(
    @SerializedName("id") val msgType: Int,
    @SerializedName("newMsgCount") val unreadCount: Int,
    @SerializedName("latest") val content: String?,
    @SerializedName("latestTime") val time: String?
)
