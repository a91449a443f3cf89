/*
 * Parses a payment-method JSON string and starts a WeChat or Alipay payment from it, reporting
 * each outcome through the fragment's report methods on the main dispatcher. Checks run in a fixed
 * order: payType, then noNeedPay, then extra, and only then the type is matched. Each failed check
 * logs and returns early, so later steps can rely on the earlier fields. For type 202, extra is
 * parsed again as a JSON object of WeChat parameters; for type 102, the extra string is handed
 * unchanged to the Alipay request.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.asBooleanOrNull
import com.cyvofen.x.shadduck.utils.asIntOrNull
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.cyvofen.x.shadduck.utils.sendAliPayReq
import com.cyvofen.x.shadduck.utils.sendWeChatPayReq
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 调用支付API后能获得支付方式和相关参数
 * 根据支付方式，此函数需要实现：调阿里/微信支付，反馈结果，给出参数错误警告等功能
 */
internal suspend fun UserH5Fragment.payWithMethodJson(methodJson: String) {
    // Nullable so that a parse failure falls through to the missing-payType report instead of
    // ending here.
    var methodJsonObject: JsonObject? = null
    try {
        // Valid JSON that is not an object, e.g. an array or a bare number, gives null here and is
        // handled like a missing payType.
        methodJsonObject = JsonParser.parseString(methodJson)?.asJsonObjectOrNull()
    } catch (e: JsonParseException) {
        LogHelper.w("UserH5Page", "Invalid preparePay method: $methodJson")
    }
    // A missing key and a value the helper cannot read as an int both give null.
    val payType = methodJsonObject?.get("payType")?.asIntOrNull()
    if (payType == null) {
        LogHelper.w("UserH5Page", "Error creating pay, $methodJsonObject")
        withContext(Dispatchers.Main) {
            reportMissingPayType()
        }
        return
    }
    // A non-null pay type implies the parsed object is present
    val noNeedPay = methodJsonObject!!["noNeedPay"]?.asBooleanOrNull()
    // Only an explicit true skips payment; false, absent or non-boolean values go on to the extra
    // check.
    if (noNeedPay == true) {
        LogHelper.d("UserH5Page", "No need to pay for this order")
        withContext(Dispatchers.Main) {
            reportNoNeedPay()
        }
        return
    }
    // Both payment branches need extra as a string; for WeChat it carries nested JSON text.
    val extra = methodJsonObject["extra"]?.asStringOrNull()
    if (extra == null) {
        LogHelper.w("UserH5Page", "Error creating pay, $methodJsonObject")
        withContext(Dispatchers.Main) {
            reportMissingExtra()
        }
        return
    }
    // Example: {"payType":202,"extra":"{...}"} takes the WeChat branch and {"payType":102,...}
    // takes the Alipay branch.
    if (payType == 202) {
        val payV2Params = try {
            JsonParser.parseString(extra)?.asJsonObjectOrNull()
        } catch (e: JsonParseException) {
            LogHelper.w("UserH5Page", "Invalid Pay extra: $extra")
            null
        }
        if (payV2Params == null) {
            LogHelper.w("UserH5Page", "Error creating pay, $methodJsonObject")
            withContext(Dispatchers.Main) {
                reportInvalidExtra()
            }
            return
        }

        // Checked after the parameters are validated, so bad parameters are reported even when
        // WeChat is absent; this branch only shows a toast and calls no report method.
        if (!WeChatHelper.isWeChatInstalled()) {
            activity?.let { act -> UiUtils.showToastSafe(act, "未安装微信") }
            return
        }

        // A true return only means the request was handed off; the payment result arrives later
        // through the ACTION_WE_CHAT_PAY broadcast.
        if (!payV2Params.sendWeChatPayReq()) {
            LogHelper.w("UserH5Page", "Invalid weChat pay arguments: $methodJsonObject")
            withContext(Dispatchers.Main) {
                reportInvalidWeChatArgs()
            }
            return
        }
    } else if (payType == 102) {
        val act = activity
        // With no attached activity, the Alipay branch returns without reporting anything.
        if (act != null) {
            // Only the result status is reported, together with the original method object.
            val (resultStatus, memo) = act.sendAliPayReq(extra)
            withContext(Dispatchers.Main) {
                reportAliPayResult(resultStatus, methodJsonObject)
            }
        }
    } else {
        LogHelper.w("UserH5Page", "Unrecognized pay type: $payType, raw data: $methodJsonObject")
        withContext(Dispatchers.Main) {
            reportUnknownPayType()
        }
    }
}
