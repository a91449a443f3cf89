package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.config.AppConfig
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.about_us.PhoneAboutUsActivity
import com.cyvofen.x.shadduck.setting.PhoneSettingActivity
import com.cyvofen.x.shadduck.ui.activity.DestroyAccountActivity
import com.cyvofen.x.shadduck.ui.activity.PrivacyActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The push token, the settings screen and log-out, destroying the account. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        // Comes first because it signs the app out and empties the server before each test.
        TestBackend.start()
        // The push token lives in a process-wide store: each test starts without it.
        AppConfig.putString("key_token", "")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Starts the services as after consent, waits for the push register's token, signs in; returns the user id. */
    private fun signInWithPushToken(): Long {
        // Starts the services directly on the current Application instead of relaunching; `!!`
        // fails if no instance exists.
        ShadduckApp.instance!!.initServices()
        // setUp cleared the token, so a non-empty value can only come from this run's push
        // register.
        waitFor { AppConfig.getString("key_token", "").isNotEmpty() }
        // The sign-in happens after the token exists, so it can bind the token that the tests
        // compare.
        return TestBackend.signIn().get("userId").asLong
    }

    private fun pressConfirm(label: String) = FirstRunTest.clickDialogText(label)

    @Test
    fun pushTokenIsStoredAndBoundAfterSignIn() {
        val userId = signInWithPushToken()

        assertEquals(AppConfig.getString("key_token", ""), server.pushToken(userId))
    }

    @Test
    fun settingsPagesOpenAndLogOutUnbindsAndSignsOut() {
        val userId = signInWithPushToken()
        // The row shows this sign-in prompt only while signed out; the mine tab is opened once it
        // no longer does.
        val signIn = { v: View -> v.findViewById<TextView>(R.id.text_fifteen).text.toString() == "点击登录" }
        val (home, mine) = MineTabTest.openMineTab { !signIn(it) }
        clickText(mine, "设置")
        // The settings intent comes from home's for-result queue; the general queue is cleared so
        // it holds only the pages tapped next.
        val open = shadowOf(home).nextStartedActivityForResult
        shadowOf(app).clearNextStartedActivities()
        val settings = Robolectric.buildActivity(PhoneSettingActivity::class.java, open.intent).setup().get()
        val root = settings.window.decorView

        listOf("关于我们", "用户协议", "隐私政策").forEach { clickText(root, it) }
        // Drains the queue until it returns null, collecting one intent per tapped page.
        val pages = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // Sorted, because the order in which the three pages start isn't checked; two of them open
        // the privacy screen.
        assertEquals(listOf(PhoneAboutUsActivity::class.java.name, PrivacyActivity::class.java.name, PrivacyActivity::class.java.name), pages.map { it.component!!.className }.sorted())
        // The page with a URL extra is the one whose web view load is checked.
        val page = pages.last { it.hasExtra("key_pass_url") }
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, page).setup().get()
        assertEquals(page.getStringExtra("key_pass_url"), shadowOf(privacy.findViewById<WebView>(R.id.web)).lastLoadedUrl)

        clickText(root, "退出登录")
        pressConfirm("退出")
        waitFor { settings.isFinishing }
        assertNull(server.pushToken(userId))
        assertFalse(AppConfig.isLoggedIn())
        // The mine tab updates only after the settings result reaches home.
        shadowOf(home).receiveResult(open.intent, shadowOf(settings).resultCode, null)
        assertTrue(signIn(mine))
    }

    @Test
    fun destroyAccountNeedsTheCheckboxThenSignsOutAndClosesSettings() {
        val userId = signInWithPushToken()
        val settings = Robolectric.buildActivity(PhoneSettingActivity::class.java, Intent(app, PhoneSettingActivity::class.java)).setup().get()
        clickText(settings.window.decorView, "注销账号")
        val open = shadowOf(settings).nextStartedActivityForResult
        val destroy = Robolectric.buildActivity(DestroyAccountActivity::class.java, open.intent).setup().get()
        val root = destroy.window.decorView

        // The first tap comes before the checkbox is ticked, so it only shows the toast.
        clickText(root, "注销账号")
        assertEquals("请先勾选同意注销须知", (ShadowToast.getLatestToast().view as TextView).text.toString())
        clickText(root, "我已阅读并同意注销须知")
        // The button ignores a second tap within a second of the wall clock.
        Thread.sleep(1000)
        clickText(root, "注销账号")
        pressConfirm("注销账号")
        waitFor { destroy.isFinishing }

        assertNull(server.pushToken(userId))
        assertFalse(AppConfig.isLoggedIn())
        // Destroy's result makes settings finish as well, with RESULT_OK for its own caller.
        shadowOf(settings).receiveResult(open.intent, shadowOf(destroy).resultCode, null)
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
    }
}
