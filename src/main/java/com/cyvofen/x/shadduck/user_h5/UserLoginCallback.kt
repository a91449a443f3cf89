/*
 * Handles the outcome of a UMLoginManager login started from the page. On success, the token is
 * exchanged through loginUM inside the fragment's lifecycle coroutine. A good exchange refreshes
 * the shared user info and sends the page the user id and redirect URL, while a bad one falls back
 * to the phone login screen. On failure, the phone login screen opens directly.
 */
package com.cyvofen.x.shadduck.user_h5

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.login.UMLoginManager
import com.cyvofen.x.shadduck.login.loginUM
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.forgeUserLoginSucceedMsg
import kotlinx.coroutines.launch

class UserLoginCallback(private val bridge: UserH5Fragment.CommonJsBridge,
                        private val activity: FragmentActivity) : UMLoginManager.UMLoginCallback {
  override fun onSucceed(token: String) {
    // The callback unregisters itself first, so it is used only once. Both paths close the
    // progress dialog before anything else.
    UMLoginManager.setUMLoginCallback(null)
    UiUtils.dismissSimpleProgressDialogSafe(activity)
    bridge.fragment.lifecycleScope.launch {
      // loginUM suspends, so the login UI is dismissed only after the exchange ends, whatever its
      // result.
      val (succeed, message) = loginUM(token)
      activity.runOnUiThread(DismissUMLoginOnSucceedRunnable)
      if (succeed) {
        activity.runOnUiThread(RefreshUserInfoRunnable)
        bridge.fragment.callJsMethod(forgeUserLoginSucceedMsg(LoginPersistence.userId, bridge.fragment.redirectUrl))
      } else {
        bridge.fragment.startLogin.launch(Intent(activity, PhoneLoginActivity::class.java))
      }
    }
  }

  override fun onFailed(code: String) {
    UMLoginManager.setUMLoginCallback(null)
    UiUtils.dismissSimpleProgressDialogSafe(activity)
    bridge.fragment.startLogin.launch(Intent(activity, PhoneLoginActivity::class.java))
    // Unlike onSucceed, this dismisses the login UI after the phone login screen is launched.
    activity.runOnUiThread(DismissUMLoginOnFailedRunnable)
  }
}
