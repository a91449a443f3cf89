/*
 * Turns an AliPay result status into a toast and a JS payment-result callback, both run on the
 * main thread. Status "9000" is the only success path. Every other status logs the argument and
 * shows a failure toast, but only "4000", "6001" and "6002" also notify the page.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.forgePayResultMsg
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserH5Fragment.reportAliPayStatus(status: String, argument: Ref.ObjectRef<JsonObject>) {
    if ("9000" != status) {
        LogHelper.w("UserH5Page", "Invalid AliPay pay arguments: " + argument.element)
        // The toast is skipped when the fragment has no activity, but the JS callback below still
        // runs.
        withContext(Dispatchers.Main) {
            activity?.run {
                UiUtils.showToastSafe(
                    this, if ("6001" == status) {
                        "已取消付款"
                    } else {
                        "支付异常$status"
                    }
                )
            }

            // For example, "6001" gets the cancel toast and forgePayResultMsg(false, true), and
            // "4000" gets the generic toast and forgePayResultMsg(false, false). Any other code
            // gets only the toast.
            if (status in arrayOf(
                    "4000",
                    "6001",
                    "6002"
                )
            ) {
                callJsMethod(forgePayResultMsg(false, "6001" == status))
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            activity?.run {
                UiUtils.showToastSafe(
                    this,
                    "支付成功"
                )
            }

            callJsMethod(forgePayResultMsg(true))
        }
    }
}
