/*
 * Shows purchased courses in a RecyclerView whose rows depend on the list contents and the
 * hasFinished flag. When there is no data, it shows a single empty-state row. Finished lists show
 * only course rows. Unfinished lists put a title row before the courses. Course rows are inflated
 * with data binding, and row actions are passed to the handler as a course plus a HandlerType.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemCourseBoughtBinding
import com.cyvofen.x.shadduck.model.bean.ClassListBean

class CourseBoughtAdapter(
    private val hasFinished: Boolean,
    val handler: (ClassListBean, HandlerType) -> Unit,
    private val data: MutableList<ClassListBean> = mutableListOf()
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        const val TYPE_DATA = 0
        const val TYPE_EMPTY = 1
        const val TYPE_TITLE = 2

        enum class HandlerType {
            CLASS_OPERATE,
            FEEDBACK
        }
    }

    /**
     * An unfinished list of 3 courses gives types TITLE, DATA, DATA, DATA. An empty list gives
     * EMPTY at position 0, whatever the flag.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data.size > 0) {
            if (hasFinished) {
                TYPE_DATA
            } else {
                if (position == 0) TYPE_TITLE else TYPE_DATA
            }
        } else {
            TYPE_EMPTY
        }
    }

    /**
     * Copies the items into the adapter's own list and then refreshes every row, so later changes
     * to the caller's list do not show here.
     */
    fun setData(data: List<ClassListBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The else branch covers TYPE_EMPTY and any other unknown type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_DATA -> {
                val dataBinding = DataBindingUtil.inflate<ItemCourseBoughtBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_course_bought,
                    parent,
                    false
                )

                DataViewHolder(handler, dataBinding, dataBinding.root)
            }
            TYPE_TITLE -> {
                val titleView = LayoutInflater.from(parent.context).inflate(R.layout.item_course_title, parent, false)
                TitleViewHolder(titleView)
            }
            else -> {
                val emptyView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_course_no_class_found, parent, false)
                EmptyViewHolder(emptyView)
            }
        }
    }

    /**
     * Must agree with getItemViewType. For example, 3 unfinished courses give 4 rows, 3 finished
     * courses give 3, and no courses give 1.
     */
    override fun getItemCount(): Int {
        return if (data.size > 0) {
            data.size + if (hasFinished) 0 else 1
        } else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Unfinished lists start with a title row, so data indices are shifted by one
        val finalPosition = if (hasFinished) position else position - 1
        if (finalPosition in 0 until data.size) {
            holder.bind(data[finalPosition], finalPosition)
        } else {
            holder.bind(null, position)
        }
    }
}
