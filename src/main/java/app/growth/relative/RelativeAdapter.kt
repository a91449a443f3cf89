/*
 * RecyclerView adapter that owns a mutable list, diffs each replacement list against it, notifies
 * the view and then swaps the contents. The view type comes from the element's class; both types
 * inflate the same row layout but get different holders. Binding passes the adapter itself so
 * holders can reach onItemClick.
 */
package app.growth.relative

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R

class RelativeAdapter<T: Any>(
    val items: MutableList<T> = arrayListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TYPE_ITEM = 0
        private val TYPE_ITEM_ADMIN = 1
    }

    /**
     * ItemClickListener calls this with the clicked item; when null, row clicks do nothing.
     */
    var onItemClick: ((RelativeItem) -> Unit)? = null

    /**
     * The diff is dispatched while items still holds the old list, because the callback reads old
     * positions from it. Both checks use equals, so for data classes a changed field shows as a
     * remove plus an insert, not an in-place change.
     */
    fun updateItems(newItems: List<T>) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return items.size
            }

            override fun getNewListSize(): Int {
                return newItems.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[oldItemPosition] == newItems[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[oldItemPosition] == newItems[newItemPosition]
            }

        }).dispatchUpdatesTo(this)
        // Passing the adapter's own items list here would empty it at clear before addAll runs.
        items.clear()
        items.addAll(newItems)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * RelativeItem rows get TYPE_ITEM; any other element gets TYPE_ITEM_ADMIN, which
     * onCreateViewHolder maps to RelativeVisitViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is RelativeItem -> {
                TYPE_ITEM
            }

            else -> {
                TYPE_ITEM_ADMIN
            }
        }
    }

    /**
     * This unchecked cast relies on onCreateViewHolder returning RelativeViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RelativeViewHolder<T>).bind(items[position], this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_relative, parent, false)
        return when (viewType) {
            TYPE_ITEM -> {
                ItemViewHolder(itemView)
            }
            else -> {
                RelativeVisitViewHolder(itemView)
            }
        }
    }

}
