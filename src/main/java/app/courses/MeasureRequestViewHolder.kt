/*
 * Binds one list row to a group of measure requests: it shows the group's size through the
 * batch_cnt format string and hands the whole group to a throttled click callback.
 */
package app.courses

import android.view.View
import android.widget.TextView
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R

class MeasureRequestViewHolder(itemView: View) : BaseListViewHolder(itemView) {
    private val batchCountFormat: String
    private val requestCountView: TextView

    init {
        requestCountView = itemView.findViewById(R.id.batch_count)
        // The format string is read once per holder and reused on every bind, with the list size
        // as its argument.
        batchCountFormat = ResUtils.getString(R.string.batch_cnt)
    }

    override fun bind(measureRequest: List<MeasureRequest>, onClick: ((List<MeasureRequest>) -> Unit)?) {
        requestCountView.text = String.format(batchCountFormat, measureRequest.size)
        itemView.setOnClickListener(
            MeasureRequestClickListener(
                onClick,
                measureRequest
            )
        )
    }

    /**
     * Keeps the list passed at bind time, so a rebound row replaces the listener and reports its
     * new list. A null callback makes clicks do nothing.
     */
    class MeasureRequestClickListener(
        private val onClick: ((List<MeasureRequest>) -> Unit)?,
        private val items: List<MeasureRequest>
    ) :
        ThrottledClickListener() {

        override fun onSafeClick(v: View) {
           onClick?.invoke(items)
        }

    }

}
