/*
 * Throttled click handler that calls goBack on its host fragment.
 */
package app.userh5

import android.view.View
import app.ui.banner.ThrottledClickListener

class ActionClickListener(private val host: UserH5Fragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        host.goBack()
    }
}
