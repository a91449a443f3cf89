package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.config.AppConfig
import app.home.HomeFragment
import app.http.HttpResultWrapper
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.about_us.PhoneAboutUsActivity
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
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

/** Issue 7, job 4: the push token. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        // The session and the push token live in a process-wide store: each test starts without them.
        AppConfig.clearLoginInfo()
        AppConfig.putString("key_token", "")
        ShadduckApp.instance!!.userInfo.value = HttpResultWrapper(200, 10000L, null, false)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Starts the services as after consent, waits for the push register's token, signs in; returns the user id. */
    private fun signInWithPushToken(): Long {
        ShadduckApp.instance!!.initServices()
        waitFor { AppConfig.getString("key_token", "").isNotEmpty() }
        return TestBackend.signIn().get("userId").asLong
    }

    @Test
    fun pushTokenIsStoredAndBoundAfterSignIn() {
        val userId = signInWithPushToken()

        assertEquals(AppConfig.getString("key_token", ""), server.pushToken(userId))
    }
}
