/*
 * A throttled click handler that dismisses the fragment's loading state and passes null to the
 * app's updateUserInfo.
 */
package growth

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.ShadduckApp

internal class LogoutClickListener(private val fragment: RecordListFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        fragment.dismissLoading()
        // When the app instance is null, this call is skipped.
        ShadduckApp.instance?.updateUserInfo(null)
    }
}
