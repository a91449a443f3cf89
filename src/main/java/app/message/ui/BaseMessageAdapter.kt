/*
 * Shows a list of message rows followed by one footer row that can display a loading state, and
 * lets subclasses decide how each row is bound. submitList diffs the new data against the current
 * items, dispatches the row notifications, and only then replaces the stored items. When rows are
 * inserted inside the visible window, the adapter restores the previous first visible row, using
 * the RecyclerView it remembers while attached. The footer always sits after the last message and
 * is redrawn only through setFooterVisible.
 */
package app.message.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R

/**
 * items holds only message rows, and the footer is never stored in it. submitList clears and
 * refills this same list, so a list passed to the constructor is the one that gets changed.
 */
abstract class BaseMessageAdapter<T>(
    val items: MutableList<T> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them.
     */
    companion object {
        const val VIEW_TYPE_MESSAGE = 1
        const val VIEW_TYPE_FOOTER = 2
    }

    /**
     * This is set while the adapter is attached and null otherwise. onInserted reads it to find
     * the layout manager.
     */
    var recyclerView: RecyclerView? = null

    // setFooterVisible below is the setter callers use; this one takes another JVM name.
    @set:JvmName("assignFooterVisible")
    var footerVisible: Boolean = false

    /**
     * 更新数据
     */
    fun submitList(newData: List<T>) {
        // Both checks use equals. For a data class such as CampMessageItem, a row with any changed
        // field is not matched at all, so it reaches the callbacks below as a removal plus an
        // insertion rather than onChanged.
        val callback = object : DiffUtil.Callback() {

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

                return items[oldItemPosition] == newData[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return items.size
            }

            override fun getNewListSize(): Int {
                return newData.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

                return items[oldItemPosition] == newData[newItemPosition]
            }

        }
        // The diff runs on the calling thread while items still holds the old list. If items were
        // cleared first, getOldListSize would see the new data or nothing.
        DiffUtil
            .calculateDiff(callback)
            .dispatchUpdatesTo(
                object : ListUpdateCallback {

                    override fun onChanged(position: Int, count: Int, payload: Any?) {
                        notifyItemRangeChanged(position, count, payload)
                    }

                    override fun onInserted(position: Int, count: Int) {

                        (recyclerView?.layoutManager as? LinearLayoutManager)?.also { lm ->
                            val firstVis = lm.findFirstVisibleItemPosition()
                            val lastVis = lm.findLastVisibleItemPosition()

                            //此次操作之后的item在当前可见范围之外
                            if (position + count < firstVis || position >= lastVis) {
                                notifyItemRangeInserted(position, count)
                                return@also
                            }

                            //新加入的元素全部通知，仍展示第一页
                            notifyItemRangeInserted(
                                position,
                                count
                            )
                            //第一页不变
                            lm.scrollToPosition(firstVis)
                        } ?: run {
                            // This runs when the layout manager is not a LinearLayoutManager. The
                            // scroll is skipped when the adapter is detached.
                            notifyItemRangeInserted(position, count)
                            recyclerView?.scrollToPosition(position)
                        }
                    }

                    override fun onMoved(fromPosition: Int, toPosition: Int) {
                        notifyItemMoved(fromPosition, toPosition)
                    }

                    override fun onRemoved(position: Int, count: Int) {
                        notifyItemRangeRemoved(position, count)
                    }
                })
        // The diff results are already dispatched here, so items must now match the new list
        // before the next layout reads it.
        items.clear()
        items.addAll(newData)
    }

    abstract fun bind(holder: MessageViewHolder, data: T)

    /**
     * The footer is always the last row at index items.size. Calling this with an unchanged value
     * does nothing.
     */
    fun setFooterVisible(visible: Boolean) {
        if (footerVisible != visible) {
            footerVisible = visible
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Example: 3 messages give 4 rows, and row 3 is the footer. An empty list still shows the
     * footer.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int): Int {
        // Every position below the last one is a message. Example: with 3 items, positions 0 to 2
        // are messages and position 3 is the footer.
        return if (position < itemCount - 1) {
            VIEW_TYPE_MESSAGE
        } else {
            VIEW_TYPE_FOOTER
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Any view type other than VIEW_TYPE_MESSAGE is given a footer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_MESSAGE) {
            MessageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message, parent, false)
            )
        } else {
            LoadingFooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_footer, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MessageViewHolder -> {
                // Message holders only exist at positions below items.size, so this index is in
                // range.
                bind(holder, items[position])
            }
            is LoadingFooterViewHolder -> {
                holder.setLoading(footerVisible)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Each view is looked up once when the holder is created, and bind implementations reuse them
     * on every recycle.
     */
    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val roleName: TextView = itemView.findViewById(R.id.roleName)
        val babyName: TextView = itemView.findViewById(R.id.babyName)
        val desc: TextView = itemView.findViewById(R.id.desc)
        val time: TextView = itemView.findViewById(R.id.time)
        val cover: ImageView = itemView.findViewById(R.id.cover)
        val playIcon: ImageView = itemView.findViewById(R.id.icPlay)
    }

}
