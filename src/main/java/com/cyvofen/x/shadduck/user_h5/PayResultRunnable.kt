/*
 * Returns a payment status to the page by evaluating a bcz_alipay.onPayResult call in the
 * fragment's web view, with no result callback.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView

class PayResultRunnable(private val payer: UserH5Fragment.BczAliPay,
                        private val status: String): Runnable {
  override fun run() {
    payer.fragment.requireView().findViewById<LollipopFixedWebView>(R.id.web)?.apply {
      evaluateJavascript("javascript:bcz_alipay.onPayResult(\"resultStatus={$status}\")", null)
    }
  }
}
