package widget

import android.view.View
import android.view.ViewGroup
import com.cyvofen.x.shadduck.ui.widget.ShareView

/**
 * The end of ShareView's dismiss animations: kind 0 hides the backdrop once it has faded out;
 * kind 1 hides the sheet once it has slid down and takes the view off its parent, so a later
 * attachTo can add it again.
 */
class MessageGroup(private val view: ShareView, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            view.backdrop.visibility = View.GONE
        } else {
            view.sheet.visibility = View.GONE
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
