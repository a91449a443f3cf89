/*
 * A throttled click handler for the popup image: it removes the popup, then, if the item has a
 * non-empty target, parses it as a URI and passes it to UrlJumpRouter.
 */
package app.jump2

import android.net.Uri
import android.view.View
import app.model.PopupItem
import app.ui.banner.ThrottledClickListener

class  PopupTargetClickListener(val holder: PopupHelper.PopupView, val data: PopupItem) :ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        PopupHelper.PopupView.remove(holder)
        val target = data.target
        if (target.isNullOrEmpty()) {
            return
        }
        val context = holder.binding.imageView.context
        val url = Uri.parse(target)
        UrlJumpRouter.handleUri(context, url, null)
    }
}
