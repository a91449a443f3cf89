/*
 * Binds the empty-state row of the course list, whose look depends on whether any measure requests
 * are waiting to be booked. With a non-empty list, the tip is shown along with the unscheduled
 * icon and its hint. With an empty list, the tip is hidden and the empty-course icon and hint are
 * shown. Tapping the tip passes the bound list to the caller's listener.
 */
package app.courses

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R

class EmptyCourseViewHolder(view: View) : BaseListViewHolder(view) {
    val tipView = view.findViewById<TextView>(R.id.tips)
    val hintText = view.findViewById<TextView>(R.id.hint_text)
    val emptyIcon = view.findViewById<ImageView>(R.id.empty_icon)

    class EmptyClickListener(
        private val listener: (List<MeasureRequest>) -> Unit,
        private val measureRequest: List<MeasureRequest>,
    ) : ThrottledClickListener() {

        override fun onSafeClick(v: View) {
            // Passes the same list that was given to bind, not a fresh one.
            listener.invoke(measureRequest)
        }
    }

    override fun bind(measureRequest: List<MeasureRequest>, listener: ((List<MeasureRequest>) -> Unit)?) {
        tipView.isVisible = measureRequest.isNotEmpty()
        // The hint text follows the same emptiness check as the tip and the icon.
        hintText.text = if (measureRequest.isNotEmpty()) {
            "您有课程未约课"
        } else {
            "暂无上课信息"
        }
        emptyIcon.setImageResource(
            if (measureRequest.isEmpty()) {
                R.drawable.ic_empty_course_new
            } else {
                R.drawable.ic_unschedule_course
            }
        )
        // A null listener clears the handler, so a recycled holder does not keep a listener from
        // an earlier bind.
        if (listener != null) {
            tipView.setOnClickListener(EmptyClickListener(listener, measureRequest))
        } else {
            tipView.setOnClickListener(null)
        }
    }
}
