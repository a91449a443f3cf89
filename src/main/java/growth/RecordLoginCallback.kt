package growth

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import app.http.HttpResultWrapper
import app.login.ui.OneKeyLoginManager
import app.login.ui.loginUM
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import kotlinx.coroutines.launch

/**
 * One-key login result for the growth tab's login entry. Success signs in with the token and
 * publishes the stored profile; any failure but "700000" falls back to phone login.
 */
class RecordLoginCallback(private val fragment: RecordListFragment) : OneKeyLoginManager.LoginCallback {

    override fun onSuccess(token: String) {
        // The callback is cleared first so this login result is handled only once.
        OneKeyLoginManager.callback = null
        // An empty message dismisses the loading dialog (see RecordListFragment.showMessage).
        fragment.showMessage("")
        fragment.lifecycleScope.launch {
            val success = loginUM(token).first
            OneKeyLoginManager.dismissLoginPage()
            if (success) {
                ShadduckApp.instance?.userInfo?.value =
                    HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false)
            } else {
                fragment.startActivity(Intent(fragment.context, PhoneLoginActivity::class.java))
            }
        }
    }

    override fun onFailure(error: String) {
        OneKeyLoginManager.callback = null
        fragment.showMessage("")
        // For this code nothing else happens: no phone login and no dismissLoginPage call.
        if ("700000" == error) {
            return
        }
        fragment.startActivity(Intent(fragment.context, PhoneLoginActivity::class.java))
        OneKeyLoginManager.dismissLoginPage()
    }
}
