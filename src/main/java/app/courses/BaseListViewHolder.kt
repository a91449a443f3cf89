package app.courses

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the course list's rows. Rows other than course cards show the pending measure requests;
 * a row that shows none of them keeps the empty bind.
 */
open class BaseListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun bind(measureRequest: List<MeasureRequest>, listener: ((List<MeasureRequest>) -> Unit)?) {
    }

    fun bindMeasureRequests(measureRequest: List<MeasureRequest>, listener: ((List<MeasureRequest>) -> Unit)?) {
        bind(measureRequest, listener)
    }
}
