/*
 * Supplies one click listener that every tagged view can share, because each tap reads its url,
 * event key and id from the tapped view's tags.
 */
package app.home

import android.net.Uri
import android.view.View
import com.cyvofen.x.shadduck.R
import app.jump2.UrlJumpRouter
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper

object ClickListeners {
    val tagClickListener: ThrottledClickListener = object : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            val view = v ?: return

            // A missing or differently typed tag, including an id stored as Int rather than Long,
            // ends the click silently.
            val url = view.getTag(R.id.tag_item_content) as? String ?: return
            val eventKey = view.getTag(R.id.tag_click_key) as? String ?: return
            val eventId = view.getTag(R.id.tag_item_id) as? Long ?: return

            // An empty url aborts before logging. An empty event key only skips the stats event
            // and still navigates.
            if (url.isEmpty()) {
                return
            }

            if (eventKey.isNotEmpty()) {
                CyaStatsHelper.logEvent(eventKey, mapOf("id" to eventId), CyaStatsHelper.EventType.CLICK)
            }

            val uri = Uri.parse(url)
            if (uri != null) {
                val context = view.context
                UrlJumpRouter.handleUri(context, uri, null)
            }
        }
    }
}
