package selector

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.contentCenter.widget.AgeSelectorContainer

/**
 * The close button under the age list of AgeSelectorContainer: takes the overlay off the screen.
 */
class DismissClickListener(private val container: AgeSelectorContainer) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        container.detach()
    }
}
