/*
 * Starts app payments through two SDKs. sendWeChatPayReq turns a JSON object of order fields into
 * a WeChat PayReq and hands it to WeChatHelper. sendAliPayReq runs an Alipay order string through
 * PayTask, returns only after payV2 returns, and translates the status code it gets back into a
 * message. PAY_ALIPAY, PAY_WECHAT and ALIPAY_RES_OK are shared constants, and ALIPAY_RES_OK equals
 * the success key in the Alipay status map.
 */
package com.cyvofen.x.shadduck.utils

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelpay.PayReq

const val PAY_ALIPAY = 102
const val PAY_WECHAT = 202

const val ALIPAY_RES_OK="9000"

/**
 * Returns false without sending when any required field is missing or not a string. extData is
 * length-checked and set on the request.
 */
fun sendWeChatPayReq(arg: JsonObject): Boolean {
    // The safe call turns a missing key into null, so an absent field and an unusable one both
    // fail the check below.
    val appId = arg["appid"]?.asStringOrNull()
    val partnerId = arg["partnerid"]?.asStringOrNull()
    val prepayId = arg["prepayid"]?.asStringOrNull()
    val nonceStr = arg["noncestr"]?.asStringOrNull()
    val timeStamp = arg["timestamp"]?.asStringOrNull()
    val packageName = arg["package"]?.asStringOrNull()
    val sign = arg["sign"]?.asStringOrNull()
    val extData = arg["extData"]?.asStringOrNull()

    if (appId == null ||
        partnerId == null || prepayId == null || nonceStr == null || timeStamp == null || packageName == null || sign == null) {
        return false
    }

    // An extData over 1024 characters rejects the whole request.
    if (extData != null) {
        if (extData.length > 1024) {
            LogHelper.w(TAG, "Invalid ext data, extData too long: ${extData}, raw arg: ${arg}")
            return false
        }
    }

    val preparePay = PayReq().apply {
        this.appId = appId
        this.partnerId = partnerId
        this.prepayId = prepayId
        this.nonceStr = nonceStr
        this.timeStamp = timeStamp
        this.packageValue = packageName
        this.sign = sign
        // extData may still be null here; only the seven fields checked above are guaranteed
        // non-null.
        this.extData = extData
    }

    // Returning true only means the request was passed to WeChatHelper, not that payment
    // succeeded.
    WeChatHelper.sendRequest(preparePay)

    return true
}

fun sendAliPayReq(hostActivity: Activity, arg: String): Pair<String, String> {
    val statusMap = mapOf(
        "9000" to "订单支付成功",
        "8000" to "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态",
        "4000" to "订单支付失败",
        "5000" to "重复请求",
        "6001" to "用户中途取消",
        "6002" to "网络连接出错",
        "6004" to "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态"
    )

    val alipay = PayTask(hostActivity)
    val result = alipay.payV2(arg, true)

    // A missing resultStatus becomes an empty string, matches no key and gets the generic error
    // text; for example, "6001" maps to the user-cancelled message.
    val resultStatus = result["resultStatus"] ?: ""
    return Pair(resultStatus, statusMap[resultStatus] ?: "其它支付错误")
}

private const val TAG = "PayUtil"
