/*
 * Handles the confirm button on the phone login screen. It checks, in order, the agreement box,
 * the phone number (through checkPhoneNum) and a non-empty captcha, and stops with a toast or
 * returns at the first one that fails. Only then does it launch the login or bind request in the
 * activity's lifecycle scope.
 */
package app.login.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import kotlinx.coroutines.launch

/**
 * The confirm button: logs in with phone and captcha or, in the bind step (a WeChat user without
 * a phone), binds the phone to that user. Success returns RESULT_OK with key_user_id.
 */
class PhoneBindClick(private val activity: PhoneLoginActivity) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val binding = activity.binding
        if (!binding.privacyText.isChecked) {
            UiUtils.showToast(activity, R.string.please_check_user_agreement_hint)
            return
        }
        val phoneNum = binding.phoneInput.text.toString()
        val captcha = binding.captchaInput.text.toString()
        if (!checkPhoneNum(activity, phoneNum)) {
            return
        }
        if (captcha.isEmpty()) {
            UiUtils.showToast(activity, R.string.phone_captcha_hint)
            return
        }
        // lifecycleScope cancels the request if the activity is destroyed before it finishes.
        activity.lifecycleScope.launch {
            // A stepState of 2 selects binding, and any other value logs in; with no current user
            // the bind sends -1 as the user id.
            val (success, message) = if (activity.stepState.value == 2) {
                bindPhone(phoneNum, captcha, activity.currentUser?.getUserId() ?: -1L)
            } else {
                loginPhone(phoneNum, captcha)
            }
            if (success) {
                // The returned user id is read from AppConfig at this point, not from the
                // request's result.
                val data = Intent().apply {
                    putExtra("key_user_id", AppConfig.getUserId())
                }
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            } else {
                // On failure the screen stays open and shows the returned message.
                UiUtils.showToast(activity, message)
            }
        }
    }
}
