/*
 * Applies growth-record results to RecordListFragment. Every result first ends the progress
 * dialog, pull-to-refresh and load-more state. A failure then shows the network panel with a retry
 * button, and a success hands the records to the adapter and sets the add button.
 */
package com.cyvofen.x.shadduck.growth

import android.view.View
import androidx.lifecycle.Observer
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy

class GrowthRecordObserver(
    private val fragment: RecordListFragment
) : Observer<HttpResultWrapper<List<GrowthRecord>>> {

    override fun onChanged(value: HttpResultWrapper<List<GrowthRecord>>) {
        fragment.dismissProgressDialogIfNeeded("")
        fragment.binding.refreshContainer.finishRefresh()
        fragment.adapter.setLoadingMore(false)

        if (!value.isSuccessful) {
            fragment.binding.networkContainer.root.visibility = View.VISIBLE
            fragment.binding.networkContainer.btnRefresh.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    fragment.showProgressDialogIfNeeded()
                    // Retry uses the fragment's current ids, with -1 for a missing user or baby.
                    fragment.recordViewModel.loadRecordList(fragment.userInfo?.userId ?: -1, fragment.currentBaby?.babyId ?: -1L)
                }
            })

            return
        }

        // Null data leaves the adapter's existing records in place.
        value.data?.let {
            fragment.adapter.setData(it)
        }

        val currentBaby = fragment.currentBaby
        if (currentBaby != null) {
            // Permission below 2 always hides the add button. Otherwise the button shows only when
            // at least one record came back, so 0 records hide it.
            if (currentBaby.permission < 2) {
                fragment.binding.btnAdd.visibility = View.GONE
            } else {
                fragment.binding.btnAdd.visibility = if (value.data.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        } else {
            fragment.binding.btnAdd.visibility = if (value.data.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
