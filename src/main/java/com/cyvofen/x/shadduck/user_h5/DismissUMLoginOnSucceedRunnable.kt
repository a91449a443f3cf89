/*
 * Calls UMLoginManager.dismiss(); posted after a successful token exchange.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.login.UMLoginManager

object DismissUMLoginOnSucceedRunnable: Runnable {
  override fun run() {
    UMLoginManager.dismiss()
  }
}
