/*
 * Throttled click handler that passes its host fragment to UserH5Fragment.shareCurrentPage.
 */
package app.userh5

import android.view.View
import app.ui.banner.ThrottledClickListener

class CloseClickListener(private val host: UserH5Fragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        UserH5Fragment.shareCurrentPage(host)
    }
}
