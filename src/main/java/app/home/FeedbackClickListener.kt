/*
 * Opens the feedback screen from the host fragment's context when tapped, with no extras and no
 * result handling.
 */
package app.home

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.feedback.FeedbackActivity

class FeedbackClickListener(private val host: HomeFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        CommonUtil.startActivitySafely(host.context, Intent(host.context, FeedbackActivity::class.java))
    }
}
