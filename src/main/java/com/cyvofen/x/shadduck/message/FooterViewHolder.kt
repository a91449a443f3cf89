/*
 * Holds the list footer's spinner and text, and switches them between a loading state and a
 * hidden, empty state.
 */
package com.cyvofen.x.shadduck.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R

// footer view
class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val text = itemView.findViewById<TextView>(R.id.text)
    private val spinner = itemView.findViewById<ImageView>(R.id.spinner)
    fun bindLoadingState(loading: Boolean) {
        if (loading) {
            spinner.visibility = View.VISIBLE
            // Turns the spinner one full rotation over 300 ms, once per call.
            spinner.animate().setDuration(300L).rotationBy(360f).start()
            text.text = "正在加载..."
        } else {
            // Stops any running rotation before hiding the spinner and clearing the text.
            spinner.animate().cancel()
            spinner.visibility = View.GONE
            text.text = ""
        }
    }
}
