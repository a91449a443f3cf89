/*
 * Throttled click listener that finishes the given PhoneAboutUsActivity when tapped.
 */
package com.cyvofen.x.shadduck.about_us

import android.view.View
import app.ui.banner.ThrottledClickListener

class CloseActivityClickListener(val activity: PhoneAboutUsActivity) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
