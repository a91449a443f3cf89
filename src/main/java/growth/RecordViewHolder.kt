/*
 * Base holder for the record list; bind and onSelectionChanged do nothing unless a subclass
 * overrides them.
 */
package growth

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class RecordViewHolder(@JvmField val listener: RecordListFragment.RecordAdapter, v: View) : RecyclerView.ViewHolder(v) {
    open fun bind(data: GrowthRecord, position: Int, dataList: List<GrowthRecord>) {}

    open fun onSelectionChanged(isSelect: Boolean) {}
}
