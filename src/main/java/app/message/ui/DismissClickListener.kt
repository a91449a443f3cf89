/*
 * Hides the notification container of NotificationListFragment on a throttled click. The
 * fragment's binding must be non-null then, or the !! throws.
 */
package app.message.ui

import android.view.View
import app.ui.banner.ThrottledClickListener

class DismissClickListener(val fragment: NotificationListFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        fragment.binding!!.notificationContainer.visibility = View.GONE
    }
}
