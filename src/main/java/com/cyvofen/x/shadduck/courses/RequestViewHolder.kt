/*
 * Shows the number of pending measure requests by formatting the count into a string resource.
 * Tapping anywhere on the row passes the bound list to onClickMeasure.
 */
package com.cyvofen.x.shadduck.courses

import android.view.View
import android.widget.TextView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.ResourceUtil

/**
 * 有排课未约课, 去请求排课区域
 */
class RequestViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val hint: TextView = itemView.findViewById(R.id.hint)
    /**
     * The format is read once per holder, when the holder is created.
     */
    private val format: String = ResourceUtil.getString(R.string.course_measure_format)

    override fun bindRequest(
        measureRequest: List<MeasureRequest>,
        onClickMeasure: ((List<MeasureRequest>) -> Unit)?
    ) {
        // For example, three requests fill the count into the format as 3.
        hint.text = String.format(format, measureRequest.size)
        // The listener is replaced on every bind, so it always carries the latest list.
        itemView.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // With no callback, the tap does nothing.
                onClickMeasure?.invoke(measureRequest)
            }
        })
    }
}
