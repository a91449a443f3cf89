package app.home

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares a material row's current items with the new ones. It reads the old list live from the
 * adapter, so it is only valid before the adapter's items are replaced.
 */
class EntityDiffCallback(
    private val oldAdapter: HorizontalMaterialViewHolder.MaterialAdapter,
    private val newList: List<HomeItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldAdapter.items.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldAdapter.items[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldAdapter.items[oldItemPosition] == newList[newItemPosition]
}
