package app.login.ui

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.ui.activity.PrivacyActivity

/**
 * A tapped privacy/user-agreement link on the login page: opens the page's url in PrivacyActivity.
 */
class PrivacyLinkClick(private val activity: PhoneLoginActivity) : (View, String) -> Unit {
    override fun invoke(view: View, url: String) {
        val intent = Intent(activity, PrivacyActivity::class.java)
        intent.putExtra("key_pass_url", url)
        CommonUtil.startActivitySafely(activity, intent)
    }
}
