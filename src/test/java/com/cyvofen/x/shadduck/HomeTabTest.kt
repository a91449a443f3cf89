/*
 * Drives the phone home screen under Robolectric against TestBackend's fake server. Each test
 * seeds the home-page sections, builds PhoneHomepageActivity or the shared view model, then polls
 * with waitFor until the fetched data shows. Section JSON goes from server.setHomePage through the
 * app's config load into the recycler view. Taps are checked through the application shadow's next
 * started activity. setUp clears the cached homepage config so each test reads the server's
 * sections rather than what an earlier test stored.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.CommonSharedViewModel
import app.jump2.CommonConfigs
import app.login.ui.ServiceConfig
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findText
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.google.gson.JsonParser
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

/** The home tab's sections and where a tapped item leads. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    /**
     * Six sections with different type codes. Each data item carries either a yzyapp route or an
     * http link, so a tap can be checked against either destination.
     */
    private val sections = JsonParser.parseString(
        """[
        {"id":1,"type":0,"data":[{"id":11,"picUrl":"","url":"yzyapp://page/YzyContentCenter"}]},
        {"id":2,"type":1,"data":[{"id":21,"title":"儿歌","picUrl":"","url":"yzyapp://page/YzyContentCenter"}]},
        {"id":3,"type":4,"title":"精选媒材","data":[
            {"id":31,"title":"小星星","desc":"唱一唱","picUrl":"","url":"http://h5.kidsapp.example/song"}]},
        {"id":4,"type":2,"data":[{"id":41,"picUrl":"","url":"yzyapp://page/YzyContentCenter"}]},
        {"id":6,"type":7,"title":"听故事","showMore":1,"data":[{"id":61,"title":"三只小猪","picUrl":""}]},
        {"id":7,"type":9,"data":[{"id":71,"title":"第3天","desc":"成长记录","picUrl":""}]}
        ]"""
    ).asJsonArray

    @Before
    fun setUp() {
        TestBackend.start()
        // Without this removal, a config stored by an earlier test in the same JVM could be shown
        // in place of the sections this test seeds.
        CommonConfigs.store.remove("key_homepage_config")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun openHome(): PhoneHomepageActivity =
        Robolectric.buildActivity(PhoneHomepageActivity::class.java).setup().get()

    @Test
    fun homeTabShowsSectionsAndRoutesTappedItems() {
        server.setHomePage(sections)
        val home = openHome()
        val root = home.window.decorView
        // This first wait gates the rest: once an item title from the third section is on screen,
        // the section title beside it can be asserted without waiting.
        waitFor { findText(root) { it.text == "小星星" } != null }
        assertTrue(findText(root) { it.text == "精选媒材" } != null)
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView binds only rows in view, so each scroll is followed by a wait for a title
        // from the row it brings in.
        list.scrollToPosition(3)
        waitFor { findText(root) { it.text == "三只小猪" } }
        list.scrollToPosition(4)
        waitFor { findText(root) { it.text == "第3天" } }
        list.scrollToPosition(0)
        waitFor { findText(root) { it.text == "儿歌" } }

        // Clears earlier starts so nextStartedActivity returns the one this tap causes.
        shadowOf(app).clearNextStartedActivities()
        tap(findText(root) { it.text == "儿歌" }!!)
        assertEquals(ContentCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The items share one click listener that ignores a second tap within a second.
        Thread.sleep(1000)
        // The http item is tapped through its title's parent view. The started UserH5Page must
        // carry the item's url under key_pass_url.
        tap(findText(root) { it.text == "小星星" }!!.parent as View)
        val page = shadowOf(app).nextStartedActivity
        assertEquals(UserH5Page::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("key_pass_url")!!.startsWith("http://h5.kidsapp.example/song"))
    }

    @Test
    fun retryViewReloadsAfterAFailedLoad() {
        server.setHomePage(sections)
        val host = ServiceConfig.apiHost
        // Points the API at a local port the fake server is not on, so the first load fails and
        // the empty view appears. The real host is restored before the retry so the second load
        // reaches the server.
        ServiceConfig.apiHost = "http://127.0.0.1:1"
        val home = openHome()
        val root = home.window.decorView
        val empty = home.findViewById<View>(R.id.empty_binding)
        waitFor { empty.isShown }
        ServiceConfig.apiHost = host

        // Tapping the empty view's title starts the reload. Success is shown by a section title
        // appearing and the empty view hiding.
        tap(home.findViewById(R.id.text_title))
        waitFor { findText(root) { it.text == "精选媒材" } }
        assertFalse(empty.isShown)
    }

    @Test
    fun firstIconRowIsMergedIntoTheBanner() {
        // Seeds three sections in order: an icon row with id 2 (type 1), the banner with id 1
        // (type 0), and a second icon row with id 5 that has no data field.
        server.setHomePage(JsonParser.parseString(
            """[{"id":2,"type":1,"data":[]},{"id":1,"type":0,"data":[]},{"id":5,"type":1}]"""
        ).asJsonArray)
        val model = CommonSharedViewModel()
        model.loadFrontPageConfig()
        val list = waitFor { model.cardList.value?.data }

        // Row 2 becomes the banner's extra and drops out of the list. That leaves banner 1 with
        // extra 2, and row 5 with no extra. Row 5's missing data comes through as an empty list.
        assertEquals(listOf(1L to 2L, 5L to null), list.map { it.id to it.extra?.id })
        assertTrue(list[1].data.isEmpty())
    }

    /**
     * performClick runs the listener at once. Idling the main looper then lets posted work, such
     * as an activity start, finish before the assertions read it.
     */
    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

}
