/*
 * Hosts an app web page in a WebView and lets that page drive native features through three
 * JavaScript bridges: a JSON command dispatcher, an Alipay entry point and a WeChat pay entry
 * point. Replies to the page go through evaluateJs, which queues scripts until onPageFinished sets
 * pageLoaded and then drains the queue in order. The bridges and evaluateJs act only while
 * mainFrameUrl passes InetContext.isAppPage. onViewCreated binds the view, wires the web clients,
 * bridges and WeChat pay receiver, and loads the url, and onDestroyView tears that down. Share,
 * navigation-bar and login state lives in public fields that the companion helpers and posted UI
 * tasks read.
 */
package app.userh5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioManager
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.scale
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentUserH5Binding
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.model.net.InetContext
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView
import com.cyvofen.x.shadduck.ui.widget.ShareView
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.ImageUtils
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.wxapi.WeChatHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.album.LiveDataObserver
import app.config.AppConfig
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpUtils
import app.jump2.AppVersionInfo
import app.jump2.BaseReceiver
import app.jump2.CommonUtil
import app.jump2.DebugFlags
import app.jump2.DeviceInfo as DeviceIdentity
import app.jump2.ResUtils
import app.jump2.StringUtil
import app.jump2.UrlJumpRouter
import app.login.ui.OneKeyLoginManager
import app.login.ui.ServiceConfig
import app.login.ui.loginUM
import app.model.UserInfo2
import app.pay.util.asBooleanOrNull
import app.pay.util.asIntOrNull
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asStringOrNull
import app.pay.util.parseAlipayResult
import app.pay.util.sendWechatPayRequest
import app.payment.PayResultTask
import app.util.JsBridgeUtils
import app.widget.UiTask
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment is tied to one url, passed in its arguments. It keeps the web view's binding, the
 * page-derived share fields and the queue of scripts waiting for the page, and it exposes helpers
 * that the bridge commands and click listeners call back into.
 */
class UserH5Fragment : Fragment() {
    /**
     * When true, a main-frame network failure shows the retry overlay. It is read from the
     * arguments or saved state in onCreate and saved again in onSaveInstanceState, so it survives
     * recreation.
     */
    private var passRefreshEnabled = false
    /**
     * Scripts waiting for the page to finish loading. JavaScript bridge threads add to it, and
     * onPageFinished drains it on the main thread, so every access locks on the list itself.
     */
    private val pendingJs = mutableListOf<String>()

    /**
     * Registered while the fragment is being constructed, which satisfies the rule that result
     * launchers must be registered before the fragment is created. UrlJumpRouter gets it for
     * cmd_open_app_page, and a RESULT_OK from the opened screen reloads the current page.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding?.web?.reload()
            }
        }

    /**
     * Receives the local ACTION_WE_CHAT_PAY broadcast registered in onViewCreated. It reports the
     * outcome to the page as a pay-result JSON and shows a toast. The result code is mapped like
     * this: -1 (also the value when the extra is missing) means failed, 0 means succeeded, and any
     * other value, for example -2, is treated as a user cancel.
     */
    private val wechatPayReceiver = object : BaseReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // Any other action, or a null intent, is ignored. This keeps stray broadcasts from
            // being reported to the page as a failed payment.
            if (intent == null || action != "ACTION_WE_CHAT_PAY") {
                return
            }

            val payResult = intent.getIntExtra("key_result", -1)
            val desc = intent.getStringExtra("key_reason")

            // PayResultTask is posted to the web view before the branch below. If the view is
            // already gone, binding is null and nothing is posted, but the JSON result is still
            // queued through evaluateJs.
            binding?.web?.post(PayResultTask(this@UserH5Fragment, payResult, desc))

            when (payResult) {
                -1 -> {
                    Logger.error("UserH5Page", "WeChat pay failed")
                    evaluateJs(JsBridgeUtils.payResultJson(false, false))

                    // activityRef is a weak reference, so a toast is shown only while the hosting
                    // activity has not been collected.
                    activityRef?.get()?.let {
                        UiUtils.showToastCentered(it, "付款失败：$desc")
                    }
                }

                0 -> {
                    Logger.info("UserH5Page", "WeChat pay succeed")
                    evaluateJs(JsBridgeUtils.payResultJson(true, false))

                    activityRef?.get()?.let {
                        UiUtils.showToastCentered(it, "付款成功")
                    }
                }

                else -> {
                    Logger.info("UserH5Page", "WeChat pay cancelled by user")
                    evaluateJs(JsBridgeUtils.payResultJson(false, true))

                    activityRef?.get()?.let {
                        UiUtils.showToastCentered(it, "已取消付款")
                    }
                }
            }
        }

        // Set in onViewCreated only when the host is a BaseActivity. Otherwise it stays null and
        // the receiver reports to the page without toasts.
        var activityRef: WeakReference<BaseActivity>? = null
    }

    /**
     * Delivers a script to the page, or holds it. If mainFrameUrl is not an app page, the script
     * is dropped and not queued. Before the first onPageFinished, the script waits in pendingJs.
     * After that, it is posted to the web view as a WebTask. If the binding or web view is gone,
     * post is never reached, the comparison with null holds, and the script is queued instead of
     * lost.
     */
    fun evaluateJs(script: String) {
        if (!InetContext.isAppPage(mainFrameUrl)) {
            return
        }
        synchronized(pendingJs) {
            if (!pageLoaded) {
                pendingJs.add(script)
            } else if (binding?.web?.post(WebTask(script, this@UserH5Fragment)) == null) {
                pendingJs.add(script)
            }
        }
    }
    /**
     * Target the page asked for in cmd_app_login. It is echoed back in every login-result JSON,
     * including the one sent from loginLauncher after phone login.
     */
    @JvmField
    var redirectUrl = ""
    /**
     * Leave-event payload saved by cmd_page_leave_evt. goBack uploads it with the elapsed time
     * filled in. When it is empty, no upload happens.
     */
    var leaveEventJson: String = ""
    /**
     * Read once when the fragment is built, with -1 when no user data is loaded yet.
     * reportPageShowStatus sends it as a string.
     */
    var userId: Long = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1L
    /**
     * Last style the page set through cmd_webview_style. It is kept only when every color in the
     * command parsed.
     */
    @JvmField
    var navBarConfig: NavBarConfig? = null
    @JvmField
    var cachedBitmap: Bitmap? = null
    /**
     * pageTitle, shareDesc, pageUrl and imageUrl describe what shareCurrentPage shares.
     * onPageFinished resets them for each finished page: url and title from the web view,
     * description and image url to empty.
     */
    @JvmField
    var pageTitle = ""
    @JvmField
    var shareDesc = ""
    @JvmField
    var pageUrl = ""
    @JvmField
    var imageUrl = ""
    /**
     * Set by onPageFinished and cleared only in onDestroyView. After the first finished load,
     * later scripts are posted straight away even while another page is loading.
     */
    var pageLoaded = false
    /**
     * Time in milliseconds when the page registered its leave event. goBack subtracts it from the
     * current time to get the stay duration.
     */
    var pageLeaveTime = 0L
    // The page in the web view's main frame: the url loaded, then each page it starts. The bridges
    // act only while it is one of the app's own pages.
    @Volatile
    var mainFrameUrl = ""

    /**
     * Created lazily by showShareView and reused for every later share.
     */
    private var shareView: ShareView? = null


    /**
     * Exposed to page script as "Android". Its methods run on the web view's JavaScript bridge
     * thread, not the main thread. That is why UI work is handed to runOnUiThread or the web
     * view's post.
     */
    inner class CommonJsBridge {
        /**
         * Parses a JSON message {"cmd": ..., "args": ...} and runs the matching command. It
         * returns "" when the command was accepted, "ACTION_NOT_FOUND" for an empty, non-app-page
         * or unknown message, "ACTION_ARGS_INVALID" when required args or the activity are
         * missing, and "ACTION_TOO_FREQUENT" when isCallAllowed rejects a throttled command.
         */
        @JavascriptInterface
        fun jsBridgeCallNative(message: String): String {
            if (message.isEmpty() || message == "undefined" || !InetContext.isAppPage(mainFrameUrl)) {
                return "ACTION_NOT_FOUND"
            }

            Logger.info("UserH5Page", "H5 msg: $message")
            val curActivity = activity ?: return "ACTION_ARGS_INVALID"
            // Malformed JSON turns into an empty object rather than an exception. That object has
            // no "cmd", so the caller gets ACTION_NOT_FOUND.
            val json = try {
                JsonParser.parseString(message)
            } catch (e: JsonParseException) {
                Logger.error("UserH5Page", "Invalid Json h5 mcd: $message")
                JsonObject()
            }

            val cmd = json.asJsonObjectOrNull()?.get("cmd")?.asStringOrNull()
                ?: return "ACTION_NOT_FOUND"

            when (cmd) {
                "cmd_webview_style" -> {
                    val args = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return "ACTION_ARGS_INVALID"
                    // Style commands are applied only while the activity is locked to portrait. In
                    // any other orientation the command is ignored and still returns "".
                    if (curActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        var navConfig: NavBarConfig? = null
                        try {
                            val navBarBackgroundColorText =
                                args.get("navigationBarBackgroundColor")?.asStringOrNull() ?: "#ffffff"
                            val autoGradientColorText =
                                args.get("autoGradientColor")?.asStringOrNull() ?: "#ffffff"
                            val backgroundColorText =
                                args.get("backgroundColor")?.asStringOrNull() ?: "#ffffff"
                            // Only the nav bar color accepts the word "transparent", in any letter
                            // case. The other two colors go straight to Color.parseColor. An
                            // unparseable value there, including "transparent", throws, which
                            // drops the whole config and leaves navBarConfig unchanged.
                            val navBarBackgroundColor: Int =
                                if (navBarBackgroundColorText.lowercase(Locale.getDefault()) == "transparent") {
                                    Color.TRANSPARENT
                                } else {
                                    Color.parseColor(navBarBackgroundColorText)
                                }
                            val autoGradientColor = Color.parseColor(autoGradientColorText)
                            val backgroundColor = Color.parseColor(backgroundColorText)
                            val navigationBarTitleText =
                                args.get("navigationBarTitleText")?.asStringOrNull() ?: ""
                            val canShare: Boolean =
                                args.get("canShare")?.asBooleanOrNull() ?: false
                            val useH5NavBar: Boolean =
                                args.get("useH5NavBar")?.asBooleanOrNull() ?: false

                            navConfig = NavBarConfig(
                                navigationBarBackgroundColor = navBarBackgroundColor,
                                autoGradientColor = autoGradientColor,
                                backgroundColor = backgroundColor,
                                navigationBarTitleText = navigationBarTitleText,
                                canShare = canShare,
                                useH5NavBar = useH5NavBar
                            )
                        } catch (e: Exception) {
                            Logger.error("NavBarUtil", "Error parsing navBarConfig", e)
                        }
                        // navConfig is non-null only if every parse succeeded. The config is
                        // stored and then applied on the main thread through H5UiAction.
                        navConfig?.let {
                            navBarConfig = it
                            curActivity.runOnUiThread(
                                androidx.constraintlayout.motion.widget.H5UiAction(this@UserH5Fragment, it)
                            )
                        }
                    }
                }

                "cmd_set_title" -> {
                    // An empty or missing title is ignored, so the native title keeps its current
                    // text.
                    var title =
                        json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                            ?.get("title")?.asStringOrNull() ?: ""
                    if (title.isNotEmpty()) {
                        curActivity.runOnUiThread(WebTask(this@UserH5Fragment, title, 2))
                    }
                }

                "cmd_app_login" -> {
                    if (!isCallAllowed("cmd_app_login")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    // Saved before the login check so that every later success path, including the
                    // phone-login result, reports the same redirect.
                    redirectUrl =
                        json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                            ?.get("redirectUrl")?.asStringOrNull() ?: ""
                    Logger.info("UserH5Page", "Redirect url: %s", redirectUrl)

                    // The user counts as logged in when a user id is stored and either token
                    // source is non-empty. A user-info request then confirms the session. That
                    // request is made synchronously on the bridge thread.
                    var hasLogin =
                        AppConfig.getUserId() != -1L && (ServiceConfig.accessToken.isNotEmpty() || AppConfig.getToken()
                            ?.isNotEmpty() == true)

                    if (hasLogin && HttpUtils.executeRequest<Any>(
                            ApiRequest.userInfo(),
                            null,
                            "UserH5Page"
                        ).isBusinessSuccess()
                    ) {
                        evaluateJs(JsBridgeUtils.loginResultJson(AppConfig.getUserId(), redirectUrl))
                        return ""
                    }
                    // Otherwise one-key login starts. Both callbacks clear the static callback
                    // first so it cannot fire twice. If one-key login fails, or the later loginUM
                    // exchange fails, the app falls back to PhoneLoginActivity through
                    // loginLauncher.
                    OneKeyLoginManager.callback = object : OneKeyLoginManager.LoginCallback {
                        override fun onSuccess(token: String) {
                            OneKeyLoginManager.callback = null
                            UiUtils.safeDismissDialog(curActivity)

                            this@UserH5Fragment.lifecycleScope.launch {
                                val (success, _) = loginUM(token)
                                curActivity.runOnUiThread(IdleTask.INSTANCE)
                                if (success) {
                                    curActivity.runOnUiThread(UiTask.refreshData)
                                    evaluateJs(
                                        JsBridgeUtils.loginResultJson(
                                            AppConfig.getUserId(),
                                            redirectUrl
                                        )
                                    )
                                } else {
                                    loginLauncher.launch(
                                        Intent(curActivity, PhoneLoginActivity::class.java)
                                    )
                                }
                            }
                        }

                        override fun onFailure(errMsg: String) {
                            OneKeyLoginManager.callback = null
                            UiUtils.safeDismissDialog(curActivity)
                            loginLauncher.launch(
                                Intent(curActivity, PhoneLoginActivity::class.java)
                            )
                            curActivity.runOnUiThread(IdleTaskTwo.INSTANCE)
                        }
                    }
                    OneKeyLoginManager.startLoginVerify()
                }

                "cmd_app_pay" -> {
                    if (!isCallAllowed("cmd_app_pay")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    // Unlike most commands, "args" here is a plain string of order ids, not an
                    // object. preparePayCoroutine runs on the IO dispatcher inside the fragment's
                    // lifecycle scope.
                    val orderIds =
                        json.asJsonObjectOrNull()?.get("args")?.asStringOrNull()
                            ?: return "ACTION_ARGS_INVALID"

                    this@UserH5Fragment.lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            this@UserH5Fragment.preparePayCoroutine(orderIds)
                        }
                    }
                }
                "cmd_device_info" -> {
                    val binding = this@UserH5Fragment.binding
                    val overlayLayout = binding?.navBar
                    // topBarHeight is 74 when the native nav bar is visible and 24 otherwise.
                    // statusBarHeight is always reported as 24. The reply goes back through
                    // evaluateJs, not as the return value.
                    val isOverlayVisible =
                        binding != null && overlayLayout != null && overlayLayout.visibility == View.VISIBLE
                    var topBarHeightDp = if (isOverlayVisible) 74 else 24
                    var responseJson = JsonObject().apply {
                        addProperty("cmd", "cmd_device_info")
                        add("args", JsonObject().apply {
                            addProperty("topBarHeight", topBarHeightDp)
                            addProperty("statusBarHeight", 24)
                            addProperty("appVersion", AppVersionInfo.getVersionName())
                            addProperty("deviceUUID", DeviceIdentity.device_id)
                        })
                    }.toString()
                    this@UserH5Fragment.evaluateJs(responseJson)
                }
                "cmd_close_page" -> {
                    curActivity.finish()
                }
                "cmd_set_device_orientation" -> {
                    // Defaults to "port" when the page gives no orientation.
                    var orientation = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?.get("orientation")?.asStringOrNull() ?: "port"
                    curActivity.runOnUiThread(ActionTask(this@UserH5Fragment, curActivity, orientation))
                }

                "cmd_share_url" -> {
                    // Missing args return "" before the throttle check, so a malformed call does
                    // not use up the one-second window.
                    val args = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return ""
                    if (!isCallAllowed("cmd_share_url")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    var url = args.get("url")?.asStringOrNull() ?: ""
                    var title = args.get("title")?.asStringOrNull() ?: ""
                    var desc = args.get("subtitle")?.asStringOrNull() ?: ""
                    var imageUrl = args.get("thumbUrl")?.asStringOrNull() ?: ""
                    // "fire" defaults to true when absent. ShareInfoTask receives it together with
                    // the share fields.
                    var openSharePane = args.get("fire")?.asBooleanOrNull() ?: true

                    curActivity.runOnUiThread(
                        ShareInfoTask(this@UserH5Fragment, url, title, desc, imageUrl, openSharePane)
                    )
                }

                "cmd_open_new_webview" -> {
                    if (!isCallAllowed("cmd_open_new_webview")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    // A missing url returns ACTION_ARGS_INVALID. The throttle slot has already
                    // been taken by then.
                    var url =
                        json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                            ?.get("url")?.asStringOrNull() ?: return "ACTION_ARGS_INVALID"
                    val context = this@UserH5Fragment.context ?: return "ACTION_ARGS_INVALID"
                    val intent = Intent(this@UserH5Fragment.context, UserH5Page::class.java)
                    intent.putExtra("key_pass_url", url)
                    CommonUtil.startActivitySafely(context, intent)
                }
                "cmd_open_app_page" -> {
                    // A missing "page" becomes an empty string before it is parsed as a uri.
                    // activityLauncher lets a RESULT_OK from the routed screen reload this page.
                    val args = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return ""
                    var uri =
                        args.get("page")?.asStringOrNull() ?: ""
                    UrlJumpRouter.handleUri(
                        curActivity, Uri.parse(uri), this@UserH5Fragment.activityLauncher
                    )
                }

                "cmd_open_weapp" -> {
                    val args = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return "ACTION_ARGS_INVALID"
                    var path = args.get("path")?.asStringOrNull() ?: ""
                    var type: Int = args.get("type")?.asIntOrNull() ?: 0
                    var userName: String = args.get("userName")?.asStringOrNull() ?: ""
                    var api: IWXAPI? = WeChatHelper.api
                    var request: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
                    request.userName = if (TextUtils.isEmpty(userName)) "YOUR_MINI_PROGRAM_USER_NAME" else userName
                    request.path = path
                    // A type outside release, test and preview falls back to release. For example,
                    // type 7 launches the release program.
                    var programType =
                        if (type == WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE || type == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST || type == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW)
                            type
                        else
                            WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    request.miniprogramType = programType

                    WeChatHelper.sendRequest(request)
                }

                "cmd_set_share_button" -> {
                    var visible =
                        json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                            ?.get("isVisible")?.asBooleanOrNull()
                            ?: return "ACTION_ARGS_INVALID"
                    curActivity.runOnUiThread(VisibilityTask(this@UserH5Fragment, visible))
                }

                "cmd_share_img_wechat" -> {
                    val args = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return ""
                    val base64Msg = args.get("imgBase64")?.asStringOrNull() ?: ""
                    val wechatScene =
                        args.get("wechatScene")?.asIntOrNull() ?: -1

                    // Only scene 0 or 1 with non-empty image data is sent. Scene 0 calls
                    // sendMessage with true and scene 1 with false. Anything else is just logged.
                    if (base64Msg.isNotEmpty() && (wechatScene == 0 || wechatScene == 1)) {
                        var image = ImageUtils.decodeScaledBase64(base64Msg, 26214400L)
                        if (wechatScene == 0) {
                            var message = WeChatHelper.buildMessage(null, image, "柚子鸭早教", null, null)
                            WeChatHelper.sendMessage(message, true)
                        } else {
                            var message = WeChatHelper.buildMessage(null, image, "柚子鸭早教", null, null)
                            WeChatHelper.sendMessage(message, false)
                        }
                    } else {
                        Logger.error("UserH5Page", "Invalid share wechat image message %s", message)
                    }
                }

                "cmd_save_image" -> {
                    if (!isCallAllowed("cmd_save_image")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    // Throttled like the other heavy commands. Both a missing url and an empty url
                    // count as invalid args.
                    var url =
                        json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                            ?.get("url")?.asStringOrNull() ?: return "ACTION_ARGS_INVALID"
                    if (TextUtils.isEmpty(url)) {
                        return "ACTION_ARGS_INVALID"
                    }
                    curActivity.runOnUiThread(ActionTask(curActivity, url, this@UserH5Fragment))
                }

                "cmd_save_base64_image" -> {
                    val args = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?: return ""
                    val base64Str = args.get("imgBase64")?.asStringOrNull() ?: ""
                    if (base64Str.isEmpty()) {
                        return ""
                    }

                    // Decoded on the bridge thread with a limit argument of 0. The resulting
                    // bitmap is handed to ActionTask on the main thread.
                    var bitmap = ImageUtils.decodeScaledBase64(base64Str, 0L)
                    curActivity.runOnUiThread(ActionTask(curActivity, bitmap, this@UserH5Fragment))
                }

                "cmd_page_leave_evt" -> {
                    // "args" must be a JSON string here. Any other kind makes asStringOrNull
                    // return null and the command is ignored with "". Together with its timestamp,
                    // the string is used later by goBack.
                    val args = json.asJsonObjectOrNull()?.get("args") ?: return ""

                    leaveEventJson = args.asStringOrNull() ?: return ""
                    pageLeaveTime = System.currentTimeMillis()
                }

                "cmd_can_goback" -> {
                    curActivity.runOnUiThread(androidx.constraintlayout.helper.widget.DeferredAction(this@UserH5Fragment))
                }

                "cmd_login_result" -> {
                    // Only a non-empty id updates the stored user. It is written into the saved
                    // user info, or a new UserInfo2, and then the app reloads that info.
                    var userId = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?.get("strUserId")?.asStringOrNull() ?: ""

                    if (userId.isNotEmpty()) {
                        var userInfo = AppConfig.getUserInfo() ?: UserInfo2()
                        userInfo.userId = userId.toLong()
                        AppConfig.setUserInfoV2Json(Gson().toJson(userInfo))

                        ShadduckApp.instance?.updateUserInfo(null)
                    }
                }

                "cmd_hide_keyboard" -> {
                    curActivity.runOnUiThread(
                        androidx.constraintlayout.motion.widget.H5UiAction(curActivity, this@UserH5Fragment)
                    )
                }

                "cmd_set_volume" -> {
                    if (!isCallAllowed("cmd_set_volume")) {
                        return "ACTION_TOO_FREQUENT"
                    }
                    // Only the sign matters: a positive value raises the music stream one step, a
                    // negative value lowers it, and 0 or a missing value does nothing. The
                    // throttle allows a call every 100 ms instead of every second.
                    val value = json.asJsonObjectOrNull()?.get("args")?.asJsonObjectOrNull()
                        ?.get("value")?.asIntOrNull()

                    if (value != null) {
                        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        if (value > 0) {
                            audioManager.adjustStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI
                            )
                        } else if (value < 0) {
                            audioManager.adjustStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_SHOW_UI
                            )
                        }
                    }
                }

                else -> return "ACTION_NOT_FOUND"
            }
            return ""
        }


        /**
         * Per-command rate limit. A call is rejected when less than its interval, 100 ms for
         * cmd_set_volume and 1000 ms otherwise, has passed since the last accepted call. Example:
         * last accepted at 5000, now 5600 for cmd_app_pay gives 600 < 1000, so it is rejected.
         * Rejections do not update callTimes, so the window always runs from the last accepted
         * call. A first call compares against 0 and is always accepted.
         */
        fun isCallAllowed(cmd: String): Boolean {
            val now = System.currentTimeMillis()
            val interval = minIntervals[cmd] ?: defaultIntervalMs
            val last = callTimes[cmd] ?: 0

            if (now - last < interval) {
                Logger.error("UserH5Page", "Calling $cmd too frequently, abort")
                return false
            }

            callTimes[cmd] = now
            return true
        }

        // 记录每个命令最后一次调用时间
        private var callTimes = mutableMapOf<String, Long>()

        // 按命令配置最小间隔（毫秒）
        private val minIntervals = mutableMapOf<String, Long>().apply {
            put("cmd_set_volume", 100L) // 音量调节使用100ms
        }
        private val defaultIntervalMs = 1000L // 默认1秒

        /**
         * Returns the stored user id as text, or "" when no user is stored (-1) or the main frame
         * is not an app page.
         */
        @JavascriptInterface
        fun jsBridgeGetUserId(): String {
            return if (AppConfig.getUserId() != -1L && InetContext.isAppPage(mainFrameUrl)) AppConfig.getUserId().toString() else ""
        }
    }

    /**
     * Exposed to page script as "bcz_alipay".
     */
    inner class AliPayBridge {
        /**
         * Parses the pay result from payInfo and posts the paid flag back to the page as a
         * WebTask. Nothing happens without an activity or off an app page. The returned orderId is
         * not passed on.
         */
        @JavascriptInterface
        fun pay(payInfo: String) {
            val curActivity = activity ?: return
            if (!InetContext.isAppPage(mainFrameUrl)) return
            val (isPaid, orderId) = parseAlipayResult(curActivity, payInfo)
            binding?.web?.post(WebTask(this@UserH5Fragment, isPaid, 1))
        }
    }

    /**
     * Exposed to page script as "bcz_weixinpay". This method reports only failures to start a
     * payment. Payment outcomes reach the page through wechatPayReceiver, which listens for
     * ACTION_WE_CHAT_PAY.
     */
    inner class WeChatPayBridge {
        @JavascriptInterface
        fun pay(payInfo: String) {
            if (!InetContext.isAppPage(mainFrameUrl)) return
            if (!WeChatHelper.isWeChatInstalled()) {
                UiUtils.showToastCentered(this@UserH5Fragment.context, "微信未安装噢~")
                return
            }

            // Both a parse exception and valid JSON that is not an object leave jsonObject null.
            // Both cases end in the same parameter-error toast.
            var jsonObject: JsonObject? = null
            try {
                val parsed = JsonParser.parseString(payInfo)
                jsonObject = parsed.asJsonObjectOrNull()
            } catch (ignored: Exception) {
            }

            if (jsonObject == null) {
                UiUtils.showToastCentered(this@UserH5Fragment.context, "支付失败，参数错误")
                return
            }

            if (!sendWechatPayRequest(jsonObject)) {
                UiUtils.showToastCentered(this@UserH5Fragment.context, "支付失败，参数错误")
            }
        }
    }

    companion object {
        /**
         * Opens the share sheet for the page captured by onPageFinished and does nothing when
         * pageUrl is empty. With an image url, it shows a loading dialog while Glide fetches the
         * bitmap. Success, failure and clear each still open the sheet, with a thumbnail only on
         * success.
         */
        @JvmStatic
        fun shareCurrentPage(fragment: UserH5Fragment) {
            if (fragment.pageUrl.isEmpty()) {
                return
            }
            if (fragment.imageUrl.isNotEmpty()) {
                var curActivity = fragment.context ?: return

                UiUtils.showLoading(curActivity, "")
                Glide.with(curActivity)
                    .asBitmap()
                    .load(fragment.imageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            UiUtils.dismissDialog(curActivity)
                            fragment.showShareView(
                                fragment.pageTitle, fragment.shareDesc, null, fragment.pageUrl
                            )
                        }

                        // Runs without dismissing the loading dialog and shares without a
                        // thumbnail.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            fragment.showShareView(
                                fragment.pageTitle, fragment.shareDesc, null, fragment.pageUrl
                            )
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            UiUtils.dismissDialog(curActivity)
                            // Each side is capped at 100 on its own, so the aspect ratio is not
                            // kept. For example, 400x300 becomes 100x100, and 80x300 becomes
                            // 80x100.
                            val width = resource.width.coerceAtMost(100)
                            val height = resource.height.coerceAtMost(100)
                            val bitmap = resource.scale(width, height)
                            fragment.showShareView(
                                fragment.pageTitle, fragment.shareDesc, bitmap, fragment.pageUrl
                            )
                        }
                    })
            } else {
                fragment.showShareView(fragment.pageTitle, fragment.shareDesc, null, fragment.pageUrl)
            }
        }

        /**
         * Applies a page-supplied style to the native nav bar. When useH5NavBar is set, the native
         * bar is hidden and nothing else changes. Otherwise it sets the colors, title and share
         * button, then re-anchors the web view's top edge with a ConstraintSet cloned from the
         * content layout.
         */
        @JvmStatic
        fun applyNavBarConfig(fragment: UserH5Fragment, navBarConfig: NavBarConfig) {
            // Returns quietly once the view is destroyed and binding is null. That makes the !! on
            // the next line valid.
            val container = fragment.binding?.navBar ?: return
            val binding = fragment.binding!!
            val contentLayout = binding.container
            val webView = binding.web
            val titleTextView = binding.txtTitle
            val shareButton = binding.btnShare

            if (navBarConfig.useH5NavBar == true) {
                container.visibility = View.GONE
            } else {
                container.visibility = View.VISIBLE
                container.setBackgroundColor(navBarConfig.navigationBarBackgroundColor)
                contentLayout.setBackgroundColor(navBarConfig.backgroundColor)
                // An empty title keeps whatever title onViewCreated set.
                if (navBarConfig.navigationBarTitleText.isNotEmpty()) {
                    titleTextView.text = navBarConfig.navigationBarTitleText
                }
                // INVISIBLE rather than GONE keeps the button's space, so the title layout does
                // not shift.
                shareButton.visibility =
                    if (!navBarConfig.canShare) View.INVISIBLE else View.VISIBLE

                var constraintSet = ConstraintSet()
                constraintSet.clone(contentLayout)
                // A transparent bar pins the web view's top (ConstraintSet.TOP) to the container's
                // top, so the page draws under the bar. The scroll listener then fills the bar
                // once the page scrolls. Any other color pins the web view's top to the bar's
                // bottom (ConstraintSet.BOTTOM).
                if (navBarConfig.navigationBarBackgroundColor == Color.TRANSPARENT) {
                    constraintSet.connect(
                        R.id.web,
                        3,
                        contentLayout.id,
                        3
                    )
                    fragment.scrollListener.barColor = navBarConfig.autoGradientColor
                    webView.addScrollListener(fragment.scrollListener)
                } else {
                    constraintSet.connect(
                        R.id.web,
                        3,
                        R.id.navBar,
                        4
                    )
                }
                constraintSet.applyTo(contentLayout)
            }
        }
    }

    /**
     * One listener per fragment. applyNavBarConfig sets its color before adding it to the web
     * view.
     */
    private val scrollListener = NavBarScrollListener()

    // 滚动后为导航栏着色，回到顶部时恢复透明
    inner class NavBarScrollListener : LollipopFixedWebView.ScrollListener {
        // Color shown when the page scrolls down. It starts as white and is replaced by
        // autoGradientColor from the config.
        var barColor = Color.parseColor("#ffffff")

        override fun onScrollChanged(
            scrollView: View?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            if (scrollY > 0) {
                binding!!.navBar.setBackgroundColor(barColor)
            } else {
                binding!!.navBar.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Non-null only from onViewCreated to onDestroyView. Callers from bridge threads or async
     * callbacks use ?. to survive the gap.
     */
    @JvmField
    var binding: FragmentUserH5Binding? = null

    /**
     * Handles the return from PhoneLoginActivity. Only RESULT_OK reports the stored user id and
     * redirectUrl to the page. A cancel sends nothing.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            evaluateJs(
                JsBridgeUtils.loginResultJson(AppConfig.getUserId(), redirectUrl)
            )
        }
    }

    /**
     * Registered at construction like the other launchers. The permission result is handed to
     * ActivityResultHandler with the code 2.
     */
    @JvmField
    val storagePermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 2)::onActivityResult
    )

    /**
     * Fills the shared ShareView with the given content and attaches it to the activity's content
     * root. The view is built once, and if there is no context yet the call returns without
     * showing anything. Its callback sends the chosen share type back to the page as a
     * cmd_share_url message.
     */
    fun showShareView(title: String, desc: String, bitmap: Bitmap?, url: String) {
        if (shareView == null) {
            shareView = context?.let { context ->
                ShareView(context, null).apply {
                    shareCallback = { type: Int ->
                        evaluateJs(
                            JsonObject()
                                .apply {
                                    addProperty("cmd", "cmd_share_url")
                                    add(
                                        "args",
                                        JsonObject().apply { addProperty("type", type) })
                                }
                                .toString()
                        )
                    }
                }
            } ?: return
        }
        // 分享
        shareView!!.shareTitle = title
        shareView!!.shareDesc = desc
        shareView!!.shareUrl = url
        shareView!!.shareThumbnail = bitmap
        activity?.let { it ->
            shareView!!.attachTo(it.findViewById<ViewGroup>(android.R.id.content))
        }
    }

    /**
     * Back navigation: it steps back through web history first. Only when there is no history does
     * it upload the saved leave event and finish the activity. The upload runs in GlobalScope so
     * that finishing the activity does not cancel it.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun goBack() {
        var webView = binding?.web ?: return
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            if (leaveEventJson.isNotEmpty()) {
                GlobalScope.launch(Dispatchers.IO) {
                    // The quoted token "__stopTime__", quotes included, is replaced by a bare
                    // number of milliseconds. For example, if the leave event was set at 10000 and
                    // back is pressed at 25000, the token becomes 15000.
                    var logData = leaveEventJson.replace(
                        "\"__stopTime__\"",
                        (System.currentTimeMillis() - pageLeaveTime).toString()
                    )

                    HttpUtils.executeRequest<Any>(
                        ApiRequest(
                            HttpUtils.HttpMethod.POST,
                            String.format("%s%s", ApiConfig.baseUrl, "/api/log/upload"),
                            logData
                        ),
                        null,
                        "UserH5Page"
                    )
                }
            }
            activity?.finish()
        }
    }

    /**
     * Restores passRefreshEnabled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is consulted only when arguments are null. With arguments present,
        // getBoolean returns a non-null value, so the elvis chain stops there.
        passRefreshEnabled =
            arguments?.getBoolean("key_pass_refresh_enabled", false)
                ?: savedInstanceState?.getBoolean("key_pass_refresh_enabled", false)
                        ?: false

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_h5, container, false)
    }

    /**
     * Destroys the web view before dropping the binding. It also resets pageLoaded so that later
     * evaluateJs calls queue instead of posting, and unregisters the pay receiver registered in
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 释放 webView
        binding!!.web.destroy()
        binding = null
        pageLoaded = false
        activity?.let { curActivity ->
            LocalBroadcastManager.getInstance(curActivity)
                .unregisterReceiver(wechatPayReceiver)
        }
    }

    /**
     * Tells the page whether it is visible, along with the user id. onPause and onResume call it.
     * Before the page has loaded, the message waits in pendingJs.
     */
    fun reportPageShowStatus(appear: Boolean) {
        evaluateJs(
            JsonObject()
                .apply {
                    addProperty("cmd", "cmd_page_show_status")
                    add(
                        "args",
                        JsonObject().apply {
                            addProperty("appear", appear)
                            addProperty("userId", userId.toString())
                        })
                }
                .toString()
        )
    }

    override fun onPause() {
        super.onPause()
        reportPageShowStatus(false)
    }

    override fun onResume() {
        super.onResume()
        reportPageShowStatus(true)
    }

    /**
     * Saves the refresh flag for onCreate to read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_pass_refresh_enabled", passRefreshEnabled)
    }

    /**
     * Binds the layout, sets the title, nav bar and button listeners from the arguments,
     * configures the web view, registers the bridges, and loads the url. At the end it registers
     * the local WeChat pay receiver, which onDestroyView unregisters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentUserH5Binding.bind(view)
        ShadduckApp.instance?.userInfo?.observe(
            viewLifecycleOwner, LiveDataObserver(this)
        )

        // 1. 初始化标题、图标等
        var webViewUrl  = arguments?.getString("key_pass_url") ?: ""
        // 获取控制栏和屏幕展示
        val useNavBar = arguments?.getBoolean("key_show_navbar") ?: false
        val navBar = binding?.navBar
        navBar!!.visibility = if (useNavBar) View.VISIBLE else View.GONE
        // 获取标题
        var title = ResUtils.getString(R.string.app_name)
        val titleArg = arguments?.getString("key_pass_title")

        // The app name stays the title when the argument is missing or empty.
        if (titleArg != null) {
            title = if (titleArg.isEmpty()) title else titleArg
        }
        if (StringUtil.isNotBlank(title)) {
            binding!!.txtTitle.text = title
        }
        binding!!.networkError.btnRefresh.visibility = View.VISIBLE
        binding!!.networkError.btnRefresh.setOnClickListener(RetryClickListener(this))
        // 是否能分享
        var canShare = arguments?.getBoolean("key_pass_share_enabled") ?: false
        val iconImageView = binding!!.btnShare
        iconImageView.visibility = if (canShare) View.VISIBLE else View.INVISIBLE
        binding!!.btnBack.setOnClickListener(ActionClickListener(this))
        binding!!.btnShare.setOnClickListener(CloseClickListener(this))

        // 2. 初始化 webView
        ApiConfig.setupWebView(binding!!.web, activity)
        // Tracks the main frame: onPageStarted updates mainFrameUrl and shows the loading cover.
        // onPageFinished records the page's share data, marks the page loaded and flushes queued
        // scripts. Network-type errors can bring up the retry overlay.
        binding!!.web.webViewClient = object : WebViewClient() {
            // The overlay appears only when refresh is enabled and the error is a timeout, I/O,
            // connect or host-lookup failure. Other error codes leave the page as it is.
            fun handleMainFrameError(errorCode: Int) {
                if (!passRefreshEnabled) {
                    return
                }
                if (errorCode == WebViewClient.ERROR_TIMEOUT ||
                    errorCode == WebViewClient.ERROR_IO ||
                    errorCode == WebViewClient.ERROR_CONNECT ||
                    errorCode == WebViewClient.ERROR_HOST_LOOKUP
                ) {
                    binding!!.networkError.root.visibility = View.VISIBLE
                }
            }

            // API 23+ overload. It reports every failed request, so only main-frame failures reach
            // the overlay logic. Errors from subresources are only logged.
            @RequiresApi(23)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Logger.error(
                    "UserH5Page",
                    "Error with request: %s, error code %s, error desc %s",
                    request?.url, error?.errorCode, error?.description
                )
                if (request?.isForMainFrame == true) {
                    error?.errorCode?.let { handleMainFrameError(it) }
                }
            }

            // Legacy overload. It carries no request, so every error it receives goes to the
            // overlay logic.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Logger.error(
                    "UserH5Page",
                    "Error with request: %s, error code %s, error desc %s",
                    failingUrl, errorCode, description
                )
                handleMainFrameError(errorCode)
            }

            // Resets the share description and image url for each finished page, so data from a
            // previous page cannot leak into shareCurrentPage. The title falls back to the app
            // name.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageUrl = url ?: ""
                pageTitle = view?.title ?: ResUtils.getString(R.string.app_name)
                shareDesc = ""
                imageUrl = ""
                binding!!.imgLoadingContainer.visibility = View.GONE
                pageLoaded = true
                if (view == null) {
                    return
                }
                // Entries are drained oldest first. pageLoaded is already true, so each evaluateJs
                // call posts its script instead of re-queueing it. Re-entering the same lock from
                // evaluateJs is allowed because Java monitors are reentrant.
                synchronized(pendingJs) {
                    if (pendingJs.isNotEmpty()) {
                        while (pendingJs.isNotEmpty()) {
                            var js = pendingJs.removeAt(0)
                            evaluateJs(js)
                        }
                    }
                }
            }

            // Updating mainFrameUrl here means every navigation, including redirects and links, is
            // gated by the app-page check before its scripts can use the bridges.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mainFrameUrl = url ?: ""
                binding!!.imgLoadingContainer.visibility = View.VISIBLE
            }
        }
        // 仅在调试模式下显示加载进度条
        binding!!.webProgress.visibility =
            if (DebugFlags.isForceDebug()) View.VISIBLE else View.GONE
        // Drives the progress bar, which is only visible in debug builds. It also supplies a
        // bundled poster when the platform has no default video poster.
        binding!!.web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding!!.webProgress.progress = newProgress
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                val result = super.getDefaultVideoPoster()

                return result ?: BitmapFactory.decodeResource(
                    this@UserH5Fragment.resources,
                    R.drawable.bg_start
                )
            }
        }
        // The names passed here are the global objects page script calls, for example
        // window.Android.jsBridgeCallNative(json).
        binding!!.web.addJavascriptInterface(CommonJsBridge(), "Android")
        // 支付宝支付
        binding!!.web.addJavascriptInterface(AliPayBridge(), "bcz_alipay")
        // 微信支付
        binding!!.web.addJavascriptInterface(WeChatPayBridge(), "bcz_weixinpay")
        // Set before loadUrl so that bridge calls made during the first load are checked against
        // this url, since onPageStarted has not run yet.
        mainFrameUrl = webViewUrl
        binding!!.web.loadUrl(webViewUrl)
        context?.let { it ->
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(wechatPayReceiver, IntentFilter("ACTION_WE_CHAT_PAY"))
            (activity as? BaseActivity)?.let {
                wechatPayReceiver.activityRef = WeakReference(it)
            }
        }
    }


}
