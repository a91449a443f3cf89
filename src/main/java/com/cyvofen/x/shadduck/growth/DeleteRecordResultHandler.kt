/*
 * Closes the fragment's progress dialog with a success or failure message after a record delete.
 */
package com.cyvofen.x.shadduck.growth

internal class DeleteRecordResultHandler(private val adapter: RecordListFragment.RecordListAdapter) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        adapter.fragment.dismissProgressDialogIfNeeded(if (isSuccess) "删除成功" else "删除失败")
    }
}
