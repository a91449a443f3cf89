package app.payment

import app.userh5.UserH5Fragment
import org.json.JSONObject

/**
 * Hands a WeChat pay result to the page's bcz_weixinpay.onPayResult. Does nothing once the
 * fragment's view is gone.
 */
class PayResultTask(
    private val fragment: UserH5Fragment,
    private val errCode: Int,
    private val msg: String?
) : Runnable {
    override fun run() {
        val webView = fragment.binding?.web ?: return
        // The reason is quoted as a JS string literal so it cannot break out of the script.
        webView.evaluateJavascript(
            "javascript:bcz_weixinpay.onPayResult({errCode:$errCode, msg: ${JSONObject.quote(msg.toString())}})",
            null
        )
    }
}
