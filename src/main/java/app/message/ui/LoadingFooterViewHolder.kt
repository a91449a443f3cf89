/*
 * Holds the list footer row and switches it between a loading state and a blank state with the
 * spinner hidden.
 */
package app.message.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.loader.R
import androidx.recyclerview.widget.RecyclerView

class LoadingFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.text)
    val spinnerView: ImageView = itemView.findViewById(2131231804)
    fun setLoading(loading: Boolean) {
        if (loading) {
            spinnerView.visibility = View.VISIBLE
            // rotationBy runs a single 360-degree turn over 300 ms, not a repeating spin.
            spinnerView.animate().setDuration(300).rotationBy(360F).start()
            textView.text = "正在加载..."
        } else {
            spinnerView.animate().cancel()
            spinnerView.visibility = View.GONE
            textView.text = ""
        }
    }
}
