/*
 * Receives the broadcast that carries a WeChat payment result and forwards it to the page in two
 * ways. The raw code and reason are passed into the WebView's bcz_weixinpay.onPayResult, and a
 * mapped result goes through fragment.callJsMethod, along with a toast. Intents with any other
 * action are ignored.
 */
package com.cyvofen.x.shadduck.user_h5

import android.content.Context
import android.content.Intent
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView
import com.cyvofen.x.shadduck.utils.BroadcastReceiverWrapper
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.forgePayResultMsg
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 由广播接收微信支付异步结果，回调给js
 */
internal class UserH5FragmentWeChatReceiver(private val fragment: UserH5Fragment)
    : BroadcastReceiverWrapper() {
    /**
     * Set from outside; if it is null or cleared, only the toasts are skipped and the JS callbacks
     * still run.
     */
    var activityRef: WeakReference<BaseActivity>? = null
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!"ACTION_WE_CHAT_PAY".equals(intent?.action)) {
            return
        }
        // A missing key_result defaults to -1, so an intent without a code is handled as a
        // failure.
        val resultCode = intent?.getIntExtra("key_result", -1) ?: -1
        // May be null; data.toString() then passes the text "null" into both the script and the
        // failure toast.
        val data = intent?.getStringExtra("key_reason")
        // post defers the script to the view's UI thread; view!! throws if the fragment has no
        // view when the broadcast arrives.
        fragment.view!!.findViewById<LollipopFixedWebView>(R.id.web)?.post {
            // The reason is quoted as a JS string literal so it cannot break out of the script
            fragment.view!!.findViewById<LollipopFixedWebView>(R.id.web)?.evaluateJavascript("javascript:bcz_weixinpay.onPayResult({errCode:${resultCode}, msg: ${JSONObject.quote(data.toString())}})", null)
        }
        // 0 means success and -1 means failure; any other code, e.g. -2, is treated as a cancel by
        // the user.
        when (resultCode) {
            0 -> {
                LogHelper.d("UserH5Page", "WeChat pay succeed")
                fragment.callJsMethod(forgePayResultMsg(true))
                activityRef?.get()?.let { activity ->
                    UiUtils.showToastSafe(activity, "付款成功")
                }
            }
            -1 -> {
                LogHelper.w("UserH5Page", "WeChat pay failed")
                fragment.callJsMethod(forgePayResultMsg(false, false))
                activityRef?.get()?.let { activity ->
                    UiUtils.showToastSafe(activity, "付款失败：$data")
                }
            }
            else -> {
                LogHelper.d("UserH5Page", "WeChat pay cancelled by user")
                fragment.callJsMethod(forgePayResultMsg(false, true))
                activityRef?.get()?.let { activity ->
                    UiUtils.showToastSafe(activity, "已取消付款")
                }
            }
        }
    }
}
