/*
 * Throttled click handler that finishes the given homepage activity. It does so only when
 * closeOnClick was true at construction; otherwise a click does nothing.
 */
package app.home

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity

class CloseClickListener(closeOnClick: Boolean, activity: PhoneHomepageActivity): ThrottledClickListener() {
    private val closeOnClick = closeOnClick
    private val activity = activity

        override fun onSafeClick(view: View) {
            if (closeOnClick) {
                activity.finish()
            }
        }
}
