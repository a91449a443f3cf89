/*
 * Applies a cancel-like response to one record's comment list in the adapter, reporting network
 * failure through the fragment's dialog.
 */
package com.cyvofen.x.shadduck.growth

import com.cyvofen.x.shadduck.model.net.HttpResultWrapper

internal class CancelLikeResultHandler(private val adapter: RecordListFragment.RecordListAdapter, private val recordId: Long) : (HttpResultWrapper<List<ItemComment>>) -> Unit {
    override fun invoke(it: HttpResultWrapper<List<ItemComment>>) {
        // Drops results that arrive after the fragment is hidden, so no UI is touched.
        if (!adapter.fragment.isVisible) {
            return
        }

        if (!it.isSuccessful) {
            adapter.fragment.dismissProgressDialogIfNeeded("网络崩溃了~")
            adapter.updateCommentList(recordId, null)
            return
        }

        adapter.updateCommentList(recordId, it.data ?: listOf())
    }
}
