/*
 * A throttled click handler that closes the popup by removing its view from the parent.
 */
package app.jump2

import android.view.View
import app.ui.banner.ThrottledClickListener

class PopupCloseClickListener(val holder: PopupHelper.PopupView) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {

        PopupHelper.PopupView.remove(holder)
    }
}
