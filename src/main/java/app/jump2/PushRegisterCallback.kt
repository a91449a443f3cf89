/*
 * Receives the push device token after registration and stores it under "key_token". If a user is
 * logged in, it uploads the token for that user on a background coroutine and marks it uploaded
 * only when the upload returns true. Registration failures are only logged.
 */
package app.jump2

import app.config.AppConfig
import app.login.ui.uploadToken
import com.cyvofen.shadduck.utils.Logger
import com.umeng.message.IUmengRegisterCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "PushHelper"

class PushRegisterCallback : IUmengRegisterCallback {
    override fun onFailure(s: String, s1: String) {
        Logger.error(TAG, "注册失败：-------->  s:$s,s1:$s1")
    }

    override fun onSuccess(deviceToken: String) {
        Logger.info(TAG, "deviceToken:$deviceToken")
        AppConfig.putString("key_token", deviceToken)
        // When nobody is logged in, the token is only stored locally.
        if (AppConfig.isLoggedIn()) {
            CoroutineScope(Dispatchers.Default).launch {
                val uid =  AppConfig.getUserId()
                val result = withContext(Dispatchers.Default) {
                    uploadToken(uid, deviceToken)
                }
                if (result) {
                    AppConfig.markTokenUploaded(deviceToken)
                }
            }
        }
    }
}
