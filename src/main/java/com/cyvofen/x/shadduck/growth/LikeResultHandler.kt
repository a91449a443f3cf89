/*
 * Handles a like response for one record: a hidden fragment ignores it, a failure shows a network
 * error and passes null, and a success logs growLike and refreshes.
 */
package com.cyvofen.x.shadduck.growth

import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.utils.CyaStatsHelper

internal class LikeResultHandler(private val adapter: RecordListFragment.RecordListAdapter, private val recordId: Long, private val userId: Long) : (HttpResultWrapper<List<ItemComment>>) -> Unit {
    override fun invoke(it: HttpResultWrapper<List<ItemComment>>) {
        if (!adapter.fragment.isVisible) {
            return
        }

        if (!it.isSuccessful) {
            adapter.fragment.dismissProgressDialogIfNeeded("网络崩溃了~")
            adapter.updateCommentList(recordId, null)
            return
        }

        CyaStatsHelper.onRawEvent("growLike", mutableMapOf(
            "userId" to userId,
            "id" to recordId
        ), CyaStatsHelper.EventType.CLICK)

        // Missing data on success refreshes with an empty list, so null is passed only on the
        // failure path.
        adapter.updateCommentList(recordId, it.data ?: listOf())
    }
}
