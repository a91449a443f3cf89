package com.cyvofen.x.shadduck.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

private const val TAG = "AppMarketUtil"

/**
 *  Opens this app's page in the given app store.
 */
fun tryJumpToMarket(context: Context, appPackage: String): Boolean {
    // Any exception, such as no activity matching that package, is caught and yields false, so the
    // caller can try the next store.
    return try {
        val uri = Uri.parse("market://details?id=" + context.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage(appPackage)
        context.startActivity(intent)
        true
    } catch (e: Exception) {
        LogHelper.w(TAG, "Error jumping to market")
        false
    }

}

fun tryJumpToQQ(context: Context): Boolean {
    try {
        val uri: Uri = Uri.parse("market://details?id=" + context.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setClassName("com.tencent.android.qqdownloader","com.tencent.pangu.link.LinkProxyActivity")
        context.startActivity(intent)
        return true
    } catch (e: Exception) {
        //打开应用市场失败
        LogHelper.d(TAG, "Error jumping to QQ %s", e)
        return false
    }
}

fun jumpToMarket(context: Context): Boolean {
    // any stops at the first store that launches; the fallback runs only when every listed store
    // failed.
    return listOf(
            "com.xiaomi.market",
            "com.heytap.market",
            "com.bbk.appstore",
            "com.oppo.market",
            "com.huawei.appmarket",
    ).any {
        tryJumpToMarket(context, it)
    } || tryJumpToQQ(context)
}
