/*
 * Opens the settings screen through the host's thirdLauncher, so the host's handling registered
 * for that launcher applies.
 */
package app.home

import android.content.Intent
import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.setting.PhoneSettingActivity

class SettingClickListener(private val host: HomeFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        host.thirdLauncher.launch(Intent(host.context, PhoneSettingActivity::class.java))
    }
}
