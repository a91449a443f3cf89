/*
 * Opens the logistics web page with its title and with sharing disabled, started through
 * startActivitySafely with no result expected.
 */
package app.home

import android.content.Intent
import android.view.View
import com.cyvofen.x.shadduck.R
import app.jump2.CommonUtil
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import app.http.ApiConfig

class LogisticsClickListener(private val host: HomeFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val intent = Intent(host.context, UserH5Page::class.java)
        intent.putExtra("key_pass_title", ResUtils.getString(R.string.mine_tab_logistics))
        // Uses the same host and hash-route scheme as the license-code page; only the route and
        // title differ.
        intent.putExtra("key_pass_url", "https://${ApiConfig.externalServerHost}/studentclass/#/my-logistics")
        intent.putExtra("key_pass_share_enabled", false)
        CommonUtil.startActivitySafely(host.context, intent)
    }
}
