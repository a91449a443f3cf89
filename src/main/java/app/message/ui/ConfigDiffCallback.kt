package app.message.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when msgTypeId matches, and unchanged when they are equal. The old list is
 * read from the adapter, so the diff must run before its items change.
 */
class ConfigDiffCallback(
    private val oldAdapter: PushSettingsFragment.MessageAdapter,
    private val newItems: List<MessageSubscribe>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAdapter.items[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAdapter.items[oldItemPosition].msgTypeId == newItems[newItemPosition].msgTypeId
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldAdapter.items.size
    }
}
