/*
 * Compares the adapter's current items with a new list for DiffUtil. Two items count as the same
 * item, and as unchanged, only when they are equal.
 */
package app.video.listeners

import androidx.recyclerview.widget.DiffUtil
import app.album.VideoItem

class EpisodeDiffCallback(
    val adapter: EpisodeListAdapter,
    val newItems: List<VideoItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        return adapter.items[oldPos] == newItems[newPos]
    }

    override fun getOldListSize(): Int = adapter.items.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        return adapter.items[oldPos] == newItems[newPos]
    }
}
