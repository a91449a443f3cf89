/*
 * Handles taps on the album section's more view through the throttled base listener. It logs a
 * click event, then opens ContentCenterActivity with key_audio_first set to false; a view without
 * a context does nothing.
 */
package app.home

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper

class MoreAlbumClickListener: ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val currentContext = v?.context ?: return
        CyaStatsHelper.logEvent("clickHomeAlbumVideoMore", mutableMapOf(), CyaStatsHelper.EventType.CLICK)

        Intent(currentContext, ContentCenterActivity::class.java).apply {
            putExtra("key_audio_first", false)
        }.also {
            CommonUtil.startActivitySafely(currentContext, it)
        }

    }
}
