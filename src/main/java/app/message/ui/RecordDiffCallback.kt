/*
 * Lets DiffUtil compare the adapter's current notification items with a new list. It matches rows
 * by msgId and compares their content with equals.
 */
package app.message.ui

import androidx.recyclerview.widget.DiffUtil

class RecordDiffCallback(
    private val oldState: NotificationMessageListFragment.NotificationAdapter,
    private val newState: List<ActivityNotificationMessageItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldState.items.size
    }

    override fun getNewListSize(): Int {
        return newState.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldState.items[oldItemPosition].msgId == newState[newItemPosition].msgId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only asked for pairs that areItemsTheSame already matched by msgId.
        return oldState.items[oldItemPosition] == newState[newItemPosition]
    }

}
