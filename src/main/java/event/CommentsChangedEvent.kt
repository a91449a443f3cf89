package event

/**
 * The comment-list change posted by the record detail screen is the one the home screen
 * subscribes to.
 */
typealias CommentsChangedEvent = eventbus.CommentListUpdateEvent
