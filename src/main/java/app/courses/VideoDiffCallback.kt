/*
 * Compares the adapter's current data with a new list for DiffUtil. The old side is read from
 * adapter.data at each call, so the diff has to be computed before that list is overwritten.
 * Otherwise both sides would match.
 */
package app.courses

import androidx.recyclerview.widget.DiffUtil
import app.model.VideoItem

class VideoDiffCallback(
    val oldAdapter: CourseVideoFragment.VideoListAdapter,
    val newList: MutableList<VideoItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldAdapter.data.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Equality check: an equal but separate instance counts as the same item.
        return oldAdapter.data[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil only asks this for pairs that areItemsTheSame accepted, and the check is the
        // same, so matched items are never reported as changed.
        return oldAdapter.data[oldItemPosition] == newList[newItemPosition]
    }
}
