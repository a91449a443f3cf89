/*
 * Adapter showing one list of relative or visit elements. setData diffs against the held list,
 * then replaces it; getItemViewType picks a holder type per element, and onBindViewHolder passes
 * the element and this adapter to that holder's bind.
 */
package com.cyvofen.x.shadduck.growth.relative

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.cyvofen.x.shadduck.R

class RelativeAdapter<T>(private val data: MutableList<T> = mutableListOf()) : RecyclerView.Adapter<BaseViewHolder<T>>() {
    /**
     * Only RelativeViewHolder invokes this, passing the clicked item; while null, clicks do
     * nothing.
     */
    var onRelativeItemClick: ((RelativeItem) -> Unit)? = null

    fun setData(newData: List<T>) {
        // The diff reads data, so it must run before the clear below; both checks use equals, so
        // an edited element shows as removed and inserted rather than changed.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = data.size
            override fun getNewListSize(): Int = newData.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                data[oldItemPosition] == newData[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                data[oldItemPosition] == newData[newItemPosition]
        }).dispatchUpdatesTo(this)
        data.clear()
        data.addAll(newData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_relative, parent, false)
        // Both types inflate the same layout; any element that is not a RelativeItem gets
        // RelativeVisitViewHolder.
        return if (viewType == TYPE_RELATIVE) {
            @Suppress("UNCHECKED_CAST")
            RelativeViewHolder(view) as BaseViewHolder<T>
        } else {
            @Suppress("UNCHECKED_CAST")
            RelativeVisitViewHolder(view) as BaseViewHolder<T>
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(data[position], this)
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = when (data[position]) {
        is RelativeItem -> TYPE_RELATIVE
        else -> TYPE_VISIT
    }

    companion object {
        private const val TYPE_RELATIVE = 0
        private const val TYPE_VISIT = 1
    }
}
