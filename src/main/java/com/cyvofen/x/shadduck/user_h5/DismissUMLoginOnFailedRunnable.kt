/*
 * Calls UMLoginManager.dismiss(); posted after a failed login.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.login.UMLoginManager

object DismissUMLoginOnFailedRunnable: Runnable {
  override fun run() {
    UMLoginManager.dismiss()
  }
}
