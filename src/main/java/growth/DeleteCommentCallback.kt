package growth

import app.http.HttpResultWrapper

/**
 * Receives the comment list after a comment delete and redraws that record's comments.
 */
class DeleteCommentCallback(private val fragment: RecordListFragment,
                            private val adapter: RecordListFragment.RecordAdapter,
                            private val comment: Comment
) : (HttpResultWrapper<List<Comment>>) -> Unit {

    override fun invoke(resp: HttpResultWrapper<List<Comment>>) {
        // Responses that arrive after the fragment is hidden are dropped.
        if (!fragment.isVisible) return

        // An empty message dismisses the loading dialog; on failure it is called again with the
        // error text.
        fragment.showMessage("")

        if (!resp.isBusinessSuccess()) {
            fragment.showMessage("网络崩溃了~")
            // The comment's own record id selects which list is refreshed.
            adapter.updateComments(comment.footprintId, null)
            return
        }

        adapter.updateComments(comment.footprintId, resp.data ?: emptyList())
    }
}
