/*
 * Runs one of two UI actions, chosen by type, as a Runnable that can be posted. Type 0 toggles the
 * soft keyboard. Any other type publishes fresh user info. The companion holds one shared instance
 * of each.
 */
package app.widget

import android.view.inputmethod.InputMethodManager
import app.config.AppConfig
import app.http.HttpResultWrapper
import com.cyvofen.x.shadduck.ShadduckApp

class UiTask(private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (ShadduckApp.instance?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                    WRITE_TRANSACTION,
                    0
                )
            }

            else -> {
                val userInfo = ShadduckApp.instance?.userInfo
                // A new HttpResultWrapper is built from AppConfig's stored user info and assigned
                // to the app's userInfo value. Nothing happens if the app instance is null.
                userInfo?.value = HttpResultWrapper(
                    LOGGED_OUT, LOGGED_IN, AppConfig.getUserInfo(), false
                )
            }
        }
    }

    companion object {
        private const val WRITE_TRANSACTION = 1
        private const val LOGGED_OUT = 200
        private const val LOGGED_IN: Long = 10000L

        val showKeyboard = UiTask(0)
        val refreshData = UiTask(1)
    }
}
