/*
 * Footer row that shows a spinning indicator and loading text while loading, and hides both when
 * loading stops.
 */
package com.cyvofen.x.shadduck.growth

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyvofen.x.shadduck.R

class FooterViewHolder(adapter: RecordListFragment.RecordListAdapter, itemView: View) : BaseViewHolder(adapter, itemView) {
    private val text: TextView = itemView.findViewById(R.id.text)
    private val spinner: ImageView = itemView.findViewById(R.id.spinner)

    override fun bindLoadingState(loading: Boolean) {
        if (loading) {
            spinner.visibility = View.VISIBLE
            // Turns once through 360 degrees over 300 ms with no repeat, so each loading call
            // spins it one time.
            spinner.animate().setDuration(300).rotationBy(360f).start()
            text.text = "正在加载..."
        } else {
            // Cancelling first stops a spin still in progress before the spinner is hidden.
            spinner.animate().cancel()
            spinner.visibility = View.GONE
            text.text = ""
        }
    }
}
