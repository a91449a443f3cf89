/*
 * Handles the result of a one-key login started from a given context. Both outcomes first clear
 * the manager's callback and dismiss the loading dialog. On success it exchanges the token on the
 * main thread, closes the login page and publishes the stored user info; if the exchange fails, it
 * opens phone-number login. On failure it also falls back to phone-number login, except for one
 * code.
 */
package app.jump2

import android.content.Context
import android.content.Intent
import app.config.AppConfig
import app.http.HttpResultWrapper
import app.login.ui.OneKeyLoginManager
import app.login.ui.loginUM
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginCallback(private val context: Context) : OneKeyLoginManager.LoginCallback {
    override fun onSuccess(token: String) {
        // Cleared first so the manager no longer references this callback or its context.
        OneKeyLoginManager.callback = null
        UiUtils.dismissDialog(context)
        CoroutineScope(Dispatchers.Main).launch {
            val (success, _) = loginUM(token)
            OneKeyLoginManager.dismissLoginPage()

            if (success) {
                ShadduckApp.instance?.userInfo?.value = HttpResultWrapper(
                    code = 200, serverCode = ResponseCodes.SERVICE_RUN_SUCCESS, data = AppConfig.getUserInfo(), networkError = false
                )
            } else {
                // 跳转到手机号登录页
                val intent = Intent(context, PhoneLoginActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun onFailure(code: String) {
        OneKeyLoginManager.callback = null
        UiUtils.dismissDialog(context)
        // This code returns early, so no phone login opens and the login page is not dismissed.
        if (code == "700000") {
            return
        }
        // 跳转到手机号登录页
        val intent = Intent(context, PhoneLoginActivity::class.java)
        context.startActivity(intent)
        OneKeyLoginManager.dismissLoginPage()
    }
}
