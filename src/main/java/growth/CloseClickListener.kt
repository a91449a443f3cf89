/*
 * A throttled click handler that finishes the given record detail activity, closing that screen.
 */
package growth

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.growth.RecordDetailActivity

internal class CloseClickListener(private val activity: RecordDetailActivity) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
