/*
 * Lets DiffUtil match important-hint rows by msgId and treat them as unchanged when they are
 * equal. The old rows are read live from the adapter, so the diff must be computed before its
 * items are replaced.
 */
package app.message.ui

import androidx.recyclerview.widget.DiffUtil

class MessageDiffCallback(
    private val oldAdapter: ImportantHintFragment.MessageAdapter,
    private val newItems: List<ImportantHintMessageItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldAdapter.items.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAdapter.items[oldItemPosition].msgId == newItems[newItemPosition].msgId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAdapter.items[oldItemPosition] == newItems[newItemPosition]
    }
}
