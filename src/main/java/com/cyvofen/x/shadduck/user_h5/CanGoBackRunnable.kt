/*
 * Asks the fragment's web view whether it has back history and sends the answer to the page
 * through callJsMethod.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView
import com.cyvofen.x.shadduck.utils.forgePageCanGoBackMsg

class CanGoBackRunnable(private val bridge: UserH5Fragment.CommonJsBridge): Runnable {
  override fun run() {
    val fragment = bridge.fragment
    fragment.requireView().findViewById<LollipopFixedWebView>(R.id.web)?.apply {
      fragment.callJsMethod(forgePageCanGoBackMsg(canGoBack()))
    }
  }
}
