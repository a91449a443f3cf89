package comment

import android.view.View
import growth.Comment

/**
 * Told which comment of a CommentView was long-pressed, with the line's top and bottom in the
 * view's coordinates.
 */
interface OnCommentLongClickListener {
    fun onLongClick(view: View, top: Float, bottom: Float, comment: Comment)
}
