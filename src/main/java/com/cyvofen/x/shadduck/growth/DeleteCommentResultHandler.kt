/*
 * Handles a delete-comment response by refreshing the comment list of the deleted comment's
 * record.
 */
package com.cyvofen.x.shadduck.growth

import com.cyvofen.x.shadduck.model.net.HttpResultWrapper

internal class DeleteCommentResultHandler(private val adapter: RecordListFragment.RecordListAdapter, private val comment: ItemComment) : (HttpResultWrapper<List<ItemComment>>) -> Unit {
    override fun invoke(it: HttpResultWrapper<List<ItemComment>>) {
        if (!adapter.fragment.isVisible) {
            return
        }

        // The dialog is dismissed before success is checked, and on failure it is dismissed again
        // with the network error message.
        adapter.fragment.dismissProgressDialogIfNeeded("")

        if (!it.isSuccessful) {
            adapter.fragment.dismissProgressDialogIfNeeded("网络崩溃了~")
            adapter.updateCommentList(comment.recordId, null)
            return
        }

        // Null data on success refreshes with an empty list.
        adapter.updateCommentList(comment.recordId, it.data ?: listOf())
    }
}
