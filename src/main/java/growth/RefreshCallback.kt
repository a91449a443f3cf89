/*
 * Handles a comment-list response for one record in the same way as CommentCallback, without
 * logging an event. A response that arrives while the fragment is not visible is dropped. A
 * failure shows a message and passes null, and success passes the list, or an empty one.
 */
package growth

import app.http.HttpResultWrapper

class RefreshCallback(private val fragment: RecordListFragment,
                      private val adapter: RecordListFragment.RecordAdapter,
                      private val recordId: Long) : Function1<HttpResultWrapper<List<Comment>>, Unit> {
    override fun invoke(resp: HttpResultWrapper<List<Comment>>) {
        if(!fragment.isVisible) return

        if(!resp.isBusinessSuccess()) {
            val _f = RecordListFragment.FLAG_NONE
            fragment.showMessage("网络崩溃了~")

            adapter.updateComments(recordId, null)
            return
        }

        val comments = resp.data
        adapter.updateComments(recordId, comments ?: emptyList())
    }
}
