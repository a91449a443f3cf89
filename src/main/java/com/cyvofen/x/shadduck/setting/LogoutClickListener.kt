/*
 * Runs logoutCoroutine in the settings activity's lifecycleScope when clicked, so the coroutine is
 * cancelled if that activity is destroyed.
 */
package com.cyvofen.x.shadduck.setting

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui.banner.ThrottledClickListener

class LogoutClickListener(private val activity: PhoneSettingActivity): ThrottledClickListener(){
    override fun onSafeClick(v: View) {
        activity.lifecycleScope.launch {
            logoutCoroutine(activity)
        }
    }
}
