/*
 * Base row holder for the record list adapter; bind and bindLoadingState do nothing unless a
 * subclass overrides them.
 */
package com.cyvofen.x.shadduck.growth

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(val adapter: RecordListFragment.RecordListAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(data: GrowthRecord, index: Int, dataList: List<GrowthRecord>) {
    }

    open fun bindLoadingState(loading: Boolean) {
    }
}
