/*
 * Handles a comment response for one record: on success it logs a growComment click with the user
 * and record ids, then refreshes that record's comment list.
 */
package com.cyvofen.x.shadduck.growth

import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.utils.CyaStatsHelper

internal class CommentResultHandler(private val adapter: RecordListFragment.RecordListAdapter, private val recordId: Long, private val userId: Long) : (HttpResultWrapper<List<ItemComment>>) -> Unit {
    override fun invoke(it: HttpResultWrapper<List<ItemComment>>) {
        if (!adapter.fragment.isVisible) {
            return
        }

        // A failure skips the stats event and passes null instead of a list, while a successful
        // body with no data becomes an empty list.
        if (!it.isSuccessful) {
            adapter.fragment.dismissProgressDialogIfNeeded("网络崩溃了~")
            adapter.updateCommentList(recordId, null)
            return
        }

        CyaStatsHelper.onRawEvent("growComment", mutableMapOf(
            "userId" to userId,
            "id" to recordId
        ), CyaStatsHelper.EventType.CLICK)

        adapter.updateCommentList(recordId, it.data ?: listOf())
    }
}
