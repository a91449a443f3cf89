/*
 * Confirms exit by disabling the host's back callback around onBackPressed, so that press does not
 * reopen the exit dialog.
 */
package app.publish

import android.view.View
import app.ui.banner.ThrottledClickListener

class ExitClickListener(val host: PublishFragment) : ThrottledClickListener() {

    override fun onSafeClick(v: View?) {
        host.backCallback.isEnabled = false
        host.activity?.onBackPressed()
        host.backCallback.isEnabled = true
    }
}
