/*
 * Lets DiffUtil compare the adapter's current items with a new list using plain equality.
 */
package app.album

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil实现类，比较新旧列表项是否相等
 */
class VideoDiffCallback(
    private val oldAdapter: CollectionFragment.VideoAdapter,
    private val newItems: List<VideoItem>
): DiffUtil.Callback() {

    /**
     * The old list is read from the adapter while the diff runs, so its items must stay unchanged
     * until the diff is done.
     */
    override fun getOldListSize(): Int {
        return oldAdapter.items.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Both checks use the same equals test. An edited item is therefore treated as a removal plus
     * an insertion, not as a change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldAdapter.items[oldItemPosition] == newItems[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldAdapter.items[oldItemPosition] == newItems[newItemPosition])
    }
}
