/*
 * Shows the course list's empty state. When measure requests are pending, it shows a pending hint,
 * a not-measured logo and a visible button. When none are pending, it shows a no-class hint and
 * logo and hides the button. The button hands the whole list to onClickMeasure when a callback is
 * given.
 */
package com.cyvofen.x.shadduck.courses

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy

/**
 * 暂无排课&暂无课程
 */
class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val btnClick: TextView = itemView.findViewById(R.id.btnGo)
    private val hint: TextView = itemView.findViewById(R.id.hint)
    private val logo: ImageView = itemView.findViewById(R.id.logo)

    override fun bindRequest(
        measureRequest: List<MeasureRequest>,
        onClickMeasure: ((List<MeasureRequest>) -> Unit)?
    ) {
        // The base handling runs before this holder changes its own views.
        super.bindRequest(measureRequest, onClickMeasure)
        btnClick.visibility = if (measureRequest.isNotEmpty()) View.VISIBLE else View.GONE
        hint.text = if (measureRequest.isNotEmpty()) "您有课程未约课" else "暂无上课信息"
        logo.setImageResource(
            if (measureRequest.isEmpty()) R.drawable.ic_homepage_no_class_hint
            else R.drawable.ic_homepage_not_measured_hint
        )
        // The click closure captures this call's list, so it reports exactly what was bound.
        if (onClickMeasure != null) {
            btnClick.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    onClickMeasure(measureRequest)
                }
            })
        } else {
            // Clearing the listener keeps an earlier callback from firing after reuse without one.
            btnClick.setOnClickListener(null)
        }
    }
}
