/*
 * Tells the web page a payment failed by passing forgePayResultMsg(false, false) to callJsMethod.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.utils.forgePayResultMsg

suspend fun UserH5Fragment.notifyPayFailed() {
    callJsMethod(forgePayResultMsg(false, false))
}
