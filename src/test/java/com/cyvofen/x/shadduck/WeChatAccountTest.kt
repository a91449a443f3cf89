/*
 * Tests WeChat sign-in and WeChat binding against TestBackend. setUp makes the server accept the
 * code wx-code for a fixed nickname and union id. weChatAnswers replays WeChat's successful reply
 * with that code through the SDK's MMessageActV2 channel and builds the WXEntryActivity it starts.
 * Each test first triggers the app's WeChat action, which only reports that WeChat is missing,
 * then feeds the reply and waits on the screen already open, checking the server's user record.
 * signedIn pushes a phone-only user into ShadduckApp so the screens opened afterwards read it.
 */
package com.cyvofen.x.shadduck

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.config.AppConfig
import app.http.HttpResultWrapper
import app.jump2.UrlJumpRouter
import com.cyvofen.x.shadduck.TestBackend.server
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.personal_info.PhonePersonalInfoActivity
import com.cyvofen.x.shadduck.ui.activity.QRCodeActivity
import com.cyvofen.x.shadduck.wxapi.WXEntryActivity
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * WeChat sign-in with the bind-phone step, binding WeChat on the
 * personal-info screen and on the official-account QR page. No WeChat is installed, so the WeChat
 * buttons show "not installed"; WeChat's answer comes to WXEntryActivity as the SDK delivers it.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatAccountTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        // The assertions check this nickname and union id on screen and in the server's user.
        server.setWeChatCode("wx-code", JsonObject().apply {
            addProperty("nickName", "小明爸爸")
            addProperty("unionId", "union-1")
        })
    }

    /** WeChat's auth answer with [code]: the SDK's own channel starts WXEntryActivity with it. */
    private fun weChatAnswers(code: String) {
        val extras = Bundle()
        // errCode 0 is a successful authorization; toBundle writes the response fields into
        // extras.
        SendAuth.Resp().apply { errCode = 0; this.code = code }.toBundle(extras)
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // Clears earlier launches so the next started activity is the one send starts.
        shadowOf(app).clearNextStartedActivities()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp"
            bundle = extras
        })
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** Signs a user with a phone and no WeChat in and publishes it as the app's user. */
    private fun signedIn(): Long {
        val id = TestBackend.signIn().get("userId").asLong
        // The user AppConfig holds after sign-in is set as ShadduckApp's userInfo, which the
        // screens read.
        ShadduckApp.instance!!.userInfo.value = HttpResultWrapper(200, 10000L, AppConfig.getUserInfo(), false)
        return id
    }

    /**
     * True when the latest dialog shows a view with exactly this text; throws when no dialog was
     * shown.
     */
    private fun dialogShows(text: String) = FirstRunTest.findText(ShadowDialog.getLatestDialog().window!!.decorView) { it.text.toString() == text } != null

    private fun latestToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    @Test
    fun weChatSignInWithoutPhoneBindsThePhone() {
        // The existing user already has union-1 but no phone, so the WeChat reply signs into it
        // and asks for a phone.
        val id = server.addUser(JsonObject().apply { add("wxInfo", JsonObject().apply { addProperty("unionId", "union-1") }) })
            .get("userId").asLong
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, Intent(app, PhoneLoginActivity::class.java)).setup().get()
        login.binding.privacyText.performClick()
        login.binding.loginWeChat.performClick()
        assertEquals("未安装微信", latestToast())

        weChatAnswers("wx-code")
        // The WeChat button disappears once the screen switches to binding a phone.
        waitFor { login.binding.loginWeChat.visibility == View.GONE }
        assertEquals("请输入要绑定的手机号", login.binding.phoneInput.hint.toString())
        login.binding.phoneInput.setText("13900000000")
        login.binding.btnSendCaptcha.performClick()
        // The captcha the server issued for that number is typed in.
        login.binding.captchaInput.setText(waitFor { server.captcha("13900000000") })
        login.binding.btnConfirm.performClick()

        // The login screen finishes with RESULT_OK once the phone is bound on the server.
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("13900000000", server.user(id).get("phone").asString)
    }

    @Test
    fun personalInfoShowsThePhoneAndBindsWeChat() {
        val id = signedIn()
        val info = Robolectric.buildActivity(PhonePersonalInfoActivity::class.java, Intent(app, PhonePersonalInfoActivity::class.java)).setup().get()
        // The phone TestBackend.signIn gave the user.
        assertEquals("13800000000", info.binding.textTwo.text.toString())
        info.binding.textSix.performClick()
        assertTrue(dialogShows("未安装微信"))

        weChatAnswers("wx-code")
        // The nickname from the server's WeChat profile appears once binding succeeds.
        waitFor { info.binding.textFour.text.toString() == "小明爸爸" }
        assertEquals("union-1", server.user(id).getAsJsonObject("wxInfo").get("unionId").asString)
    }

    @Test
    fun qrPageBindsWeChatThenCopiesTheAccountName() {
        val id = signedIn()
        shadowOf(app).clearNextStartedActivities()
        // Routes the app's page URI the way an in-app link would; it starts QRCodeActivity.
        UrlJumpRouter.handleUri(app, Uri.parse("yzyapp://page/YzyWechatQRPage"), null)
        val qr = Robolectric.buildActivity(QRCodeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The bind section shows because the user has no WeChat yet.
        assertEquals(View.VISIBLE, qr.binding.bindContainer.visibility)

        weChatAnswers("wx-code")
        waitFor { qr.binding.bindContainer.visibility == View.GONE }
        assertEquals("绑定微信成功，请关注公众号", latestToast())
        assertEquals("union-1", server.user(id).getAsJsonObject("wxInfo").get("unionId").asString)

        // Saving copies the account name to the clipboard and offers to open WeChat.
        qr.binding.btnSave.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("晨星学堂", clip.getItemAt(0).text.toString())
        assertTrue(dialogShows("打开微信"))
    }
}
