/*
 * Handles a comment-list response for one record and returns early when the fragment is not
 * visible. A business failure shows a message and passes null to adapter.updateComments. On
 * success it logs a "growLike" click event with the user and record ids, then passes the list on,
 * using an empty list for null data.
 */
package growth

import app.http.HttpResultWrapper
import com.cyvofen.shadduck.utils.CyaStatsHelper

class LikeCallback(private val fragment: RecordListFragment,
                      private val adapter: RecordListFragment.RecordAdapter,
                      private val recordId: Long,
                      private val userId: Long
) : Function1<HttpResultWrapper<List<Comment>>, Unit> {

    override fun invoke(resp: HttpResultWrapper<List<Comment>>) {
        if(!fragment.isVisible) return

        if(!resp.isBusinessSuccess()) {
            val _f = RecordListFragment.FLAG_NONE
            fragment.showMessage("网络崩溃了~")

            adapter.updateComments(recordId, null)
            return
        }

        CyaStatsHelper.logEvent("growLike", mutableMapOf<String, Any>("userId" to userId, "id" to recordId), CyaStatsHelper.EventType.CLICK)

        val comments = resp.data
        adapter.updateComments(recordId, comments ?: emptyList())
    }
}
