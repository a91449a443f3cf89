package app.login.ui

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * WeChat login: sends the OAuth request; the answer comes back as the ACTION_WE_CHAT_AUTH
 * broadcast that PhoneLoginActivity receives.
 */
class WeChatLoginClick(private val activity: PhoneLoginActivity) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        // The agreement must be checked before login starts.
        if (!activity.binding.privacyText.isChecked) {
            UiUtils.showToast(activity, R.string.please_check_user_agreement_hint)
            return
        }
        if (!WeChatHelper.isWeChatInstalled()) {
            UiUtils.showToast(activity, R.string.login_wechat_not_install_error)
            return
        }
        UiUtils.showToast(activity, R.string.login_wechat_jump_hint)
        val req = SendAuth.Req()
        // WeChat returns the state unchanged, which matches the response to this request.
        req.scope = "snsapi_userinfo"
        req.state = "shadduck_login"
        WeChatHelper.sendRequest(req)
    }
}
