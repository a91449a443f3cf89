/*
 * Shows a loading row whose spinner and label follow selection. When selected, the spinner
 * appears, turns once and the loading text is set; when deselected, the animation is cancelled,
 * the spinner hidden and the text cleared.
 */
package growth

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvofen.x.shadduck.R

class LoadingHolder(adapter: RecordListFragment.RecordAdapter,
                    view: View) : RecordViewHolder(adapter, view) {

    private val textView: TextView = view.findViewById(androidx.loader.R.id.text)
    private val spinner: ImageView = view.findViewById(R.id.spinner)

    override fun onSelectionChanged(selected: Boolean) {
        if(selected) {
            spinner.visibility = View.VISIBLE
            // This is a single 360-degree turn over 300 ms; it does not repeat.
            spinner.animate().setDuration(300).rotationBy(360f).start()

            textView.text = "正在加载..."
        } else {
            spinner.animate().cancel()
            spinner.visibility = View.GONE

            textView.text = ""
        }
    }
}
