/*
 * Feeds a RecyclerView with bought classes: every entry in data gets a data row followed by one
 * footer row, and an empty list gives a single empty-state row instead. setData replaces the list
 * and redraws everything. Measure requests and their click callback are kept in the adapter and
 * handed to every non-data holder through bindRequest, so the footer and empty rows share them.
 */
package com.cyvofen.x.shadduck.courses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemCourseBoughtBinding
import com.cyvofen.x.shadduck.model.bean.ClassListBean

class CourseBoughtAdapter(private val measureRequest: MutableList<MeasureRequest> = mutableListOf(),
                          private val data: MutableList<ClassListBean> = mutableListOf(),
                          private val courseType: Int) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        const val TYPE_DATA = 0
        const val TYPE_EMPTY = 1
        const val TYPE_REQUEST = 2
        const val TYPE_FOOTER = 3
    }

    /**
     * The type comes only from data size and position: with three classes, positions 0 to 2 are
     * data rows and position 3 is the footer; with no classes, position 0 is the empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data.size > 0) {
            if (position >= data.size) {
                TYPE_FOOTER
            } else {
                TYPE_DATA
            }
        } else {
            TYPE_EMPTY
        }
    }

    fun setData(data: List<ClassListBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * A redraw is issued only while data is empty; otherwise the stored requests reach holders the
     * next time they are bound.
     */
    fun setMeasureRequest(measureRequest: List<MeasureRequest>) {
        this.measureRequest.clear()
        this.measureRequest.addAll(measureRequest)
        //如果呈现为空
        if (data.isEmpty()) {
            notifyDataSetChanged()
        }
    }

    private var onClickMeasure: ((List<MeasureRequest>) -> Unit)? = null


    /**
     * Row 0 is refreshed so that it rebinds with the new callback, but only when requests are
     * already present.
     */
    fun setOnClickMeasure(onClickMeasure: (List<MeasureRequest>) -> Unit) {
        this.onClickMeasure = onClickMeasure
        if (measureRequest.isNotEmpty()) {
            notifyItemChanged(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_REQUEST -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_course_request, parent, false)
                RequestViewHolder(view)
            }
            TYPE_DATA -> {
                val binding = DataBindingUtil.inflate<ItemCourseBoughtBinding>(LayoutInflater.from(parent.context), R.layout.item_course_bought, parent, false)
                // courseType is handed to each data holder.
                return DataViewHolder(binding, courseType, binding.root)
            }
            TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_course_bought_footer, parent, false)
                // The footer uses an anonymous holder with no binding logic of its own.
                object : BaseViewHolder(view) {}
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_course_no_class_found, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the footer when data exists, or the empty-state row when it does not.
        return if ( data.isNotEmpty() ) {
            data.size + 1
        } else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is DataViewHolder) {
            // Data holders only occupy positions below data.size, so indexing data here stays in
            // range.
            holder.bind(data[position], position, data)
        }else{
            // Footer and empty holders both receive the current requests and the possibly null
            // callback.
            holder.bindRequest(measureRequest,onClickMeasure)
        }
    }

}
