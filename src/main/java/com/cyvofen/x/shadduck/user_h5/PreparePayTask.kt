/*
 * Suspends while the bridge's fragment prepares a payment from the argument string.
 */
package com.cyvofen.x.shadduck.user_h5

class PreparePayTask(private val bridge: UserH5Fragment.CommonJsBridge,
                     private val payArgs: String) {
  suspend fun execute() {
    bridge.fragment.preparePay(payArgs)
  }
}
