package app.courses

import androidx.recyclerview.widget.DiffUtil

internal class ClassListDiffCallback(private val adapter: VideoListFragment.VideoAdapter, private val newItems: List<ClassItem>)
    : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Equal items match, so a reload of the same rows keeps them in place.
        return adapter.videos[oldItemPosition] == newItems[newItemPosition]
    }

    /**
     * Reads the adapter's current list, so the diff must run before adapter.videos is replaced.
     */
    override fun getOldListSize(): Int = adapter.videos.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.videos[oldItemPosition] == newItems[newItemPosition]
    }
}
