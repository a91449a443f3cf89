package app.login.ui

import com.cyvofen.shadduck.utils.Logger

/**
 * One-key (carrier) login. The carrier verify service is not part of this build, so every
 * request answers "not available": the callback gets [onFailure][LoginCallback.onFailure] with
 * [NOT_AVAILABLE], and callers fall back to phone login.
 */
object OneKeyLoginManager {
    private const val TAG = "OneKeyLoginManager"

    /** The failure code for "one-key login is not available on this device". */
    const val NOT_AVAILABLE = "not_available"

    interface LoginCallback {
        fun onSuccess(token: String)
        fun onFailure(error: String)
    }

    /** Receives the result of the next [startLoginVerify]; callers clear it when it fires. */
    var callback: LoginCallback? = null

    /** Pre-warms the login page; with no verify service it reports not available. */
    val helper = Helper()

    class Helper {
        fun accelerateLoginPage(timeoutMillis: Int, listener: PreLoginListener) {
            listener.onFailure(NOT_AVAILABLE)
        }
    }

    fun startLoginVerify() {
        Logger.warn(TAG, "one-key login not available")
        callback?.onFailure(NOT_AVAILABLE)
    }

    /** No login page is ever shown, so there is nothing to dismiss. */
    fun dismissLoginPage() {
    }
}
