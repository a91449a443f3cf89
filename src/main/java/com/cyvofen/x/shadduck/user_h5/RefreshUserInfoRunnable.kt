/*
 * Sets the app-wide userInfo holder to a success result that wraps LoginPersistence.userInfo, so
 * its observers see the stored user.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.ResponseCodes

object RefreshUserInfoRunnable: Runnable {
  override fun run() {
    // This is skipped if either the app instance or its holder is null.
    ShadduckApp.instance?.apply {
      userInfo?.apply {
        value = HttpResultWrapper(200,
          ResponseCodes.SERVICE_RUN_SUCCESS,
          LoginPersistence.userInfo,
          false)
      }
    }
  }
}
