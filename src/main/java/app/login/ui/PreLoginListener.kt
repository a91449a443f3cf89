package app.login.ui

import com.cyvofen.shadduck.utils.Logger

/**
 * Result of pre-warming the one-key login page; only logged.
 */
class PreLoginListener {
    fun onFailure(error: String) {
        Logger.warn("PreLoginListener", "accelerate login page failed: %s", error)
    }
}
