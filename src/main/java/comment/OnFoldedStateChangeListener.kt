package comment

/**
 * Told when a CommentView is folded or unfolded by a tap.
 */
interface OnFoldedStateChangeListener {
    fun onFoldedStateChanged(folded: Boolean)
}
