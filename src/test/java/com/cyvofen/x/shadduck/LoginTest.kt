/*
 * Tests sign-in in PhoneLoginActivity against TestBackend's fake server. A code is requested, then
 * entered with the privacy box checked, and the stored user id and the activity result are read
 * back. Other tests cover the validation toasts, a route behind login that opens the phone login
 * screen, and a token the server rejects. That rejection clears the stored token and starts the
 * home screen with key_login_expired.
 */
package com.cyvofen.x.shadduck

import android.app.Activity
import android.content.Intent
import android.Manifest
import android.widget.TextView
import app.config.AppConfig
import app.http.HttpResultWrapper
import app.login.ui.loadUserInfo
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Phone sign-in, the one-key fallback and an expired login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * An 11-digit number. The validation test cuts it to seven digits to get the format message.
     */
    private val phone = "13912345678"

    @Before
    fun setUp() {
        TestBackend.start()
    }

    /**
     * Null-safe, so it can be polled before any toast has been shown.
     */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    private fun loginScreen() = Robolectric.buildActivity(PhoneLoginActivity::class.java, Intent(app, PhoneLoginActivity::class.java)).setup()

    @Test
    fun codeThenLoginStoresTheUserAndReturnsItsId() {
        val controller = loginScreen()
        val login = controller.get()
        login.binding.phoneInput.setText(phone)
        login.binding.btnSendCaptcha.performClick()
        waitFor { TestBackend.server.captcha(phone) }
        // After the code is sent, the button shows a 60s countdown and stays disabled while it
        // runs.
        waitFor { login.binding.btnSendCaptcha.text.toString() == "60s" }
        assertFalse(login.binding.btnSendCaptcha.isEnabled)

        // Reads back the code the server issued, so the login uses the right one.
        login.binding.captchaInput.setText(TestBackend.server.captcha(phone))
        login.binding.privacyText.isChecked = true
        login.binding.btnConfirm.performClick()
        waitFor { login.isFinishing }

        val userId = AppConfig.getUserId()
        assertTrue(userId > 0)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The result Intent carries the same id AppConfig stored, under key_user_id.
        assertEquals(userId, shadowOf(login).resultIntent.getLongExtra("key_user_id", -1))
        controller.pause()
        // The shared user info must hold the number that signed in.
        assertEquals(phone, ShadduckApp.instance!!.userInfo.value!!.data!!.phone)
    }

    @Test
    fun badPhoneOrWrongCodeShowsWhyAndSignsNobodyIn() {
        val login = loginScreen().get()
        login.binding.btnSendCaptcha.performClick()
        // With an empty number, the first check gives the enter-a-number toast.
        assertEquals("请输入手机号", toast())
        Thread.sleep(1000) // clicks within a second of the last one are dropped
        login.binding.phoneInput.setText("1391234")
        login.binding.btnSendCaptcha.performClick()
        assertEquals("手机号格式不正确", toast())
        // Neither invalid number reached the server's code/send endpoint.
        assertTrue(TestBackend.server.requests().none { "code/send" in it })

        login.binding.phoneInput.setText(phone)
        // A code the server never issued, so login fails and the stored user id stays -1.
        login.binding.captchaInput.setText("000000")
        login.binding.privacyText.isChecked = true
        login.binding.btnConfirm.performClick()
        waitFor { toast() == "登录失败，验证码错误" }
        assertFalse(login.isFinishing)
        assertEquals(-1L, AppConfig.getUserId())
    }

    @Test
    fun routeBehindLoginFallsBackFromOneKeyToPhoneLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(PhoneHomepageActivity::class.java,
            Intent(app, PhoneHomepageActivity::class.java).putExtra("key_pass_url", "yzyapp://page/YzyMsgEntry")).setup()
        assertEquals(PhoneLoginActivity::class.java.name, waitFor { shadowOf(app).nextStartedActivity }.component!!.className)
    }

    @Test
    fun tokenRejectedByTheServerBringsHomeWithLoginExpired() {
        val user = TestBackend.signIn()
        // Sets the shared user info as if it had loaded, so the check starts from a signed-in
        // state.
        ShadduckApp.instance!!.userInfo.value = HttpResultWrapper(200, 10000L, AppConfig.getUserInfo(), false)
        // The server forgets the session: the user gets a new token the app does not hold.
        TestBackend.server.addUser(user.apply { remove("token") })
        shadowOf(app).clearNextStartedActivities()

        // Runs the fetch to completion on this thread. The rejected token must clear the stored
        // token and start the home screen.
        runBlocking { loadUserInfo(user.get("userId").asLong) }

        val home = shadowOf(app).nextStartedActivity
        assertEquals(PhoneHomepageActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("key_login_expired", false))
        assertEquals("", AppConfig.getAccessToken())
    }
}
