/*
 * Opens the license-code web page on tap with sharing turned off, then logs the click with the
 * user's id.
 */
package app.home

import android.content.Intent
import android.view.View
import com.cyvofen.x.shadduck.R
import app.http.ApiConfig
import app.jump2.ResUtils
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.x.shadduck.user_h5.UserH5Page

class LicenseCodeClickListener(private val host: HomeFragment, private val userInfo: UserInfo2) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val intent = Intent(host.context, UserH5Page::class.java)
        intent.putExtra("key_pass_title", ResUtils.getString(R.string.mine_license_code))
        // The page address is the external server host plus a fixed hash route.
        intent.putExtra("key_pass_url", "https://${ApiConfig.externalServerHost}/studentclass/#/license_code")
        intent.putExtra("key_pass_share_enabled", false)
        // Goes through the host's fourthLauncher rather than startActivitySafely, so the host's
        // handling for that launcher applies.
        host.fourthLauncher.launch(intent)

        CyaStatsHelper.logEvent("clickLicenseCodeEntry", mapOf("userId" to userInfo.userId), CyaStatsHelper.EventType.CLICK)
    }
}
