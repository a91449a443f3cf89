/*
 * Shows a fixed centered toast on each throttled tap of a class that cannot be entered yet.
 */
package app.courses

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils

class LockedClassClickListener(private val fragment: CourseInfoFragment) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        UiUtils.showToastCentered(fragment.context, "别着急，课前10分钟会解锁哦~")
    }
}
