/*
 * Hosts a web page in a WebView and connects it to native features of the app. Three JavaScript
 * bridges take calls from the page: CommonJsBridge under "Android" for JSON commands, plus
 * separate WeChat and Alipay pay bridges. Each bridge first checks
 * InetContext.isAppPage(mainFrameUrl). Messages to the page go through callJsMethod, which queues
 * them in pendingJsMethodCall until onPageFinished sets pageLoaded and drains the queue in order.
 * onViewCreated must run before any of this: it installs the clients and bridges, records
 * mainFrameUrl and loads the url. The share, save-image and login flows keep their state in fields
 * between the bridge call and the asynchronous callback that completes them.
 */
package com.cyvofen.x.shadduck.user_h5

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.login.AccessTokenHolder
import com.cyvofen.x.shadduck.login.UMLoginManager
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.InetContext
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView
import com.cyvofen.x.shadduck.ui.widget.ShareView
import com.cyvofen.x.shadduck.utils.AppUrlJumpHelper
import com.cyvofen.x.shadduck.utils.CommonUtil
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
import com.cyvofen.x.shadduck.utils.forgeDeviceInfo
import com.cyvofen.x.shadduck.utils.forgeLoginStateChangeMsg
import com.cyvofen.x.shadduck.utils.forgePageShowStatusMsg
import com.cyvofen.x.shadduck.utils.forgeSaveImageResultMsg
import com.cyvofen.x.shadduck.utils.forgeUnreadMsgCountChangeMsg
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

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes its settings from arguments: key_pass_url, key_pass_title, key_pass_share_enabled,
 * key_pass_refresh_enabled and KEY_SHOW_NAVBAR.
 */
class UserH5Fragment : Fragment() {
    companion object {
        private const val TAG = "UserH5Page"
        /**
         * Argument key read in onViewCreated; the native nav bar is shown only when it is true and
         * stays GONE when it is absent.
         */
        const val KEY_SHOW_NAVBAR = "key_show_navbar"
    }

    /**
     * False until onPageFinished and again after onDestroyView; while it is false, callJsMethod
     * queues messages instead of posting them.
     */
    private var pageLoaded = false
    // The page in the web view's main frame: the url loaded, then each page it starts. The bridges
    // act only while it is one of the app's own pages.
    @Volatile
    private var mainFrameUrl = ""
    /**
     * Added to the web view only when configNavBar gets a nav bar background color of 0; the bar
     * then turns opaque once the page scrolls away from the top.
     */
    private inner class OnScrollChangeListenerWithColor : LollipopFixedWebView.CustomOnScrollChangeListener {
        /**
         * A placeholder; configNavBar overwrites it with autoGradientColor before it registers
         * this listener.
         */
        var onScrollColor = Color.parseColor("#ffffff")
        override fun onScrollChange(
            v: View?,
            left: Int,
            top: Int,
            oldLeft: Int,
            oldTop: Int
        ) {
            // Any offset below the top paints the bar; scrolling back to top 0 sets color 0, which
            // is fully transparent.
            if (top > 0) {
                requireView().findViewById<ConstraintLayout>(R.id.navBar)
                    .setBackgroundColor(onScrollColor)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.navBar)
                    .setBackgroundColor(0)
            }
        }
    }
    /**
     * A FIFO of message strings for the page, locked on itself: bridge methods run on a WebView
     * background thread, while onPageFinished drains the list on the UI thread.
     */
    private val pendingJsMethodCall = mutableListOf<String>()
    /**
     * Notified with the same flag that updateVisibility sends to the page; cleared in onDestroy.
     */
    private val onVisibilityChangeObserver = mutableListOf<Observer<Boolean>>()
    /**
     * Read in onCreate; while it is false, processNetworkError never shows the network error view.
     */
    private var shouldEnableRefresh = false
    /**
     * Ignores an observer that is already in the list (by equality) and returns the fragment so
     * calls can be chained.
     */
    fun addOnVisibilityChangeObserver(observer: Observer<Boolean>): UserH5Fragment {
        if (!onVisibilityChangeObserver.contains(observer)) {
            onVisibilityChangeObserver.add(observer)
        }
        return this
    }

    /**
     * Registered for the local broadcast "ACTION_WE_CHAT_PAY" in onViewCreated and unregistered in
     * onDestroyView; on receipt it dismisses the simple progress dialog on the host activity.
     */
    private val weChatReceiver = object : BroadcastReceiver() {
        var activityRef: WeakReference<BaseActivity>? = null

        override fun onReceive(context: Context?, intent: Intent?) {
            // The reference is weak and is set only when the host is a BaseActivity, so a
            // broadcast after the activity is gone, or with any other host, is ignored.
            val activity = activityRef?.get() ?: return
            UiUtils.dismissSimpleProgressDialogSafe(activity)
        }
    }
    /**
     * A single instance is kept so that its rate-limit map persists across calls from the page.
     */
    private val jsBridge = CommonJsBridge()

    /**
     * Starts at Long.MIN_VALUE, so the first successful user-info update always differs from it,
     * even a logged-out -1, and so always triggers updateUserInfo.
     */
    private var userId = Long.MIN_VALUE
    /**
     * Set by cmd_app_login, empty when the page gives none, and echoed back in every login-success
     * message, including the one sent from startLogin.
     */
    var redirectUrl = ""

    /**
     * Holds the last config accepted from cmd_webview_style while the screen is portrait.
     */
    var portNavBarConfig: NavBarConfig? = null

    /**
     * Runs on the UI thread: the bridge calls it through runOnUiThread. With useH5NavBar set, it
     * only hides the native bar. Otherwise it applies colors, title and share button, then moves
     * the divider's top constraint. With a transparent bar (color 0), the divider is pinned to the
     * container top and the scroll listener supplies the bar color. Otherwise the divider sits
     * below the bar.
     */
    private fun configNavBar(portNavBarConfig: NavBarConfig) {
        val navBar = requireView().findViewById<ConstraintLayout>(R.id.navBar) ?: return
        if (portNavBarConfig.useH5NavBar) {
            requireView().findViewById<ConstraintLayout>(R.id.navBar).visibility = View.GONE
            return
        }

        requireView().findViewById<ConstraintLayout>(R.id.navBar).setBackgroundColor(portNavBarConfig.navigationBarBackgroundColor)
        requireView().findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(portNavBarConfig.backgroundColor)
        // An empty title leaves the current text unchanged.
        if (portNavBarConfig.navigationBarTitleText.isNotEmpty()) {
            val navBarTitle = requireView().findViewById<FangZhengTextView>(R.id.txtTitle)
            navBarTitle.text = portNavBarConfig.navigationBarTitleText
        }
        requireView().findViewById<ImageView>(R.id.btnShare).visibility = if (portNavBarConfig.canShare) View.VISIBLE else View.INVISIBLE
        // Cloning copies every constraint of the container, so only the divider's top anchor
        // changes when applyTo writes the set back.
        val cs = ConstraintSet()
        cs.clone(requireView().findViewById<ConstraintLayout>(R.id.container))
        if (portNavBarConfig.navigationBarBackgroundColor == 0) {
            cs.connect(R.id.divider, ConstraintSet.TOP, requireView().findViewById<ConstraintLayout>(R.id.container).id, ConstraintSet.TOP)
            onScrollListener.onScrollColor = portNavBarConfig.autoGradientColor
            requireView().findViewById<LollipopFixedWebView>(R.id.web).addOnScrollChangeListener(onScrollListener)
        } else {
            cs.connect(R.id.divider, ConstraintSet.TOP, R.id.navBar, ConstraintSet.BOTTOM)
        }
        cs.applyTo(requireView().findViewById(R.id.container))
    }

    /**
     * Registered as "bcz_weixinpay"; preparePay also calls it directly for cmd_app_pay.
     */
    inner class BczWxPay{
        // for wx pay
        @JavascriptInterface
        fun pay(payJson: String) {
            // Calls made while the main frame is not an app page return silently, with no toast.
            if (!InetContext.isAppPage(mainFrameUrl)) return
            // The install check comes before parsing, so without WeChat the JSON is never read.
            // Parse failures and non-object JSON leave bean null, and so does any rejected request
            // from sendWeChatPayReq; each of these ends in the same parameter-error toast.
            val bean = if (WeChatHelper.isWeChatInstalled()) {
                try {
                    val parse = JsonParser.parseString(payJson).asJsonObjectOrNull()
                    parse
                } catch (e: Exception) {
                    null
                }
            } else {
                UiUtils.showToastSafe(context, "微信未安装喔~")
                return
            }

            val sendResqRet = if (bean != null) {
                sendWeChatPayReq(bean)
            } else {
                UiUtils.showToastSafe(context, "支付失败，参数错误")
                return
            }

            if (!sendResqRet) {
                UiUtils.showToastSafe(context, "支付失败，参数错误")
            }
        }
    }

    /**
     * Registered as "bcz_alipay". Without a host activity it does nothing. Otherwise the first
     * item of the pair from sendAliPayReq is sent back to the page as the payment status.
     */
    inner class BczAliPay {
        // for ali pay
        @JavascriptInterface
        fun pay(payJson: String) {
            if (!InetContext.isAppPage(mainFrameUrl)) return
            val pair = sendAliPayReq(activity ?: return, payJson)
            val payStatusJson = pair.first
            val orderId = pair.second

            // Posted to the web view's thread; callJsMethod still queues the status if the page
            // has not finished loading.
            requireView().findViewById<LollipopFixedWebView>(R.id.web)?.post {
                callJsMethod(payStatusJson)
            }
        }
    }

    /**
     * Registered as "Android". Pages read the user id through jsBridgeGetUserId and send all other
     * commands as JSON to jsBridgeCallNative.
     */
    inner class CommonJsBridge {
        /**
         * Maps each command to the time of its last accepted call. Only cmd_open_new_webview,
         * cmd_app_login, cmd_app_pay and cmd_save_image are checked.
         */
        private val lastCmdFiredMap = mutableMapOf<String, Long>()
        private val cmdFireThreshold = 1000L

        /**
         * Take a call accepted at t=5000. A call at 5600 is 600 ms later, under the 1000 ms
         * threshold, so it is rejected and the stored time stays 5000; a call at 6000 is accepted.
         * Rejected calls never extend the window, and the very first call compares against 0.
         */
        private fun checkAndUpdateLastFire(cmd: String): Boolean {
            val current = System.currentTimeMillis()
            val last = lastCmdFiredMap[cmd] ?: 0L
            return if (current - last < cmdFireThreshold) {
                LogHelper.w(TAG, "Calling $cmd too frequently, abort")
                false
            } else {
                lastCmdFiredMap[cmd] = current
                true
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun jsBridgeGetUserId(): String {
            // Returns the id in decimal, or an empty string when no user is stored (-1) or the
            // main frame is not an app page.
            return if (LoginPersistence.getUserId() != -1L && InetContext.isAppPage(mainFrameUrl)) LoginPersistence.getUserId().toString() else ""
        }

        @Suppress("unused")
        @JavascriptInterface
        fun jsBridgeCallNative(args: String): String {
            if (args.isEmpty() || args == "undefined" || !InetContext.isAppPage(mainFrameUrl)) {
                return "ACTION_NOT_FOUND"
            }

            LogHelper.d(TAG, "H5 msg: $args")

            // With no host activity, every command returns ACTION_ARGS_INVALID, unknown ones
            // included, because this check comes before the cmd lookup.
            val activity = activity
            if (activity == null) {
                return "ACTION_ARGS_INVALID"
            }

            // Malformed JSON becomes an empty JsonObject, which has no "cmd", so it falls through
            // to ACTION_NOT_FOUND.
            val jo = try {
                JsonParser.parseString(args)
            } catch (e: JsonParseException) {
                LogHelper.w(TAG, "Invalid Json h5 mcd: $args")
                JsonObject()
            }
            val cmd = jo.asJsonObjectOrNull()?.get("cmd")?.asStringOrNull() ?: return "ACTION_NOT_FOUND"
            when (cmd) {
                "cmd_page_leave_evt" -> {
                    // Only a string args is kept; processGoBack later fills in the time spent on
                    // the page and submits the text as stats.
                    jo.asJsonObjectOrNull()?.get("args")?.asStringOrNull()?.let {
                        pendingPageLeaveMsg = it
                        pendingPageLeaveReceivedTime = System.currentTimeMillis()
                    }
                }
                "cmd_open_new_webview" -> {
                    if (!checkAndUpdateLastFire("cmd_open_new_webview")) {
                        return "ACTION_TOO_FREQUENT"
                    }

                    // The url opens in a new UserH5Page activity through the key_pass_url extra; a
                    // missing url or context returns ACTION_ARGS_INVALID.
                    val url = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.
                    get("url")?.asStringOrNull() ?: return "ACTION_ARGS_INVALID"
                    val context = context ?: return "ACTION_ARGS_INVALID"
                    val i = Intent(context, UserH5Page::class.java)
                    i.putExtra("key_pass_url", url)
                    CommonUtil.startActivity(context, i)
                }
                "cmd_device_info" -> {
                    // Passes 74 to forgeDeviceInfo when the native nav bar is visible and 24
                    // otherwise, including when the bar is not found.
                    callJsMethod(forgeDeviceInfo(if (requireView().findViewById<ConstraintLayout>(R.id.navBar)?.visibility == View.VISIBLE) 74 else 24))
                }
                "cmd_close_page" -> {
                    activity.finish()
                }
                "cmd_webview_style" -> {
                    val args = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return "ACTION_ARGS_INVALID"
                    // The config is saved to portNavBarConfig before it is applied on the UI
                    // thread; a null parse result changes nothing.
                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        // only configNavBar for portrait orientation
                        NavBarUtil.parseNavBarConfigObj(args)?.let {
                            portNavBarConfig = it
                            activity.runOnUiThread { configNavBar(it) }
                        }
                    }
                }
                "cmd_app_login" -> {
                    // Rate-limited like the other three commands that call checkAndUpdateLastFire.
                    if (!checkAndUpdateLastFire("cmd_app_login")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    redirectUrl = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.get("redirectUrl")?.asStringOrNull() ?: ""
                    LogHelper.d(TAG, "Redirect url: %s", redirectUrl)
                    // With a stored id and a non-empty token, a server request runs on this bridge
                    // thread. Only a successful response reports login to the page at once.
                    // Otherwise the UM login flow starts, and its callback reports only a
                    // successful login.
                    if (LoginPersistence.getUserId() != -1L && AccessTokenHolder.accessToken.isNotEmpty()) {
                        val resp = HttpUtils.requestFromBCZ(RequestParam.getAgoraAppId(), null, TAG)
                        if (resp.isSuccessful) {
                            callJsMethod(forgeUserLoginSucceedMsg(LoginPersistence.getUserId(), redirectUrl))
                            return ""
                        }
                    }
                    val umClickListener = object : UMLoginManager.UMLoginCallback {
                        override fun onLoginResult(succeed: Boolean) {
                            if (succeed) {
                                callJsMethod(forgeUserLoginSucceedMsg(LoginPersistence.getUserId(), redirectUrl))
                            }
                        }
                    }
                    UMLoginManager.setUMLoginCallback(umClickListener).checkAndRequest()
                }
                "cmd_can_goback" -> {
                    // processGoBack touches the web view, so it is moved to the UI thread.
                    activity.runOnUiThread { processGoBack() }
                }
                "cmd_app_pay" -> {
                    if (!checkAndUpdateLastFire("cmd_app_pay")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    // run returns the launched Job, which is never null, so ACTION_ARGS_INVALID is
                    // returned only when args is missing or not a string; preparePay then takes
                    // the WeChat pay path.
                    jo.asJsonObjectOrNull()?.get("args")?.asStringOrNull()?.run {
                        lifecycleScope.launch {
                            preparePay(this@run)
                        }
                    } ?: return "ACTION_ARGS_INVALID"
                }
                "cmd_open_app_page" -> {
                    // A missing args object returns "" and does nothing; a missing page still
                    // calls jump with Uri.parse of an empty string.
                    val args = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull() ?: return ""
                    val page = args.get("page")?.asStringOrNull() ?: ""
                    AppUrlJumpHelper.jump(activity, Uri.parse(page), true)
                }
                "cmd_share_url" -> {
                    val args = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull() ?: return ""
                    val url = args.get("url")?.asStringOrNull() ?: ""
                    val title = args.get("title")?.asStringOrNull() ?: ""
                    val subTitle = args.get("subtitle")?.asStringOrNull() ?: ""
                    val thumbUrl = args.get("thumbUrl")?.asStringOrNull() ?: ""
                    // The fields are written on the UI thread before showShare reads them; an
                    // empty url makes showShare do nothing.
                    activity.runOnUiThread {
                        shareUrl = url
                        shareTitle = title
                        shareDesc = subTitle
                        shareThumbnailUrl = thumbUrl
                        showShare()
                    }
                }
                "cmd_login_result" -> {
                    // A missing or empty strUserId changes nothing. Otherwise it updates the
                    // stored user info, or a fresh UserInfoBean, saves it as JSON and asks the app
                    // to refresh the user info.
                    val args = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                    val userId = args?.get("strUserId")?.asStringOrNull() ?: ""
                    if (userId.isNotEmpty()) {
                        val userInfo = LoginPersistence.getUserInfo() ?: UserInfoBean()
                        userInfo.userId = userId.toLong()
                        LoginPersistence.putUserInfo(Gson().toJson(userInfo))
                        ShadduckApp.instance?.updateUserInfo()
                    }
                }
                "cmd_open_weapp" -> {
                    val args = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return "ACTION_ARGS_INVALID"
                    val path = args.get("path")?.asStringOrNull() ?: ""
                    // Missing values default to type 0 and to empty path and userName.
                    val miniProgramType = args.get("type")?.asIntOrNull() ?: 0
                    val userName = args.get("userName")?.asStringOrNull() ?: ""
                    WeChatHelper.jumpToWeChatMiniApp(path, miniProgramType, userName)
                }
                "cmd_set_device_orientation" -> {
                    // Only "port", or a missing value, gives portrait; any other string, for
                    // example "land", gives landscape.
                    val orientation = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.get("orientation")?.asStringOrNull() ?: "port"
                    activity.runOnUiThread {
                        activity.requestedOrientation = if (orientation == "port") {
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }
                    }
                }
                "cmd_set_title" -> {
                    val title = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.get("title")?.asStringOrNull() ?: ""
                    // An empty or missing title leaves the current title unchanged.
                    if (title.isNotEmpty()) {
                        activity.runOnUiThread {
                            requireView().findViewById<FangZhengTextView>(R.id.txtTitle).text = title
                        }
                    }
                }
                "cmd_set_share_button" -> {
                    // Unlike the share and page commands, a missing flag here returns
                    // ACTION_ARGS_INVALID. INVISIBLE keeps the button's layout space.
                    val show = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.get("isVisible")?.asBooleanOrNull() ?: return "ACTION_ARGS_INVALID"
                    activity.runOnUiThread {
                        requireView().findViewById<ImageView>(R.id.btnShare).visibility = if (show) View.VISIBLE else View.INVISIBLE
                    }
                }
                "cmd_share_img_wechat" -> {
                    val shareArgs = jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return ""
                    val base64 = shareArgs.get("imgBase64")?.asStringOrNull() ?: ""
                    val scene = shareArgs.get("wechatScene")?.asIntOrNull() ?: -1
                    // Scene 0 goes to shareImageToWeChatDialog and scene 1 to
                    // shareImageToWeChatScene. Any other scene, or an empty image, is logged and
                    // answered with "".
                    if (base64.isEmpty() || (scene != 0 && scene != 1)) {
                        LogHelper.w(TAG, "Invalid share wechat image message %s", args)
                        return ""
                    }
                    // The limit argument is 1024 * 1024 * 25 = 26,214,400.
                    val imageBitmap = ImageUtils.decodeBase64Bitmap(base64, 1024L * 1024 * 25)
                    if (scene == 0) {
                        WeChatHelper.shareImageToWeChatDialog("柚子鸭早教", null, imageBitmap,null)
                    } else {
                        WeChatHelper.shareImageToWeChatScene("柚子鸭早教", null, imageBitmap, null)
                    }
                }
                "cmd_save_image" -> {
                    if (!checkAndUpdateLastFire("cmd_save_image")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    val url =
                        jo.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()?.get("url")?.asStringOrNull()
                            ?: return "ACTION_ARGS_INVALID"
                    if (TextUtils.isEmpty(url)) {
                        return "ACTION_ARGS_INVALID"
                    }
                    // Picasso is started on the UI thread. A loaded bitmap is parked in the bitmap
                    // field, and the permission launcher saves it. A failed load reports false to
                    // the page right away.
                    activity.runOnUiThread {
                        val target = object : Target {
                            override fun onBitmapLoaded(loaded: Bitmap?, from: Picasso.LoadedFrom?) {
                                bitmap = loaded
                                requestPermissionForSaveBitmap.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }

                            override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                                callJsMethod(forgeSaveImageResultMsg(false))
                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                            }
                        }
                        // Picasso keeps only a weak reference to a Target, so this field keeps the
                        // callback alive until the load finishes.
                        saveImageTarget = target
                        Picasso.get().load(url).into(target)
                    }
                }
                else -> {
                    return "ACTION_NOT_FOUND"
                }
            }

            return ""
        }
    }

    /**
     * Set either by cmd_share_url or by the share button, then read by showShare and its thumbnail
     * callback.
     */
    private var shareUrl = ""
    private var shareTitle = ""
    private var shareDesc = ""
    private var shareThumbnailUrl = ""

    /**
     * Created by doShare on first use and reused for every later share.
     */
    private lateinit var shareView: ShareView
    /**
     * Passes the image from the Picasso callback to the permission result; cleared after every
     * permission result.
     */
    private var bitmap: Bitmap? = null
    private var saveImageTarget: Target? = null
    /**
     * Keeps the thumbnail Target strongly reachable, for the same reason as saveImageTarget.
     */
    private var shareThumbnailTarget: Target? = null

    /**
     * Registered while the fragment is being constructed, as registerForActivityResult requires.
     * On RESULT_OK it publishes the stored user info to the app and tells the page about the
     * login. The id comes from the key_user_id extra, or -1 when the extra is absent.
     */
    val startLogin: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result ?: return@registerForActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            // The user-info observer in onViewCreated sees this value and sends a login-state
            // message if the id changed.
            ShadduckApp.instance?.userInfo?.value = HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, LoginPersistence.getUserInfo(), false)
            result.data?.let { i ->
                callJsMethod(forgeUserLoginSucceedMsg(i.getLongExtra("key_user_id", -1L), redirectUrl))
            }
        }
    }

    /**
     * If permission is granted and a bitmap is waiting, it is saved as "h5_img_" plus the current
     * millis, and the page gets the result. If permission is denied, a toast is shown and false is
     * reported.
     */
    private val requestPermissionForSaveBitmap: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                bitmap ?: return@registerForActivityResult
                // 允许
                val ret = ImageUtils.saveImageToGallery(bitmap!!, "h5_img_" + System.currentTimeMillis())
                callJsMethod(forgeSaveImageResultMsg(ret))
            } else {
                UiUtils.showToastSafe(activity, "保存失败，请允许访问相册权限")
                callJsMethod(forgeSaveImageResultMsg(false))
            }
            bitmap = null
        }

    /**
     * Declared as a field, so configNavBar keeps adding this same instance.
     */
    private val onScrollListener = OnScrollChangeListenerWithColor()

    /**
     * Sent to the page again after every finished page load, so a reloaded page gets the current
     * count.
     */
    var unreadMsgCount = 0

    fun updateUnreadMsgCount(count: Int) {
        unreadMsgCount = count
        // If the page is still loading, the message is queued like any other callJsMethod call.
        callJsMethod(forgeUnreadMsgCountChangeMsg(unreadMsgCount))
    }

    /**
     * Stays empty until cmd_page_leave_evt arrives; while it is empty, no stats are sent on
     * leaving.
     */
    private var pendingPageLeaveMsg: String = ""
    private var pendingPageLeaveReceivedTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but lack the key, the result is false and the saved state is not
        // read; the saved value is used only when arguments are null.
        shouldEnableRefresh = arguments?.getBoolean("key_pass_refresh_enabled", false)
            ?: savedInstanceState?.getBoolean("key_pass_refresh_enabled", false) ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so the flag survives recreation in the case where it came from saved state.
        outState.putBoolean("key_pass_refresh_enabled", shouldEnableRefresh)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_h5, container, false)
    }

    /**
     * The order matters. The bridges are added and mainFrameUrl is set before loadUrl. So page
     * calls made before onPageStarted fires already pass the app-page check, and messages queued
     * earlier can be delivered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner
        ) { wrapper ->
            if (!wrapper.isSuccessful) {
                return@observe
            }
            val newUserId = wrapper.data?.userId ?: -1L
            if (newUserId != userId) {
                updateUserInfo()
                userId = newUserId
            }
        }

        val url = arguments?.getString("key_pass_url", "") ?: ""
        val shouldNavBar = arguments?.getBoolean(KEY_SHOW_NAVBAR, false) ?: false

        // The native nav bar is hidden unless the argument asks for it.
        requireView().findViewById<ConstraintLayout>(R.id.navBar).visibility = if (shouldNavBar) View.VISIBLE else View.GONE

        initUI(url)

        InetContext.setCommonWebSettings(requireView().findViewById(R.id.web), activity)
        requireView().findViewById<LollipopFixedWebView>(R.id.web).webViewClient = object : WebViewClient() {
            // Hides the loading overlay and marks the page loaded. It then drains the queue in
            // order under the lock. Each queued message goes back through callJsMethod, which now
            // posts it instead of queueing it. Last, it sends the unread count.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val networkLayout = requireView().findViewById<RelativeLayout>(R.id.imgLoadingContainer)
                networkLayout.visibility = View.GONE
                pageLoaded = true
                view ?: return
                synchronized(pendingJsMethodCall) {
                    while (pendingJsMethodCall.isNotEmpty()) {
                        callJsMethod(pendingJsMethodCall.removeAt(0))
                    }
                }
                callJsMethod(forgeUnreadMsgCountChangeMsg(unreadMsgCount))
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each main-frame navigation updates the url the bridges check, and shows the
                // loading overlay until onPageFinished.
                mainFrameUrl = url ?: ""
                val networkLayout = requireView().findViewById<RelativeLayout>(R.id.imgLoadingContainer)
                networkLayout.visibility = View.VISIBLE
            }

            // This older overload reports only main-frame errors, so every code it gives goes to
            // processNetworkError.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                LogHelper.w(TAG, "Error with request: %s, error code %s, error desc %s", failingUrl, errorCode, description)
                processNetworkError(errorCode)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                LogHelper.w(TAG, "Error with request: %s, error code %s, error desc %s", request?.url, error?.errorCode, error?.description)
                // The newer overload also fires for subresources, so only main-frame failures may
                // show the error view.
                if (request?.isForMainFrame == true) {
                    error?.errorCode?.let { processNetworkError(it) }
                }
            }

            // Does nothing unless refresh is enabled. Only connect, host-lookup, timeout and IO
            // errors show the error view; other codes, such as ERROR_FILE_NOT_FOUND, leave it
            // hidden. The refresh button hides it again.
            private fun processNetworkError(errCode: Int) {
                if (!shouldEnableRefresh) {
                    return
                }

                if (errCode == WebViewClient.ERROR_CONNECT
                    || errCode == WebViewClient.ERROR_HOST_LOOKUP
                    || errCode == WebViewClient.ERROR_TIMEOUT
                    || errCode == WebViewClient.ERROR_IO) {
                    val networkErrorView = requireView().findViewById<View>(R.id.networkError)
                    networkErrorView.visibility = View.VISIBLE
                }
            }
        }
        // Progress is still written to the bar in every build, but the bar is visible only in
        // debug builds.
        requireView().findViewById<ProgressBar>(R.id.webProgress).visibility = if (!DebugUtil.isDebug()) View.GONE else View.VISIBLE
        requireView().findViewById<LollipopFixedWebView>(R.id.web).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                requireView().findViewById<ProgressBar>(R.id.webProgress).progress = newProgress
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // Falls back to R.drawable.default_cover when the platform returns no poster.
                return super.getDefaultVideoPoster() ?: BitmapFactory.decodeResource(
                    resources,
                    R.drawable.default_cover
                )
            }
        }
        // Pages see these objects as window.Android, window.bcz_alipay and window.bcz_weixinpay.
        requireView().findViewById<LollipopFixedWebView>(R.id.web).addJavascriptInterface(
            jsBridge,
            "Android"
        )
        requireView().findViewById<LollipopFixedWebView>(R.id.web).addJavascriptInterface(
            BczAliPay(),
            "bcz_alipay"
        )
        requireView().findViewById<LollipopFixedWebView>(R.id.web).addJavascriptInterface(
            BczWxPay(),
            "bcz_weixinpay"
        )
        mainFrameUrl = url
        requireView().findViewById<LollipopFixedWebView>(R.id.web).loadUrl(url)
        context?.let {
            // The receiver is registered only when a context exists; its activity reference is set
            // only when the host is a BaseActivity.
            LocalBroadcastManager.getInstance(it).registerReceiver(weChatReceiver, IntentFilter("ACTION_WE_CHAT_PAY"))
            (activity as? BaseActivity)?.let { s -> weChatReceiver.activityRef = WeakReference(s) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the web view and resets pageLoaded, so later callJsMethod calls only queue.
        requireView().findViewById<LollipopFixedWebView>(R.id.web).destroy()
        pageLoaded = false

        activity?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(weChatReceiver)
        } ?: return
    }

    override fun onDestroy() {
        super.onDestroy()
        onVisibilityChangeObserver.clear()
    }

    override fun onResume() {
        super.onResume()
        // Sends page-show status true to the page and to the observers on every resume.
        updateVisibility(true)
    }

    override fun onPause() {
        super.onPause()
        // Sends page-show status false on every pause.
        updateVisibility(false)
    }

    fun onBackPressed() = processGoBack()

    /**
     * The web view lookup only guards the call; callJsMethod finds the view again itself.
     */
    private fun updateUserInfo() {
        requireView().findViewById<LollipopFixedWebView>(R.id.web)?.run {
            callJsMethod(forgeLoginStateChangeMsg())
        }
    }

    /**
     * Before any user info arrives, userId is still Long.MIN_VALUE, so the page receives
     * "-9223372036854775808". The observers are called only when the web view is found.
     */
    fun updateVisibility(visible: Boolean) {
        requireView().findViewById<LollipopFixedWebView>(R.id.web)?.run {
            callJsMethod(forgePageShowStatusMsg(visible, userId.toString()))
            onVisibilityChangeObserver.forEach {
                it.onChanged(visible)
            }
        }
    }

    /**
     * Walks back through web history first. Only with no history left does it submit pending stats
     * and finish the activity.
     */
    private fun processGoBack() {
        if (requireView().findViewById<LollipopFixedWebView>(R.id.web).canGoBack()) {
            requireView().findViewById<LollipopFixedWebView>(R.id.web).goBack()
        } else {
            if (pendingPageLeaveMsg.isNotEmpty()) {
                // Runs on GlobalScope, so the request is not cancelled by the finish that follows.
                GlobalScope.launch(Dispatchers.Default) {
                    // Every quoted "__stopTime__" is replaced with the elapsed millis. For
                    // example, a message received at 10,000 and a back press at 25,000 give 15000.
                    val param = RequestParam.submitStats(pendingPageLeaveMsg.replace("\"__stopTime__\"", (System.currentTimeMillis() - pendingPageLeaveReceivedTime).toString(), false))
                    HttpUtils.requestFromBCZ(param, null, TAG)
                }
            }
            activity?.finish()
        }
    }

    private fun initUI(url: String) {
        // A null or empty title argument falls back to the app name.
        val title = arguments?.getString("key_pass_title", ResourceUtil.getString(R.string.app_name))?.run {
            this.ifEmpty { ResourceUtil.getString(R.string.app_name) }
        } ?: ResourceUtil.getString(R.string.app_name)

        if (ContainerUtil.hasData(title)) {
            requireView().findViewById<FangZhengTextView>(R.id.txtTitle).text = title
        }

        // The refresh button is always shown. It reloads the page and hides the network error
        // view.
        requireView().findViewById<FangZhengTextView>(R.id.btnRefresh).visibility = View.VISIBLE
        requireView().findViewById<FangZhengTextView>(R.id.btnRefresh).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                requireView().findViewById<LollipopFixedWebView>(R.id.web).reload()
                val networkErrorView = requireView().findViewById<View>(R.id.networkError)
                networkErrorView.visibility = View.GONE
            }
        })
        val shouldShowShare = arguments?.getBoolean("key_pass_share_enabled", false) ?: false
        requireView().findViewById<ImageView>(R.id.btnShare).visibility = if (shouldShowShare) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                processGoBack()
            }
        })
        requireView().findViewById<ImageView>(R.id.btnShare).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                // The share button shares the url this fragment first loaded, under the web view's
                // title or the fixed fallback text. It clears the description and thumbnail so
                // that values from an earlier cmd_share_url are not reused.
                shareUrl = url
                shareTitle = requireView().findViewById<LollipopFixedWebView>(R.id.web)?.title ?: "柚子鸭早教"
                shareDesc = ""
                shareThumbnailUrl = ""
                showShare()
            }
        })
    }

    /**
     * Does nothing when no share url is set. With a thumbnail url, it shows a progress dialog and
     * shares only after Picasso loads the image; a failed load shows a toast and shares nothing.
     * Without a thumbnail, it shares at once with no image.
     */
    internal fun showShare() {
        if (shareUrl.isEmpty()) {
            return
        }
        if (shareThumbnailUrl.isNotEmpty()) {
            context?.let {
                UiUtils.showSimpleProgressDialogSafe(it, "")
                val target = object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        UiUtils.dismissSimpleProgressDialogSafe(it)
                        doShare(shareTitle, shareDesc, bitmap, shareUrl)
                    }

                    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                        UiUtils.dismissSimpleProgressDialogSafe(it)
                        UiUtils.showToastSafe(it, "分享失败啦~")
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }
                }
                shareThumbnailTarget = target
                Picasso.get().load(shareThumbnailUrl).into(target)
            }
        } else {
            doShare(shareTitle, shareDesc, null, shareUrl)
        }
    }

    private fun doShare(title: String, desc: String, thumbnail: Bitmap?, url: String) {
        // The first call needs a context to build the ShareView and returns silently without one.
        if (!this::shareView.isInitialized) {
            shareView = ShareView(context ?: return, null)
        }
        shareView.setShareTitle(title)
        shareView.setShareDesc(desc)
        shareView.setShareUrl(url)
        shareView.setShareThumbnail(thumbnail)
        activity?.let {
            // Shown over the activity's content view; nothing is shown if the fragment has no
            // activity.
            shareView.show(it.findViewById(android.R.id.content))
        }
    }

    /**
     * A message sent while the main frame is not an app page is dropped, not queued. While the
     * page is loading, messages are queued. Otherwise the message is wrapped as
     * javascript:jsBridgeCallJS('<args>') and evaluated.
     */
    internal fun callJsMethod(args: String) {
        if (!InetContext.isAppPage(mainFrameUrl)) {
            return
        }
        // The loaded check and the add share one lock with the drain in onPageFinished, so a
        // message cannot be added after the queue has been emptied.
        synchronized(pendingJsMethodCall) {
            if (!pageLoaded) {
                pendingJsMethodCall.add(args)
                return
            }
        }

        requireView().findViewById<LollipopFixedWebView>(R.id.web)?.run {
            val r = Runnable {
                val mcdUrl = "javascript:jsBridgeCallJS('$args')"
                LogHelper.d(TAG, "url is $mcdUrl")
                requireView().findViewById<LollipopFixedWebView>(R.id.web)?.evaluateJavascript(mcdUrl, null)
            }
            // Posting moves evaluation to the web view's thread, so bridge threads can call this
            // method.
            post(r)
        } ?: synchronized(pendingJsMethodCall) { pendingJsMethodCall.add(args) }
    }

    /**
     * Moves the WeChat pay call off the main thread; the pay method's own app-page check still
     * applies.
     */
    private suspend fun preparePay(methodJson: String) {
        withContext(Dispatchers.Default) {
            BczWxPay().pay(methodJson)
        }
    }
}
