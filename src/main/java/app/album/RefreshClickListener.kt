/*
 * On a throttled click, shows a loading indicator and asks the fragment's HomeViewModel to reload
 * the month-age videos.
 */
package app.album

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils

class RefreshClickListener(private val fragment: MonthVideoFragment) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        UiUtils.showLoading(fragment.context, "")
        fragment.getViewModel().loadMonthAgeVideo()
    }
}
