/*
 * Shows a web page inside a WebView and links it to native login, payment, sharing, title and
 * image-saving features through a JavaScript bridge registered as "Android". The page sends a JSON
 * command such as {"cmd":"cmd_set_title","args":{"title":"Hi"}} to jsBridgeCallNative, and the
 * bridge dispatches it by the "cmd" value. Native replies go back through callJsMethod, which runs
 * jsBridgeCallJS('...') in the page on the view's thread. mainFrameUrl is the shared state that
 * gates the bridge: it is set before the first load and updated as each page starts. redirectUrl
 * is also shared, between the login command and the startLogin result callback.
 */
package com.cyvofen.x.shadduck.homepagePhone

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.login.UMLoginManager
import com.cyvofen.x.shadduck.login.loginUM
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.InetContext
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.BroadcastReceiverWrapper
import com.cyvofen.x.shadduck.utils.ClipBoardUtil
import com.cyvofen.x.shadduck.utils.ContainerUtil
import com.cyvofen.x.shadduck.utils.DebugUtil
import com.cyvofen.x.shadduck.utils.ImageUtils
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.asBooleanOrNull
import com.cyvofen.x.shadduck.utils.asIntOrNull
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.cyvofen.x.shadduck.utils.forgePayResultMsg
import com.cyvofen.x.shadduck.utils.forgeUserLoginSucceedMsg
import com.cyvofen.x.shadduck.utils.sendAliPayReq
import com.cyvofen.x.shadduck.utils.sendWeChatPayReq
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import kotlinx.android.synthetic.main.activity_user_h5.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity whose intent extras "key_pass_url", "key_pass_title" and "key_pass_share_enabled" give
 * the page to load, the title and whether sharing starts visible.
 */
class UserH5Page : BaseActivity() {

    companion object {
        private const val TAG = "UserH5Page"
    }

    /**
     * Turns local "ACTION_WE_CHAT_PAY" broadcasts into toasts. A "key_result" of 0 means success
     * and -1 means failure; an intent with no result extra also reads as -1, so it counts as a
     * failure. Any other value is logged as a user cancel with no toast.
     */
    private val weChatReceiver = object : BroadcastReceiverWrapper() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != "ACTION_WE_CHAT_PAY") return

            when (intent.getIntExtra("key_result", -1)) {
                0 -> {
                    LogHelper.d(TAG, "WeChat pay succeed")
                    UiUtils.showToastSafe(context, "付款成功")
                }
                -1 -> {
                    val errReason = intent.getStringExtra("key_reason")
                    LogHelper.w(TAG, "WeChat pay failed")
                    UiUtils.showToastSafe(context, "付款失败：" + errReason)
                }
                else -> {
                    LogHelper.d(TAG, "WeChat pay cancelled by user")
                }
            }
        }
    }

    /**
     * One bridge instance is registered with the WebView in onCreate, so its methods are called
     * from the WebView's JavaScript thread, not the main thread.
     */
    private val jsBridge = CommonJsBridge()

    /**
     * Keeps a strong reference to each pending Picasso Target until its load callback removes it.
     * Picasso itself holds targets only weakly, so without this set a target could be collected
     * before the image arrives.
     */
    private val saveImageTargets = mutableSetOf<Target>()

    /**
     * Written by the cmd_app_login command and read when login finishes, either in the one-tap
     * callback or in startLogin, so the page gets back the URL it asked for.
     */
    var redirectUrl = ""

    // The page in the web view's main frame: the url loaded, then each page it starts. The bridge
    // acts only while it is one of the app's own pages.
    @Volatile
    private var mainFrameUrl = ""

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. On RESULT_OK it republishes the stored user info to the
     * app-wide holder, then tells the page the user ID from "key_user_id" (-1 if absent), along
     * with redirectUrl.
     */
    val startLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it == null) return@registerForActivityResult

        if (it.resultCode == RESULT_OK) {
            ShadduckApp.instance?.apply {
                userInfo?.value = HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, LoginPersistence.userInfo, false)
            }

            it.data?.let { data ->
                val userId = data.getLongExtra("key_user_id", -1L)
                callJsMethod(forgeUserLoginSucceedMsg(userId, redirectUrl))
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_h5)

        // A missing URL becomes "", which is both loaded and stored as mainFrameUrl.
        val url = intent.getStringExtra("key_pass_url") ?: ""

        initUI(url)

        InetContext.setCommonWebSettings(web, this)

        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Updates the page the bridge checks each time a new page starts, so a page the
                // user navigates to is judged on its own URL.
                mainFrameUrl = url ?: ""
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the loading overlay once any page finishes, whether or not it loaded
                // without errors.
                imgLoadingContainer.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                LogHelper.w(TAG, "Error with request: %s, error code %s, error desc %s", failingUrl, errorCode, description)
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                LogHelper.w(TAG, "Error with request: %s, error code %s, error desc %s",
                        request?.url, error?.errorCode, error?.description)
            }
        }

        // The progress bar is shown only in debug builds, but the Chrome client below updates its
        // progress in every build.
        webProgress.visibility = if (DebugUtil.isDebug()) View.VISIBLE else View.GONE
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webProgress.progress = newProgress
            }
        }

        // Exposes jsBridge to page scripts as window.Android; each of its methods marked
        // @JavascriptInterface becomes callable from the page.
        web.addJavascriptInterface(jsBridge, "Android")
        // Set before loadUrl so that a bridge call made early in the first load already checks
        // against the requested URL.
        mainFrameUrl = url
        web.loadUrl(url)

        // Paired with the unregister call in onDestroy, so the receiver only gets pay results
        // while this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(weChatReceiver, IntentFilter("ACTION_WE_CHAT_PAY"))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Destroys the WebView before the receiver is unregistered; after this point no more page
        // callbacks or bridge calls can arrive.
        web.destroy()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatReceiver)
    }

    private fun initUI(url: String) {
        val defaultTitle = ResourceUtil.getString(R.string.app_name)
        // Falls back to the app name when the title extra is missing or empty, so the share
        // actions below always get a non-empty title.
        val title = intent.getStringExtra("key_pass_title")?.ifEmpty { defaultTitle } ?: defaultTitle
        if (ContainerUtil.hasData(title)) {
            txtTitle.text = title
        }

        // Sharing defaults to enabled when the extra is absent; a page can still change the button
        // later with cmd_set_share_button.
        val isShareEnabled = intent.getBooleanExtra("key_pass_share_enabled", true)

        btnShare.visibility = if (isShareEnabled) View.VISIBLE else View.GONE

        btnBack.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                finish()
            }
        })

        btnShare.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                showShare()
            }
        })

        shareBg.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                dismissShare()
            }
        })

        btnCancel.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                dismissShare()
            }
        })

        shareWeChatDialog.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                WeChatHelper.shareToWeChatDialog(url, title)
                dismissShare()
            }
        })

        shareWeChatTimeline.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                WeChatHelper.shareToWeChatScene(url, title, title)
                dismissShare()
            }
        })

        copyLink.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // Copies the URL passed to the activity, not the page currently shown, and reports
                // success or failure with a toast.
                val copied = ClipBoardUtil.copyToBoard(url)
                UiUtils.showToastSafe(this@UserH5Page, if (copied) R.string.url_copied_to_clipboard else R.string.url_copy_failed)
                dismissShare()
            }
        })
    }

    private fun showShare() {
        // Both views are made visible before animating; otherwise the fade and slide would run on
        // views that cannot be seen.
        shareContainer.visibility = View.VISIBLE
        shareBg.visibility = View.VISIBLE

        shareBg.animate().alpha(1f).setInterpolator(DecelerateInterpolator())
        shareContainer.animate().translationY(0f).setInterpolator(DecelerateInterpolator())
    }

    private fun dismissShare() {
        shareBg.animate().alpha(0f)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction { shareBg.visibility = View.GONE }

        // Slides the sheet down by its own height, off the bottom edge, and only hides it when the
        // animation ends. That keeps showShare's translationY(0f) animation meaningful the next
        // time the sheet opens.
        shareContainer.animate().translationY(shareContainer.height.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .withEndAction { shareContainer.visibility = View.GONE }
    }

    /**
     * Posts to the WebView so callers on the bridge thread or on coroutine threads still evaluate
     * script on the view's thread.
     */
    private fun callJsMethod(args: String) {
        web.post {
            // Escape the argument so it stays inside the single-quoted JS string literal
            val escapedArgs = args.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r")
            // Backslashes are escaped first so the backslashes added for quotes are not doubled
            // again. For example, a'b becomes a\'b and the call is jsBridgeCallJS('a\'b').
            val url = "javascript:jsBridgeCallJS('$escapedArgs')"
            LogHelper.d(TAG, "url is $url")
            web.evaluateJavascript(url, null)
        }
    }

    /**
     * Parses the pay arguments off the main thread. Every branch except the "WeChat not installed"
     * one sends exactly one pay result back to the page. Checks run in order: payType, then
     * noNeedPay, then extra. Example: {"payType":102,"extra":"..."} goes to sendAliPayReq.
     */
    private suspend fun preparePay(methodJson: String) {
        withContext(Dispatchers.Default) {
            val payJson = try {
                JsonParser.parseString(methodJson)?.asJsonObjectOrNull()
            } catch (e: JsonParseException) {
                LogHelper.w(TAG, "Invalid preparePay method: " + methodJson)
                null
            }

            // A null payType covers three cases: unparsable JSON, a value that is not an object,
            // and a missing or non-int field.
            val payType = payJson?.get("payType")?.asIntOrNull()

            if (payType == null) {
                LogHelper.w(TAG, "Error creating pay, " + payJson)
                withContext(Dispatchers.Main) {
                    callJsMethod(forgePayResultMsg(false))
                }
                return@withContext
            }

            // The non-null assertion holds because a non-null payType could only come from a
            // non-null payJson. noNeedPay true reports success without contacting any payment
            // service.
            val noNeedPay = payJson!!.get("noNeedPay")?.asBooleanOrNull()
            if (noNeedPay == true) {
                LogHelper.d(TAG, "No need to pay for this order")
                withContext(Dispatchers.Main) {
                    callJsMethod(forgePayResultMsg(true))
                }
                return@withContext
            }

            val payExtra = payJson.get("extra")?.asStringOrNull()
            if (payExtra == null) {
                LogHelper.w(TAG, "Error creating pay, " + payJson)
                withContext(Dispatchers.Main) {
                    callJsMethod(forgePayResultMsg(false))
                }
                return@withContext
            }

            // For type 202 the extra string must itself parse to a JSON object, which is handed to
            // the WeChat request. Type 102 passes the raw extra string instead.
            if (payType == 202) {
                val payExtraJson = try {
                    JsonParser.parseString(payExtra)?.asJsonObjectOrNull()
                } catch (e: JsonParseException) {
                    LogHelper.w(TAG, "Invalid Pay extra: " + payExtra)
                    null
                }
                if (payExtraJson == null) {
                    LogHelper.w(TAG, "Error creating pay, " + payJson)
                    withContext(Dispatchers.Main) {
                        callJsMethod(forgePayResultMsg(false))
                    }
                    return@withContext
                }

                // When WeChat is missing, only a toast is shown and no pay result is sent to the
                // page. A true result here means only that the request was sent; the final outcome
                // arrives later through weChatReceiver.
                if (!WeChatHelper.isWeChatInstalled()) {
                    UiUtils.showToastSafe(this@UserH5Page, "未安装微信")
                } else {
                    if (!sendWeChatPayReq(payExtraJson)) {
                        LogHelper.w(TAG, "Invalid weChat pay arguments: " + payJson)
                        withContext(Dispatchers.Main) {
                            callJsMethod(forgePayResultMsg(false))
                        }
                        return@withContext
                    }
                    withContext(Dispatchers.Main) {
                        callJsMethod(forgePayResultMsg(true))
                    }
                }
            } else if (payType == 102) {
                // The status string "9000" is the only one treated as success; any other status
                // reports failure to the page.
                val (payStatus, payResult) = sendAliPayReq(this@UserH5Page, payExtra)
                withContext(Dispatchers.Main) {
                    if (payStatus == "9000") {

                        withContext(Dispatchers.Main) {
                            callJsMethod(forgePayResultMsg(true))
                        }
                    } else {
                        LogHelper.w(TAG, "Invalid AliPay pay arguments: " + payJson)
                        withContext(Dispatchers.Main) {
                            callJsMethod(forgePayResultMsg(false))
                        }
                    }
                }
            } else {
                LogHelper.w(TAG, "Unrecognized pay type: $payType, raw data: $payJson")
                withContext(Dispatchers.Main) {
                    callJsMethod(forgePayResultMsg(false))
                }
            }
        }
    }

    /**
     * Inner class, so its methods can reach the activity's fields, the WebView and lifecycleScope
     * directly.
     */
    inner class CommonJsBridge {

        /**
         * Returns the stored user ID as text only when one exists (not -1) and the current
         * main-frame page passes InetContext.isAppPage; otherwise it returns "".
         */
        @JavascriptInterface
        fun jsBridgeGetUserId(): String {
            return if (LoginPersistence.userId != -1L && InetContext.isAppPage(mainFrameUrl)) {
                LoginPersistence.userId.toString()
            } else {
                ""
            }
        }

        /**
         * Returns "" when a command is handled. It returns "ACTION_NOT_FOUND" for empty or
         * "undefined" input, a page that is not an app page, a missing cmd or an unknown cmd, and
         * "ACTION_ARGS_INVALID" when a required argument is missing. Work such as login or pay
         * runs on after the return.
         */
        @JavascriptInterface
        fun jsBridgeCallNative(args: String): String {
            // The page check reads the volatile mainFrameUrl because this method runs on the
            // WebView's bridge thread, not the thread that writes the field.
            if (args.isEmpty() || args == "undefined" || !InetContext.isAppPage(mainFrameUrl)) {
                return "ACTION_NOT_FOUND"
            }

            LogHelper.d(TAG, "H5 msg: " + args)

            // Malformed JSON becomes an empty object, so it falls through to ACTION_NOT_FOUND
            // because no cmd is found.
            var h5Json = try {
                JsonParser.parseString(args)
            } catch (e: JsonParseException) {
                LogHelper.w(TAG, "Invalid Json h5 mcd: " + args)
                JsonObject()
            }

            val method: String = h5Json?.asJsonObjectOrNull()?.get("cmd")?.asStringOrNull()
                ?: return "ACTION_NOT_FOUND"

            when (method) {
                "cmd_app_login" -> {
                    // Stored before any login flow starts, so every later path, immediate or
                    // deferred, replies with the same redirectUrl.
                    redirectUrl = h5Json?.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.get("redirectUrl")?.asStringOrNull() ?: ""
                    LogHelper.d(TAG, "Redirect url: %s", redirectUrl)
                    // An existing user ID answers at once; otherwise one-tap login is tried first,
                    // and phone login is used when it fails.
                    if (LoginPersistence.userId != -1L) {
                        //already logged in
                        callJsMethod(forgeUserLoginSucceedMsg(LoginPersistence.userId, redirectUrl))
                    } else {
                        UMLoginManager.setUMLoginCallback(object : UMLoginManager.UMLoginCallback {
                            override fun onSucceed(token: String) {
                                UiUtils.dismissSimpleProgressDialogSafe(this@UserH5Page)

                                // lifecycleScope runs on the main dispatcher and is cancelled when
                                // the activity is destroyed, which ends the login flow with it.
                                lifecycleScope.launch {
                                    val (result, info) = loginUM(token)
                                    runOnUiThread {
                                        UMLoginManager.dismiss()
                                    }

                                    if (result) {
                                        runOnUiThread {
                                            ShadduckApp.instance?.apply {
                                                userInfo?.value = HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, LoginPersistence.userInfo, false)
                                            }
                                        }

                                        callJsMethod(forgeUserLoginSucceedMsg(LoginPersistence.userId, redirectUrl))
                                    } else {
                                        // When the token exchange fails, phone login is started,
                                        // and the startLogin callback sends the login reply to the
                                        // page.
                                        startLogin.launch(Intent(this@UserH5Page, PhoneLoginActivity::class.java))
                                    }
                                }
                            }

                            // Failure goes straight to phone login and then dismisses the one-tap
                            // UI on the main thread.
                            override fun onFailed(code: String) {
                                UiUtils.dismissSimpleProgressDialogSafe(this@UserH5Page)
                                startLogin.launch(Intent(this@UserH5Page, PhoneLoginActivity::class.java))
                                runOnUiThread {
                                    UMLoginManager.dismiss()
                                }
                            }
                        }).checkAndRequest()
                    }
                }

                "cmd_app_pay" -> {
                    // A missing args value and args that do not read as a string both return
                    // ACTION_ARGS_INVALID. The string is parsed as JSON again inside preparePay.
                    val methodJson = h5Json?.asJsonObjectOrNull()?.get("args")
                        ?: return "ACTION_ARGS_INVALID"
                    // The pay call runs in a coroutine, so this method returns "" before payment
                    // completes; the result reaches the page later through callJsMethod.
                    val methodJsonStr = methodJson?.asStringOrNull()
                        ?: return "ACTION_ARGS_INVALID"

                    lifecycleScope.launch {
                        preparePay(methodJsonStr)
                    }
                }

                "cmd_login_result" -> {
                    // An empty or missing strUserId leaves the stored login untouched.
                    val login_res = h5Json?.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.get("strUserId")?.asStringOrNull() ?: ""
                    if (login_res.isNotEmpty()) {
                        //保存userid
                        val userInfo = LoginPersistence.userInfo ?: UserInfoBean()
                        // strUserId must be a decimal number for toLong. Only userId is changed;
                        // other fields of the stored user info, or defaults for a new bean, are
                        // kept.
                        userInfo.userId = login_res.toLong()

                        val userInfoJson = Gson().toJson(userInfo)
                        LoginPersistence.putUserInfo(userInfoJson)

                        ShadduckApp.instance?.updateUserInfo()
                    }
                }

                "cmd_set_title" -> {
                    val title = h5Json?.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.get("title")?.asStringOrNull() ?: ""
                    if (title.isNotEmpty()) {
                        //设置标题
                        runOnUiThread {
                            txtTitle.text = title
                        }
                    }
                }

                "cmd_set_share_button" -> {
                    // isVisible must be a JSON boolean. Hiding uses INVISIBLE, which keeps the
                    // button's space in the layout, unlike the GONE set in initUI.
                    val isVisible = h5Json?.asJsonObjectOrNull()?.get("args")
                        ?.asJsonObjectOrNull()?.get("isVisible")
                        ?.asBooleanOrNull()
                        ?: return "ACTION_ARGS_INVALID"

                    runOnUiThread {
                        // View changes are posted to the UI thread because this command arrives on
                        // the bridge thread.
                        btnShare.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
                    }
                }

                "cmd_save_image" -> {
                    val imgUrl = h5Json?.asJsonObjectOrNull()?.get("args")
                        ?.asJsonObjectOrNull()?.get("url")?.asStringOrNull()
                        ?: return "ACTION_ARGS_INVALID"

                    runOnUiThread {
                        // Each callback removes its target from saveImageTargets before doing
                        // anything else, so the set only holds loads that are still pending.
                        val target = object : Target{
                            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                                saveImageTargets.remove(this)
                                val result = ImageUtils.saveImageToGallery(bitmap,
                                    "h5_img_${System.currentTimeMillis()}")

                                UiUtils.showToastSafe(this@UserH5Page, if (result) "保存成功" else "保存失败")
                            }

                            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                                saveImageTargets.remove(this)
                                UiUtils.showToastSafe(this@UserH5Page, "保存图片失败")
                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                            }

                        }
                        // Added to the set before the load starts, so the target is referenced
                        // even if Picasso calls back immediately.
                        saveImageTargets.add(target)
                        Picasso.get().load(imgUrl).into(target)
                    }
                }

                else -> return "ACTION_NOT_FOUND"
            }

            // Reached only for commands handled above; the empty string tells the page the command
            // was accepted.
            return ""
        }

    }

}
