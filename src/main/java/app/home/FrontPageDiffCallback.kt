/*
 * DiffUtil callback that compares the adapter's current items with a new FrontPageConfigItem list.
 * Both lists are counted with one trailing extra row. Identity and content checks both use
 * isSameAt, which relies on equals, so DiffUtil reports an edited item as removed and reinserted
 * rather than changed.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil

internal class FrontPageDiffCallback(private val oldAdapter: HomeFragment2.CourseAdapter, private val newList: List<FrontPageConfigItem>): DiffUtil.Callback(){

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isSameAt(oldItemPosition, newItemPosition)
    }

    override fun getOldListSize(): Int {
      // The +1 accounts for the trailing row that isSameAt matches at index == size.
      return oldAdapter.items.size + 1
    }

    override fun getNewListSize(): Int {
        return newList.size + 1
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isSameAt(oldItemPosition,newItemPosition)
    }

    /**
     * Example with 3 old items and 2 new: (3,2) are both trailing rows, so true; (3,1) mixes the
     * trailing row with an item, so false.
     */
    fun isSameAt(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Both lists end with one extra item at index == size.
        return if (oldItemPosition == oldAdapter.items.size && newItemPosition == newList.size) {
            true
        } else if (oldItemPosition < oldAdapter.items.size && newItemPosition < newList.size) {
            oldAdapter.items[oldItemPosition] == newList[newItemPosition]
        } else {
            false
        }
    }
}
