/*
 * Tells the web page a payment succeeded by passing forgePayResultMsg(true) to callJsMethod.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.utils.forgePayResultMsg

suspend fun UserH5Fragment.notifyPaySucceeded() {
    callJsMethod(
        forgePayResultMsg(true)
    )
}
