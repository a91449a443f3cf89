/*
 * Tells DiffUtil how the adapter's current rows map onto a new row list, reading the old rows live
 * from the adapter's data.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil

class CourseDiffCallback(private val oldAdapter: HomeCoursesFragment.CourseAdapter, private val newItems: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldAdapter.data.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Both checks use equals, so an edited item is seen as removed and reinserted rather than
     * changed in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oItem = oldAdapter.data[oldItemPosition]
        val nItem = newItems[newItemPosition]
        return oItem == nItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oItem = oldAdapter.data[oldItemPosition]
        val nItem = newItems[newItemPosition]
        return oItem == nItem
    }
}
