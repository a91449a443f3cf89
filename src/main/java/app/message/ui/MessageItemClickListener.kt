/*
 * Opens the screen that matches a tapped message entry's type. It replaces the content of the list
 * fragment's container with a new fragment and adds that change to the back stack, so Back returns
 * to the list. The type comes from MessageType.fromId on the item's msgType. Comment/like groups
 * also report their total unread count to the stats helper.
 */
package app.message.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.message.MessageType
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger

/**
 * Holds the list fragment, which supplies its fragment manager and container id, and the entry
 * that was tapped.
 */
class MessageItemClickListener(
    private val fragment: NotificationListFragment,
    private val item: MessageItem
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        // Any type without its own branch ends in the warning below and opens nothing.
        val type = MessageType.fromId(item.msgType)
        when(type) {
            MessageType.IMPORTANT_HINT -> fragment.parentFragmentManager.commit {
                setReorderingAllowed(true)
                addToBackStack("hint")
                // This branch and the notification branch pass the item's own msgType as an Int
                // under key_pass_id, while the comment/like branch passes a String.
                replace(fragment.containerId, ImportantHintFragment::class.java, bundleOf(
                    "key_pass_id" to item.msgType
                ))
            }
            MessageType.ACTIVITY_NOTIFICATION -> {
                fragment.parentFragmentManager.commit {
                    setReorderingAllowed(true)
                    addToBackStack("notification")
                    replace(fragment.containerId, NotificationMessageListFragment::class.java, bundleOf(
                        "key_pass_id" to item.msgType
                    ))
                }
            }
            MessageType.COMMENT_LIKE -> {
                fragment.parentFragmentManager.commit {
                    setReorderingAllowed(true)
                    addToBackStack("commentLike")
                    // key_pass_id holds the comment-like subtype ids without COMMENT_LIKE itself.
                    // key_pass_data holds each type with unread messages and its count, for
                    // example "3=2, 5=1", as MessageListFragment reads it. The item must be a
                    // MessageGroup, or the cast throws.
                    replace(fragment.containerId, MessageListFragment::class.java, bundleOf(
                        "key_pass_id" to MessageType.values()
                            .filter { it.isCommentLike && it != MessageType.COMMENT_LIKE }
                            .map { it.id }
                            .joinToString(", "),
                        "key_pass_data" to (item as MessageGroup).messages.filter { it.unreadCount > 0 }.joinToString(", ") { "${it.msgType}=${it.unreadCount}" }
                    ))
                }

                // The event is logged while the click is handled, because commit only schedules
                // the transaction. A group whose messages have unread counts 2, 0 and 1 logs count
                // 3, and a group with none logs nothing.
                val unreadCount = (item as MessageGroup).messages.sumOf { it.unreadCount }
                if (unreadCount > 0) {
                    CyaStatsHelper.logEvent(
                        "clickMsgTypeCommentLike",
                        mutableMapOf<String, Any>("count" to unreadCount),
                        CyaStatsHelper.EventType.CLICK
                    )
                }
            }
            else -> Logger.warn("MessageListFragment", "Invalid message type: $type")
        }
    }
}
