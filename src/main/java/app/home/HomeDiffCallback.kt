/*
 * Compares the adapter's current items with a new list for DiffUtil. Both checks use equals, so an
 * item whose contents changed counts as a different item, never as an in-place change.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil

internal class HomeDiffCallback(
    private val oldHolder: BannerViewHolder.BannerAdapter,
    private val newList: List<HomeItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldHolder.items.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldHolder.items[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldHolder.items[oldItemPosition] == newList[newItemPosition]
    }
}
