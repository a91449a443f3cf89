package app.login.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * "Send code": checks the phone number, asks the server to send a captcha and, on success, counts
 * down 60 s before the button can be used again.
 */
class CaptchaButtonClick(private val activity: PhoneLoginActivity) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val phoneNum = activity.binding.phoneInput.text.toString()
        if (!checkPhoneNum(activity, phoneNum)) {
            return
        }
        activity.lifecycleScope.launch {
            val button = activity.binding.btnSendCaptcha
            val succeed = sendCaptcha(phoneNum)
            UiUtils.showToast(activity, if (succeed) R.string.send_captcha_succeed else R.string.error_send_captcha)
            if (succeed) {
                button.isEnabled = false
                for (t in 60 downTo 0) {
                    button.text = "${t}s"
                    delay(1000L)
                }
                button.setText(R.string.phone_resend_captcha)
                button.isEnabled = true
            } else {
                // The button stays enabled so the user can retry at once.
                button.setText(R.string.captcha_retry)
            }
        }
    }
}

/**
 * Shows a toast and returns false for an empty phone number or one that is not 11 characters long.
 */
internal fun checkPhoneNum(activity: PhoneLoginActivity, phoneNum: String): Boolean {
    if (phoneNum.isEmpty()) {
        UiUtils.showToast(activity, R.string.empty_phone_num)
        return false
    }
    if (phoneNum.length != 11) {
        UiUtils.showToast(activity, R.string.invalid_phone_num)
        return false
    }
    return true
}
