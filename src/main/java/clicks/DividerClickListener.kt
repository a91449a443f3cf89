package clicks

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * A tap on the backdrop behind the cast device list closes the list and stops looking for devices.
 */
class DividerClickListener(
    private val activity: KidsStyleVideoActivity
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.deviceListManager.stopBrowsing()
    }
}
