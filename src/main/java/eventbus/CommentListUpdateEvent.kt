package eventbus

import growth.Comment

/**
 * Carries the whole comment list of the growth record identified by recordId.
 */
data class CommentListUpdateEvent(val recordId: Long, val comments: List<Comment>)
