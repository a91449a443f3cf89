package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.home.HomeCoursesFragment
import app.home.HomeFragment
import app.home.HomeFragment2
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.model.eventbus.EventBusHelper
import com.cyvofen.x.shadduck.model.eventbus.PushMessageReceivedMsg
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import growth.RecordListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Issue 3, job 3: the home shell's tabs, its unread badge and what it does with its Intent. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
    }

    private fun unread(vararg counts: Int) = server.setMessageTypes(JsonArray().apply {
        counts.forEachIndexed { i, n -> add(JsonObject().apply { addProperty("id", i + 1); addProperty("newMsgCount", n) }) }
    })

    private fun start(intent: Intent = Intent(app, PhoneHomepageActivity::class.java)): PhoneHomepageActivity {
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
        waitFor { badge(home).labelText == "5" }
        assertTrue(badge(home).showLabel)
        // The start also refreshes the home page sections and the user.
        waitFor { server.requests().any { "/home-page/v3/home-desc" in it } && server.requests().any { "/account/query" in it } }

        for ((tab, page) in listOf(home.binding.tabOne to HomeCoursesFragment::class.java,
                home.binding.tabThree to RecordListFragment::class.java,
                home.binding.tabFour to HomeFragment::class.java,
                home.binding.tabTwo to HomeFragment2::class.java)) {
            tab.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, shown(home).javaClass)
            assertEquals(page, home.currentFragment()!!.javaClass)
        }
    }

    @Test
    fun deniedStorageIsRequestedBeforeTheIntentIsHandled() {
        val intent = Intent(app, PhoneHomepageActivity::class.java).putExtra("push_jump_to_class", true)
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, intent).setup().get()
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).lastRequestedPermission.requestedPermissions.single())
        assertTrue(home.binding.tabTwo.isChecked)
    }

    @Test
    fun pushExtrasSelectTheCoursesTab() {
        val home = start(Intent(app, PhoneHomepageActivity::class.java).putExtra("push_jump_to_class", true))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.binding.tabOne.isChecked)
        assertTrue(shown(home) is HomeCoursesFragment)
    }

    @Test
    fun expiredLoginToastsAndOpensTheLoginScreen() {
        start(Intent(app, PhoneHomepageActivity::class.java).putExtra("key_login_expired", true))
        assertEquals("登录过期，请重新登录", (ShadowToast.getLatestToast().view as TextView).text.toString())
        val opened = FirstRunTest.startedActivities()
        assertTrue(opened.toString(), PhoneLoginActivity::class.java.name in opened)
    }

    @Test
    fun aPushMessageRefreshesTheBadge() {
        TestBackend.signIn()
        unread(1)
        val home = start()
        waitFor { badge(home).labelText == "1" }
        unread(1, 4)
        EventBusHelper.getEventBus().post(PushMessageReceivedMsg())
        waitFor { badge(home).labelText == "5" }
    }

}
