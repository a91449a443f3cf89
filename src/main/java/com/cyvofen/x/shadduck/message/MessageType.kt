/*
 * Lists the message categories, each with a numeric id, titles, a comment-like flag and a list
 * icon resource, where 0 means no icon.
 */
package com.cyvofen.x.shadduck.message

import com.cyvofen.x.shadduck.R

enum class MessageType(val id: Int, val desc: String, val isCommentLike: Boolean, val configDesc: String, val listCover: Int) {
    IMPORTANT_HINT(1, "重要提醒", false, "订单消息、约课、物流进度等", R.drawable.dy_icon_notification_notification),
    ACTIVITY_NOTIFICATION(2, "活动通知", false, "活动预告、优惠提醒等", R.drawable.dy_icon_notification_active),
    GROWTH_RECORD(3, "成长足迹", true, "评论、回复、赞等", 0),
    THEME_CAMP(4, "主题营", true, "评论、回复、赞等", 0),
    BOX(5, "月龄盒子", true, "评论、回复、赞等", 0),
    COMMENT_LIKE(999, "评论和赞", true,"主题营、成长足迹等收到的评论和赞", R.drawable.dy_icon_notification_like);

    companion object {
        /**
         * Returns null for any id not declared here.
         */
        fun fromId(id: Int) = when (id) {
            IMPORTANT_HINT.id -> IMPORTANT_HINT
            ACTIVITY_NOTIFICATION.id -> ACTIVITY_NOTIFICATION
            GROWTH_RECORD.id -> GROWTH_RECORD
            THEME_CAMP.id -> THEME_CAMP
            BOX.id -> BOX
            COMMENT_LIKE.id -> COMMENT_LIKE
            else -> null
        }

        /**
         * Gives every id except COMMENT_LIKE in declaration order: 1, 2, 3, 4, 5.
         */
        fun getListIds():List<Int> = MessageType.values().filter { it != COMMENT_LIKE }.map { it.id }
    }
}
