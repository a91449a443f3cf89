/*
 * Robolectric tests of PhoneHomepageActivity: its tab pages, the unread badge on the home tab, how
 * it acts on Intent extras, the update dialog, and how it behaves within a stack of screens.
 * unread sets the server's message types that the badge sums. start grants storage before building
 * the activity, because without it the home asks for that permission before handling its Intent.
 * shown picks the tab fragment that is resumed. play acts as the system's activity stack: it
 * starts, finishes and re-delivers the screens the app launches until two quiet seconds pass, so a
 * test can check which screens are left.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.home.HomeCoursesFragment
import app.home.HomeFragment
import app.home.HomeFragment2
import app.jump2.CommonConfigs
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.model.eventbus.EventBusHelper
import com.cyvofen.x.shadduck.model.eventbus.PushMessageReceivedMsg
import com.cyvofen.x.shadduck.push.PushEntryActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import growth.RecordListFragment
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The home shell's tabs, its unread badge and what it does with its Intent. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
    }

    private fun unread(vararg counts: Int) = server.setMessageTypes(JsonArray().apply {
        // Types get ids 1, 2, … in argument order, and the badge shows their sum: unread(2, 0, 3)
        // leads to "5".
        counts.forEachIndexed { i, n -> add(JsonObject().apply { addProperty("id", i + 1); addProperty("newMsgCount", n) }) }
    })

    private fun start(intent: Intent = Intent(app, PhoneHomepageActivity::class.java)): PhoneHomepageActivity {
        // Granting storage first lets the home handle its Intent at once instead of stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(PhoneHomepageActivity::class.java, intent).setup().get()
    }

    private fun badge(home: PhoneHomepageActivity) =
        home.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single().binding!!.imageLabel

    /** The tab page the pager shows: the one resumed (the others are held at STARTED). */
    private fun shown(home: PhoneHomepageActivity) = home.supportFragmentManager.fragments
        .single { it.javaClass in home.fragmentByButtonId.values && it.lifecycle.currentState == Lifecycle.State.RESUMED }

    @Test
    fun tabsSwitchPagesAndTheHomeTabShowsTheUnreadCount() {
        TestBackend.signIn()
        unread(2, 0, 3)
        val home = start()
        assertTrue(home.binding.tabTwo.isChecked)
        assertTrue(shown(home) is HomeFragment2)
        // The badge fills in after the server answers, so it is polled until it shows 2 + 0 + 3.
        waitFor { badge(home).labelText == "5" }
        assertTrue(badge(home).showLabel)
        // The start also refreshes the home page sections and the user.
        waitFor { server.requests().any { "/home-page/v3/home-desc" in it } && server.requests().any { "/account/query" in it } }

        // The loop ends on the second tab, so the home is left where it started.
        for ((tab, page) in listOf(home.binding.tabOne to HomeCoursesFragment::class.java,
                home.binding.tabThree to RecordListFragment::class.java,
                home.binding.tabFour to HomeFragment::class.java,
                home.binding.tabTwo to HomeFragment2::class.java)) {
            tab.performClick()
            // Idling lets the pager finish moving before the resumed fragment is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, shown(home).javaClass)
            // The activity's own idea of the current fragment must agree with the one resumed.
            assertEquals(page, home.currentFragment()!!.javaClass)
        }
    }

    @Test
    fun deniedStorageIsRequestedBeforeTheIntentIsHandled() {
        val intent = Intent(app, PhoneHomepageActivity::class.java).putExtra("push_jump_to_class", true)
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, intent).setup().get()
        // Storage was not granted, so the home asks for it, and the push extra is not acted on
        // yet: the second tab is still checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).lastRequestedPermission.requestedPermissions.single())
        assertTrue(home.binding.tabTwo.isChecked)
    }

    @Test
    fun pushExtrasSelectTheCoursesTab() {
        val home = start(Intent(app, PhoneHomepageActivity::class.java).putExtra("push_jump_to_class", true))
        // Once the queued work runs, the push extra switches the home to the courses tab.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.binding.tabOne.isChecked)
        assertTrue(shown(home) is HomeCoursesFragment)
    }

    @Test
    fun expiredLoginToastsAndOpensTheLoginScreen() {
        start(Intent(app, PhoneHomepageActivity::class.java).putExtra("key_login_expired", true))
        assertEquals("登录过期，请重新登录", (ShadowToast.getLatestToast().view as TextView).text.toString())
        val opened = FirstRunTest.startedActivities()
        // The list of started activities is the failure message, so a miss shows what did open.
        assertTrue(opened.toString(), PhoneLoginActivity::class.java.name in opened)
    }

    @Test
    fun aPushMessageRefreshesTheBadge() {
        TestBackend.signIn()
        unread(1)
        val home = start()
        waitFor { badge(home).labelText == "1" }
        unread(1, 4)
        // A push event makes the home ask again: after it the badge is polled until it shows 1 +
        // 4.
        EventBusHelper.getEventBus().post(PushMessageReceivedMsg())
        waitFor { badge(home).labelText == "5" }
    }

    /** A newer version in the config: three seconds after the home starts, its update dialog's "立即升级" downloads the apk and opens the installer. */
    @Test
    fun theUpdateDialogsUpgradeNowDownloadsTheNewVersion() {
        // A 1000-byte apk is offered as a newer version.
        AboutAndToolsTest.offerNewerVersion(ByteArray(1000) { it.toByte() })
        val home = start()
        // Waits until the config has been loaded before the dialog's delay is played.
        waitFor { CommonConfigs.getOpParam() }
        // Advancing the main looper's clock by three seconds lets the delayed update dialog
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        FirstRunTest.clickDialogText("立即升级")

        val install = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        // The installer is opened with an ACTION_VIEW intent of the apk MIME type, and the home
        // stays open.
        assertEquals("application/vnd.android.package-archive", install.type)
        assertFalse(home.isFinishing)
    }

    /**
     * Plays the screens the app starts as Android does by the manifest, until two seconds pass
     * with no start: a start of the home, when its entry is singleTask, closes the screens above
     * the running home and reaches it in onNewIntent; any other start builds a screen on top. A
     * screen that finishes is closed and the one under it comes back. Twenty starts fail the test.
     */
    private fun play(screens: MutableList<ActivityController<out Activity>>) {
        val singleTask = app.packageManager.getActivityInfo(ComponentName(app, PhoneHomepageActivity::class.java), 0)
            .launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        var quiet = 0
        var starts = 0
        // quiet counts polls in a row with no start; 100 polls of 20 ms make the two seconds.
        while (quiet < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The bottom screen is never removed. A finishing top screen is torn down and the one
            // under it restarted and resumed, then the loop checks again before reading any start.
            if (screens.size > 1 && screens.last().get().isFinishing) {
                screens.removeLast().pause().stop().destroy()
                screens.last().restart().resume()
                continue
            }
            val next = shadowOf(app).nextStartedActivity
            if (next == null) {
                quiet++
                Thread.sleep(20)
                continue
            }
            quiet = 0
            // The count is checked before it is compared, so the twentieth start fails the test.
            assertTrue("the starts do not end", ++starts < 20)
            val home = screens.indexOfFirst { it.get() is PhoneHomepageActivity }
            // The single-task branch is taken only when a home is already on the stack and the
            // start is for the home.
            if (singleTask && home >= 0 && next.component!!.className == PhoneHomepageActivity::class.java.name) {
                if (screens.size > home + 1) {
                    // Every screen above the home is destroyed; the home was stopped under them,
                    // so it is restarted before its new Intent.
                    while (screens.size > home + 1) screens.removeLast().pause().stop().destroy()
                    screens.last().restart()
                }
                // The new Intent reaches the running home instead of a second one being built.
                screens.last().newIntent(next).resume()
            } else {
                val top = screens.last().pause()
                @Suppress("UNCHECKED_CAST")
                screens += Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
                top.stop()
            }
        }
    }

    @Test
    fun aPushTapAndAnExpiredLoginReachTheOneHome() {
        val user = TestBackend.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screens = mutableListOf<ActivityController<out Activity>>(
            Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup())
        val home = screens[0].get() as PhoneHomepageActivity
        waitFor { server.requests().any { "/account/query" in it } }
        val push = """{"extra":{"key_push_msg_type":"key_push_before_class"}}"""
        // The push entry screen is opened outside the stack, and play then follows whatever it
        // starts.
        Robolectric.buildActivity(PushEntryActivity::class.java, Intent(app, PushEntryActivity::class.java).putExtra("body", push)).setup()
        play(screens)
        // The push ends with only the first home left, showing the courses tab.
        assertEquals(listOf(home), screens.map { it.get() })
        assertTrue(home.binding.tabOne.isChecked)

        // The server forgets the session; the user leaves the app and comes back, and the home's
        // calls are refused.
        server.addUser(user.deepCopy().apply { remove("token") })
        // Cycling the home through stop and restart stands for leaving the app and coming back;
        // its refreshed calls are then refused.
        screens[0].pause().stop().restart().resume()
        play(screens)
        // The refused calls leave the login screen on top of the home.
        assertEquals(listOf(home.javaClass, PhoneLoginActivity::class.java), screens.map { it.get().javaClass })
        // Each toast takes the place of the last: the user sees one.
        assertEquals(1, shadowOf(app).shownToasts.count { !shadowOf(it).isCancelled && (it.view as? TextView)?.text == "登录过期，请重新登录" })

        val login = screens[1].get() as PhoneLoginActivity
        val phone = user.get("phone").asString
        login.binding.phoneInput.setText(phone)
        login.binding.btnSendCaptcha.performClick()
        // The captcha the server issued for this phone is polled for, then typed in.
        login.binding.captchaInput.setText(waitFor { server.captcha(phone) })
        // The privacy box is checked before confirming.
        login.binding.privacyText.isChecked = true
        login.binding.btnConfirm.performClick()
        // Signing in finishes the login screen, leaving the single home.
        play(screens)
        assertEquals(listOf(home), screens.map { it.get() })
        // The home's userInfo eventually holds the signed-in user's id.
        waitFor { ShadduckApp.instance!!.userInfo.value?.data?.userId == user.get("userId").asLong }
    }
}
