/*
 * Handles a pay request from the H5 page by parsing the JSON string, checking payType and extra,
 * and then either reporting a result at once or passing extra to an AliPay or WeChat pay call.
 * Results go back to the page through evaluateJs, always inside withContext(Dispatchers.Main).
 * Each validation failure posts payResultJson(false, false), and noNeedPay posts
 * payResultJson(true, false). The AliPay path turns the returned status into a toast and sometimes
 * a page result. The WeChat path reports only when sending the request fails.
 */
package app.userh5

import app.pay.util.asBooleanOrNull
import app.pay.util.asIntOrNull
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asStringOrNull
import app.pay.util.parseAlipayResult
import app.pay.util.sendWechatPayRequest
import app.util.JsBridgeUtils
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserH5Fragment.preparePayCoroutine(payJson: String) {
    val action = payJson
    // A JsonParseException is caught and yields null, so malformed input falls into the failure
    // report below instead of throwing.
    val preparePayJson: JsonObject? = try {
        JsonParser.parseString(action)?.asJsonObjectOrNull()
    } catch (e: JsonParseException) {
        Logger.error("UserH5Page", "Invalid preparePay method: $payJson")
        null
    }

    val payType = preparePayJson?.get("payType")?.asIntOrNull()

    // payType is only non-null when preparePayJson is non-null
    if (preparePayJson == null || payType == null) {
        Logger.error("UserH5Page", "Error creating pay, $preparePayJson")

        withContext(Dispatchers.Main) {
            evaluatePayResult(JsBridgeUtils.payResultJson(false, false))
        }
        return
    }

    // Only an explicit true skips payment; a missing or false value continues to the extra check.
    val noNeedPay = preparePayJson.get("noNeedPay")?.asBooleanOrNull()
    if (noNeedPay == true) {
        Logger.info("UserH5Page", "No need to pay for this order")
        withContext(Dispatchers.Main) {
            evaluatePayResult(JsBridgeUtils.payResultJson(true, false))
        }
        return
    }

    // extra holds the payload for the chosen provider: a string passed to parseAlipayResult for
    // 102, or parsed again as JSON for 202.
    val extra = preparePayJson.get("extra")?.asStringOrNull()

    if (extra == null) {
        Logger.error("UserH5Page", "Error creating pay, $preparePayJson")

        withContext(Dispatchers.Main) {
            evaluatePayResult(JsBridgeUtils.payResultJson(false, false))
        }
        return
    }

    when (payType) {
        102 -> {
            // With no attached activity the function returns without posting any result to the
            // page.
            val activity = activity ?: return

            // first component is the AliPay result status
            val (resultStatus, _) = parseAlipayResult(activity, extra)
            withContext(Dispatchers.Main) {
                aliPayCoroutine(resultStatus, preparePayJson)
            }
        }

        202 -> {
            val weChatPayPreparePrepayInfo: JsonObject? = try {
                JsonParser.parseString(extra)?.asJsonObjectOrNull()
            } catch (e: JsonParseException) {
                Logger.error("UserH5Page", "Invalid Pay extra: $extra")
                null
            }

            if (weChatPayPreparePrepayInfo == null) {
                Logger.error("UserH5Page", "Error creating pay, $preparePayJson")

                withContext(Dispatchers.Main) {
                    evaluatePayResult(JsBridgeUtils.payResultJson(false, false))
                }
                return
            }

            // When WeChat is not installed, only a toast is shown and the page gets no pay result.
            if (!WeChatHelper.isWeChatInstalled()) {
                val act = activity ?: return
                UiUtils.showToastCentered(act, "未安装微信")
                return
            }

            // A true return posts nothing here; only a false return reports failure to the page.
            val ret = sendWechatPayRequest(weChatPayPreparePrepayInfo)
            if (!ret) {
                Logger.error("UserH5Page", "Invalid weChat pay arguments: $preparePayJson")

                withContext(Dispatchers.Main) {
                    evaluatePayResult(JsBridgeUtils.payResultJson(false, false))
                }
            }
        }

        else -> {
            // Any payType other than 102 or 202 is logged and reported as a failure.
            Logger.error("UserH5Page", "Unrecognized pay type: $payType, raw data: $preparePayJson")

            withContext(Dispatchers.Main) {
                evaluatePayResult(JsBridgeUtils.payResultJson(false, false))
            }
        }
    }
}

private inline fun UserH5Fragment.evaluatePayResult(payResultJson: String) {
    evaluateJs(payResultJson)
}

private suspend fun UserH5Fragment.aliPayCoroutine(resultStatus: String?, payPreparePrepayInfo: JsonObject) {
    // Only the exact string "9000" takes the success path; null or any other status is logged and
    // handled as a failure.
    when (resultStatus) {
        "9000" -> {
            withContext(Dispatchers.Main) {
                aliPaySuccessCoroutine()
            }
        }

        else -> {
            Logger.error("UserH5Page", "Invalid AliPay pay arguments: $payPreparePrepayInfo")

            withContext(Dispatchers.Main) {
                aliPayResultCoroutine(resultStatus)
            }
        }
    }
}

/**
 * With an activity attached, every status gets a toast: "6001" has its own message, and any other
 * code, such as "8000", gets the generic text with the code appended. Only 4000, 6001 and 6002
 * post a page result, with the second flag true only for 6001, so other statuses leave the page
 * without a result.
 */
private fun UserH5Fragment.aliPayResultCoroutine(resultStatus: String?) {
    activity?.let {
        val msg = when (resultStatus) {
            "6001" -> "已取消付款"
            else -> { "支付异常$resultStatus" }
        }
        UiUtils.showToastCentered(it, msg)
    }

    // only these result codes are reported back to the page
    when (resultStatus) {
        "4000",
        "6001",
        "6002" -> evaluatePayResult(
            JsBridgeUtils.payResultJson(false, resultStatus == "6001"))

        else -> {}
    }
}

/**
 * The page result is posted even when no activity is attached and the toast is skipped.
 */
private fun UserH5Fragment.aliPaySuccessCoroutine() {
    activity?.let {
        UiUtils.showToastCentered(it, "支付成功")
    }

    evaluatePayResult(JsBridgeUtils.payResultJson(true, false))
}
