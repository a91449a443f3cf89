/*
 * Robolectric tests that open UserH5Page on a page served by TestBackend and drive it the way a
 * web page would. Each test opens the activity through open, which also reports the page as
 * finished so the fragment's page-finished handling runs. Page messages are built as JSON with cmd
 * and args and passed to the registered Android interface from a worker thread by call and bridge.
 * Rejections come back as that call's return string. Later replies are read by answer from the
 * last javascript the web view evaluated, after idling the main looper. Tests that repeat a share
 * click, sign-in or payment sleep a second first, because the app drops repeats inside that time.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.widget.TextView
import app.config.AppConfig
import app.http.HttpResultWrapper
import app.jump2.UrlJumpRouter
import app.userh5.UserH5Fragment
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.setting.PhoneSettingActivity
import com.cyvofen.x.shadduck.ui.activity.PrivacyActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import com.cyvofen.x.shadduck.ui.widget.ShareView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Base64
import kotlin.concurrent.thread

/**
 * The H5 page (`UserH5Page` hosting `app.userh5.UserH5Fragment`) on a page the
 * backend stand-in serves: its URL, title, nav bar, back, close and share; the JS bridge's
 * commands, called on the page's `Android` object and answered through `jsBridgeCallJS`; the
 * privacy page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class H5PageTest {
    /**
     * Getters rather than stored values, so each use reads the application and server of the test
     * now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server
    /**
     * The page is fetched through the server's files endpoint, under the name setUp stores it
     * with.
     */
    private val pageUrl get() = "${server.baseUrl}/files?name=page.html"

    @Before
    fun setUp() {
        // The backend is started before every test, so each test gets the server and files it sets
        // up here.
        TestBackend.start()
        // The routed-link test expects the app name in the bar rather than this title, so the bar
        // title does not come from the page's title tag.
        server.putFile("page.html", "<html><head><title>Page</title></head><body>Hello</body></html>".toByteArray())
    }

    /** Opens UserH5Page with [intent] and lets its web view finish the page it loads. */
    private fun open(intent: Intent = Intent(app, UserH5Page::class.java).putExtra("key_pass_url", pageUrl)): UserH5Page {
        // setup() takes the activity through create, start and resume, so the fragment's binding
        // and web view exist when web() reads them.
        val page = Robolectric.buildActivity(UserH5Page::class.java, intent).setup().get()
        val web = web(page)
        // Robolectric's web view loads nothing, so the client's onPageFinished is called by hand
        // with the URL the page asked for; without it the page-finished handling would never run.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        return page
    }

    /**
     * The binding is nullable and forced here, so a helper used after the fragment's view is gone
     * throws rather than returning null.
     */
    private fun web(page: UserH5Page) = page.fragment.binding!!.web

    /** The page calling `Android.jsBridgeCallNative(message)`, from another thread as a web view's bridge does; returns the call's answer. */
    private fun call(page: UserH5Page, cmd: String, args: Any? = null): String {
        val message = JsonObject().apply {
            addProperty("cmd", cmd)
            // A JsonElement is nested as an object, and a String is stored as a string holding
            // JSON text, the form cmd_app_pay and cmd_page_leave_evt are sent in. Null leaves args
            // out, which is how the missing-arguments case is produced.
            if (args is JsonElement) add("args", args) else if (args is String) addProperty("args", args)
        }
        return bridge(page, message.toString())
    }

    private fun bridge(page: UserH5Page, message: String): String {
        // The cast fails the test if anything other than the fragment's CommonJsBridge is
        // registered under the name the page script calls.
        val android = shadowOf(web(page)).getJavascriptInterface("Android") as UserH5Fragment.CommonJsBridge
        var answer = ""
        // The call runs on a new thread and join waits for it, so the bridge sees an
        // off-main-thread caller; anything it posts to the main looper stays queued until answer
        // or an idle runs it. join also makes the thread's write to answer visible here.
        thread { answer = android.jsBridgeCallNative(message) }.join()
        return answer
    }

    /** The last message the app passed the page's `jsBridgeCallJS`, once the main thread has run. */
    private fun answer(page: UserH5Page): JsonObject {
        // Running the queued main-thread work first lets any reply the bridge posted reach
        // evaluateJavascript before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(web(page)).lastEvaluatedJavascript
        // The evaluated script is the failure message, so a mismatch shows what was actually sent.
        assertTrue(js, js.startsWith("javascript:jsBridgeCallJS('"))
        val arg = js.removePrefix("javascript:jsBridgeCallJS('").removeSuffix("')")
        // Every backslash is dropped together with the escape it starts, keeping the next
        // character. For example {\"cmd\":\"x\"} becomes {"cmd":"x"}, which then parses as an
        // object.
        return JsonParser.parseString(arg.replace(Regex("\\\\(.)"), "$1")).asJsonObject
    }

    /**
     * Expected answers are parsed too, so assertEquals compares JsonObjects by content rather than
     * by text.
     */
    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    /**
     * Null when no toast has been shown or its view is not a TextView.
     */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /** An http link routed to the page with its placeholders filled; the nav bar, back through the page's history, then closing. */
    @Test
    fun routedLinkLoadsWithItsPlaceholdersAndBackWalksTheHistoryThenCloses() {
        val userId = TestBackend.signIn().get("userId").asLong
        // Puts the stored user into the app's userInfo with code 200, so the router finds a
        // signed-in user when it fills _uid_.
        ShadduckApp.instance!!.userInfo.value = HttpResultWrapper(200, 10000L, AppConfig.getUserInfo(), false)
        UrlJumpRouter.handleUri(app, Uri.parse("$pageUrl&uid=_uid_&web=_yzy_client_web_&cls=_student_class_"), null)
        val intent = shadowOf(app).nextStartedActivity
        // Each placeholder is replaced in place: _uid_ by the signed-in id, and the other two by
        // fixed hosts, while the rest of the query is unchanged.
        val url = "$pageUrl&uid=$userId&web=h5.kidsapp.example&cls=https://student.kidsapp.example"
        assertEquals(url, intent.getStringExtra("key_pass_url"))

        val page = open(intent)
        val binding = page.fragment.binding!!
        assertEquals(url, shadowOf(binding.web).lastLoadedUrl)
        assertEquals(View.VISIBLE, binding.navBar.visibility)
        assertEquals(app.getString(R.string.app_name), binding.txtTitle.text.toString())
        // Without the share extra the button is hidden as INVISIBLE, not GONE, so it keeps its
        // space in the bar.
        assertEquals(View.INVISIBLE, binding.btnShare.visibility)
        // Once the page has finished, the app tells it that it is showing, with the user id sent
        // as a string.
        assertEquals(json("""{"cmd":"cmd_page_show_status","args":{"appear":true,"userId":"$userId"}}"""), answer(page))

        shadowOf(binding.web).pushEntryToHistory(url)
        // Two history entries make the web view able to go back, so the bar's back button steps
        // the page back instead of closing it.
        shadowOf(binding.web).pushEntryToHistory("$url#/next")
        binding.btnBack.performClick()
        assertEquals(1, shadowOf(binding.web).goBackInvocations)
        assertFalse(page.isFinishing)
        // After that one step back a single entry is left, so system back now finishes the
        // activity.
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
    /** Share: the share button opens the share view on the page; WeChat (through the real SDK, not installed) and copy link each tell the page. */
    @Test
    fun shareButtonSharesThePageToWeChatOrCopiesItsLink() {
        val page = open(Intent(app, UserH5Page::class.java).putExtra("key_pass_url", pageUrl)
            .putExtra("key_pass_title", "活动").putExtra("key_pass_share_enabled", true))
        val binding = page.fragment.binding!!
        val root = page.window.decorView
        assertEquals("活动", binding.txtTitle.text.toString())
        binding.btnShare.performClick()
        // waitFor polls until a shown ShareView exists; with no other URL given, it shares the
        // page's own URL.
        assertEquals(pageUrl, waitFor { FirstRunTest.findView(root, ShareView::class.java) { it.isShown } }.shareUrl)
        clickText(root, "微信好友")
        // Each share choice is reported to the page as a type: this option gives 1, the copy-link
        // option 3, and the option in pageOpensPagesAndScreensSharesAndCloses gives 2.
        assertEquals(json("""{"cmd":"cmd_share_url","args":{"type":1}}"""), answer(page))

        Thread.sleep(1000) // the share button drops clicks within a second of the last one
        binding.btnShare.performClick()
        clickText(root, "复制链接")
        assertEquals(json("""{"cmd":"cmd_share_url","args":{"type":3}}"""), answer(page))
        // Copy link puts the page URL on the clipboard as its first item.
        assertEquals(pageUrl, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertEquals("链接已复制", toast())
    }

    /** The page's look and device commands, then an unknown command, bad JSON and missing arguments. */
    @Test
    fun pageCommandsStyleTheBarAnswerDeviceQuestionsAndRejectWhatTheyDoNotKnow() {
        val page = open()
        val binding = page.fragment.binding!!
        call(page, "cmd_webview_style", json("""{"navigationBarBackgroundColor":"#ff0000","navigationBarTitleText":"样式","canShare":true}"""))
        // The bridge ran off the main thread, so its view changes are checked only after the main
        // looper runs them.
        shadowOf(Looper.getMainLooper()).idle()
        // "#ff0000" is parsed to the bar's background colour, equal to Color.RED.
        assertEquals(Color.RED, (binding.navBar.background as ColorDrawable).color)
        assertEquals(listOf("样式", View.VISIBLE), listOf(binding.txtTitle.text.toString(), binding.btnShare.visibility))
        call(page, "cmd_set_title", json("""{"title":"新标题"}"""))
        call(page, "cmd_set_share_button", json("""{"isVisible":false}"""))
        // Both queued commands are applied by this one idle, the later share command hiding the
        // button the style command showed.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("新标题", View.INVISIBLE), listOf(binding.txtTitle.text.toString(), binding.btnShare.visibility))

        call(page, "cmd_device_info")
        val info = answer(page)
        assertEquals("cmd_device_info", info["cmd"].asString)
        // Only the named fields are compared, not the whole args object.
        assertEquals(listOf(74, 24), listOf(info["args"].asJsonObject["topBarHeight"].asInt, info["args"].asJsonObject["statusBarHeight"].asInt))
        assertEquals("2.3.0", info["args"].asJsonObject["appVersion"].asString)
        call(page, "cmd_can_goback")
        // This page's web view has no pushed history, so the page is told it cannot go back.
        assertEquals(json("""{"cmd":"cmd_can_goback","args":{"canGoBack":false}}"""), answer(page))

        val keyboard = app.getSystemService(InputMethodManager::class.java)
        // The keyboard is shown first so that hiding it makes a change the test can observe.
        keyboard.showSoftInput(binding.web, 0)
        call(page, "cmd_hide_keyboard")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
        val audio = app.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        call(page, "cmd_set_volume", json("""{"value":1}"""))
        // The value is a step: 1 raises the music stream from 5 to 6, and -1 below takes it back
        // to 5.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        Thread.sleep(100)
        call(page, "cmd_set_volume", json("""{"value":-1}"""))
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        call(page, "cmd_set_device_orientation", json("""{"orientation":"land"}"""))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
        // Landscape hides the nav bar entirely (GONE), unlike the share button's INVISIBLE.
        assertEquals(View.GONE, binding.navBar.visibility)

        // Rejections are the call's own return value, with no later message. Both an unknown
        // command and JSON that does not parse give ACTION_NOT_FOUND.
        assertEquals("ACTION_NOT_FOUND", call(page, "cmd_no_such_command"))
        assertEquals("ACTION_NOT_FOUND", bridge(page, "{\"cmd\":"))
        // A known command sent without args gives ACTION_ARGS_INVALID.
        assertEquals("ACTION_ARGS_INVALID", call(page, "cmd_set_share_button"))
    }

    /** Sign-in: the page asks for a signed-in user, the sign-in screen opens, the page learns who signed in; the page's own sign-in result loads that user. */
    @Test
    fun appLoginOpensSignInAndTellsThePageWhoSignedIn() {
        val page = open()
        call(page, "cmd_app_login", json("""{"redirectUrl":"$pageUrl#/paid"}"""))
        // The login screen is started for a result, possibly after the call returns, so the start
        // is polled for.
        val login = waitFor { shadowOf(page).nextStartedActivityForResult }
        assertEquals(PhoneLoginActivity::class.java.name, login.intent.component!!.className)

        val user = TestBackend.signIn()
        val userId = user["userId"].asLong
        // The login result carries the user id. The page gets it as a string with the session
        // token and the redirectUrl it sent.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("key_user_id", userId))
        val signedIn = json("""{"cmd":"cmd_js_login_result","args":{"strUserId":"$userId","token":"${user["token"].asString}","redirectUrl":"$pageUrl#/paid"}}""")
        assertEquals(signedIn, answer(page))

        call(page, "cmd_login_result", json("""{"strUserId":"$userId"}"""))
        assertEquals(json("""{"cmd":"cmd_login_change","args":{"isLoggedIn":true,"userId":"$userId","token":"${user["token"].asString}"}}"""),
            waitFor { answer(page).takeIf { it["cmd"].asString == "cmd_login_change" } })

        Thread.sleep(1000) // the page may ask again after a second
        call(page, "cmd_app_login", json("""{"redirectUrl":"$pageUrl#/paid"}"""))
        // With a user now signed in, asking again brings the same sign-in payload back to the
        // page.
        assertEquals(signedIn, waitFor { answer(page).takeIf { it["cmd"].asString == "cmd_js_login_result" } })
    }

    /** Payment: the Alipay stand-in and WeChat pay answer unpaid; an order with nothing to pay goes through. */
    @Test
    fun appPayAnswersUnpaidFromAlipayAndWeChatAndGoesThroughWhenNothingIsDue() {
        val page = open()
        call(page, "cmd_app_pay", """{"payType":102,"extra":"biz_content=order-1"}""")
        // Pay type 102 answers unpaid with USER_CANCEL and shows a toast; the reply is polled
        // because it arrives after the call returns.
        assertEquals(json("""{"cmd":"cmd_js_pay_result","args":{"isSuccess":false,"failReason":"USER_CANCEL"}}"""),
            waitFor { answer(page).takeIf { it["cmd"].asString == "cmd_js_pay_result" } })
        assertEquals("已取消付款", toast())

        Thread.sleep(1000) // the page may pay again after a second
        val prepay = JsonObject().apply {
            // Each prepay field is set to its own name plus "-1", and the object is sent as JSON
            // text inside extra.
            listOf("appid", "partnerid", "prepayid", "noncestr", "timestamp", "package", "sign").forEach { addProperty(it, "$it-1") }
        }
        call(page, "cmd_app_pay", JsonObject().apply { addProperty("payType", 202); addProperty("extra", prepay.toString()) }.toString())
        // The SDK finds no app to pay through and the app toasts; the pay answer is then delivered
        // by hand, and errCode -1 reaches the page as PAY_FAIL.
        waitFor { toast() == "未安装微信" }
        weChatPayAnswers(-1)
        assertEquals(json("""{"cmd":"cmd_js_pay_result","args":{"isSuccess":false,"failReason":"PAY_FAIL"}}"""), answer(page))

        Thread.sleep(1000)
        call(page, "cmd_app_pay", """{"payType":202,"noNeedPay":true}""")
        // noNeedPay reports success without any payment step; the poll waits for the reply whose
        // isSuccess is true.
        assertEquals(json("""{"cmd":"cmd_js_pay_result","args":{"isSuccess":true}}"""),
            waitFor { answer(page).takeIf { it["args"].asJsonObject["isSuccess"].asBoolean } })
    }

    /** WeChat's pay answer with [errCode]: the SDK's own channel starts WXPayEntryActivity with it. */
    private fun weChatPayAnswers(errCode: Int) {
        val extras = Bundle()
        // The response fields are written into the bundle the SDK's channel carries, together with
        // the token extra.
        PayResp().apply { this.errCode = errCode; prepayId = "prepayid-1" }.toBundle(extras)
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // Clearing earlier starts makes the next started activity the one this send produces.
        shadowOf(app).clearNextStartedActivities()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = "${app.packageName}.wxapi.WXPayEntryActivity"
            content = "weixin://sendresp"
            bundle = extras
        })
        // Building the pay entry activity from the intent the SDK started lets it take in the
        // response and pass it on; the idle delivers the resulting reply.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The page opens another page, an app screen and a mini program, shares a link and an image, then closes itself. */
    @Test
    fun pageOpensPagesAndScreensSharesAndCloses() {
        val page = open()
        // Earlier starts are cleared so each nextStartedActivity below is one of this test's own.
        shadowOf(app).clearNextStartedActivities()
        call(page, "cmd_open_new_webview", json("""{"url":"$pageUrl#/more"}"""))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(UserH5Page::class.java.name, next.component!!.className)
        // A new web view is another UserH5Page, with the asked URL, fragment included, passed as
        // its key_pass_url extra.
        assertEquals("$pageUrl#/more", next.getStringExtra("key_pass_url"))
        call(page, "cmd_open_app_page", json("""{"page":"yzyapp://page/YzyContentCenter"}"""))
        // The app-page link is routed to ContentCenterActivity.
        assertEquals(ContentCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("", call(page, "cmd_open_weapp", json("""{"path":"pages/index","type":0}""")))
        assertEquals("", call(page, "cmd_share_img_wechat", json("""{"imgBase64":"$PIXEL","wechatScene":1}""")))
        // The mini-program and image-share commands return an empty string and start no activity.
        assertNull(shadowOf(app).nextStartedActivity)

        call(page, "cmd_share_url", json("""{"url":"$pageUrl#/invite","title":"邀请","subtitle":"一起来","fire":true}"""))
        val share = waitFor { FirstRunTest.findView(page.window.decorView, ShareView::class.java) { it.isShown } }
        // The share view shows the URL, title and subtitle the page sent, not the page's own.
        assertEquals(listOf("$pageUrl#/invite", "邀请", "一起来"), listOf(share.shareUrl, share.shareTitle, share.shareDesc))
        clickText(page.window.decorView, "朋友圈")
        assertEquals(json("""{"cmd":"cmd_share_url","args":{"type":2}}"""), answer(page))

        call(page, "cmd_close_page")
        // The activity is finishing by the time the call returns, with no idle needed.
        assertTrue(page.isFinishing)
    }

    /** A page of another site, reached from the app's page or opened from a link, gets nothing from the bridge: no user id, no screen, no answer. */
    @Test
    fun pagesOfOtherSitesGetNothingFromTheBridge() {
        val userId = TestBackend.signIn().get("userId").asLong
        val page = open()
        val web = web(page)
        val android = shadowOf(web).getJavascriptInterface("Android") as UserH5Fragment.CommonJsBridge
        // On the app's own page the bridge gives the signed-in user id as a string.
        assertEquals("$userId", android.jsBridgeGetUserId())

        // Starting a page on another host is enough to cut the bridge off: the user id turns empty
        // and commands are refused with no screen started.
        shadowOf(web).webViewClient.onPageStarted(web, "https://news.example/today", null)
        assertEquals("", android.jsBridgeGetUserId())
        shadowOf(app).clearNextStartedActivities()
        assertEquals("ACTION_NOT_FOUND", call(page, "cmd_open_app_page", json("""{"page":"yzyapp://page/YzyContentCenter"}""")))
        assertNull(shadowOf(app).nextStartedActivity)

        // A page opened directly on another host is refused as well, even for device info.
        val other = open(Intent(app, UserH5Page::class.java).putExtra("key_pass_url", "https://news.example/today"))
        assertEquals("ACTION_NOT_FOUND", call(other, "cmd_device_info"))
    }

    /** An image the page saves from the server; its own image, with storage refused, not saved; the page's leave log uploaded when it is left. */
    @Test
    fun pageSavesImagesAndItsLeaveLogIsUploadedOnLeaving() {
        server.putFile("pic.png", Base64.getDecoder().decode(PIXEL))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open()
        val saved = json("""{"cmd":"cmd_js_save_img_result","args":{"isSuccess":true}}""")
        // The image is downloaded from the server and saved, and success is sent as a later
        // message.
        call(page, "cmd_save_image", json("""{"url":"${server.baseUrl}/files?name=pic.png"}"""))
        assertEquals(saved, waitFor { answer(page).takeIf { it["cmd"].asString == "cmd_js_save_img_result" } })

        // Storage is refused before the second save, so that save asks for the permission first.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        call(page, "cmd_save_base64_image", json("""{"imgBase64":"$PIXEL"}"""))
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(page).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // The denied result is passed back by hand, which produces the failure reply and the
        // toast.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(json("""{"cmd":"cmd_js_save_img_result","args":{"isSuccess":false}}"""), answer(page))
        assertEquals("保存失败，请允许访问相册权限", toast())
        // Only the first, allowed save reached the media store.
        assertEquals(1, app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count })

        // The duration is sent as a placeholder; what is uploaded holds a non-negative number in
        // its place.
        call(page, "cmd_page_leave_evt", """{"event":"leave","page":"home","duration":"__stopTime__"}""")
        page.onBackPressed()
        assertTrue(page.isFinishing)
        // The log is uploaded once the page is left, and the upload is polled for on the server.
        val log = waitFor { server.logUploads().firstOrNull() }
        assertEquals(listOf("leave", "home"), listOf(log["event"].asString, log["page"].asString))
        assertTrue(log["duration"].asLong >= 0)
    }

    /** The privacy page from settings' user agreement: its title, its link loading with progress, back closing it; with no link it closes at once. */
    @Test
    fun privacyPageLoadsItsLinkWithTitleAndProgressAndBackCloses() {
        val settings = Robolectric.buildActivity(PhoneSettingActivity::class.java).setup().get()
        clickText(settings.window.decorView, "用户协议")
        val intent = shadowOf(app).nextStartedActivity
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        assertEquals("用户协议", privacy.findViewById<TextView>(R.id.title).text.toString())
        // The privacy page loads exactly the URL the settings item put into the intent.
        assertEquals(intent.getStringExtra("key_pass_url"), shadowOf(privacy.webView).lastLoadedUrl)
        shadowOf(privacy.webView).webChromeClient.onProgressChanged(privacy.webView, 60)
        // Progress reported by the chrome client is copied to the progress bar.
        assertEquals(60, privacy.progressBar.progress)
        privacy.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(privacy.isFinishing)

        // With no URL extra, the privacy page finishes during setup.
        assertTrue(Robolectric.buildActivity(PrivacyActivity::class.java, Intent(app, PrivacyActivity::class.java)).setup().get().isFinishing)
    }

    /**
     * Holds PIXEL, which tests serve as a file and send as base64 image arguments.
     */
    companion object {
        /** A 1x1 PNG, the image a page shares or saves. */
        const val PIXEL = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC"
    }
}
