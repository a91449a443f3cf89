/*
 * Shows a loading indicator with empty text, then asks the owning fragment's view model to reload
 * its data.
 */
package app.album

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils

class ActionClickListener(@JvmField val owner: ContentCenterFragment): ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        UiUtils.showLoading(owner.context, "")
        owner.viewModel.loadData()
    }
}
