/*
 * Compares the adapter's current items, as the old list, with a new order list for DiffUtil. Both
 * item identity and content use equals, so an order whose fields changed counts as a different
 * item.
 */
package app.order.bean

import androidx.recyclerview.widget.DiffUtil

class OrderDiffCallback(private val mAdapter: OrderAdapter,
                        private val mData: List<OrderBean>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return mAdapter.items.size
    }

    override fun getNewListSize(): Int {
        return mData.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mAdapter.items[oldItemPosition] == mData[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mAdapter.items[oldItemPosition] == mData[newItemPosition]
    }
}
