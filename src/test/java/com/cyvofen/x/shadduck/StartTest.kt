/*
 * Checks the start of the app: the test Application is ShadduckApp, and the launcher is the
 * welcome screen, which shows a splash image and requests the home page's sections from the
 * server. Whether `onCreate` fills ReportCenter's common parameters depends on the consent flag
 * stored in CommonConfigs. setUp removes that flag before each test.
 */
package com.cyvofen.x.shadduck

import com.cyvofen.x.shadduck.TestBackend.waitFor
import android.widget.ImageView
import app.jump2.CommonConfigs
import app.report.ReportCenter
import com.cyvofen.x.shadduck.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The program's start: the Application, the launcher and what the start asks of the backend. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        // The consent flag lives in a process-wide store; each test starts without it.
        CommonConfigs.store.remove("key_has_shown_privacy")
    }

    @Test
    fun launcherShowsSplashAndPrefetchesTheHomePage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ShadduckApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        // The first ImageView under the content view is taken as the splash.
        val splash = FirstRunTest.findView(activity.findViewById(android.R.id.content), ImageView::class.java) { true }
        assertNotNull("the splash image view", splash)
        // A positive intrinsic width means the splash has a drawable with a real size.
        assertTrue(splash!!.drawable.intrinsicWidth > 0)

        // The welcome screen prefetches the home page's sections on a background thread.
        waitFor { server.requests().any { it.contains("/api/yzy/home-page/v3/home-desc") } }
    }

    @Test
    fun storedPrivacyConsentStartsTheServices() {
        val app = ShadduckApp.instance!!
        // Emptied first, so a value seen after `onCreate` can only come from that call.
        ReportCenter.Holder.instance.commonParams.clear()
        app.onCreate()
        // Without stored consent, `onCreate` leaves the project name unset.
        assertEquals(null, ReportCenter.Holder.instance.commonParams["project_name"])

        CommonConfigs.store.putBoolean("key_has_shown_privacy", true)
        // The same Application is created again, now with consent stored.
        app.onCreate()

        assertEquals("kids", ReportCenter.Holder.instance.commonParams["project_name"])
    }

}
