/*
 * Robolectric tests for the home screen's courses tab. They cover the cards of a signed-in user,
 * the empty state's choose-a-course action, and a tab opened while signed out. openCoursesTab
 * builds the home Activity, taps the tab button and idles the main looper so the fragment exists,
 * then returns both the Activity and the fragment. The cards come from the fake server that
 * TestBackend starts, and server.requests() lets a test check which endpoints were called.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.home.HomeCoursesFragment
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The courses tab with the user's course cards. A phone-sized screen, so the list has room for two rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CoursesTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        // The sign-in lives in process-wide stores; each test starts signed out.
    }

    /** Opens the home screen as the welcome screen does and checks the courses tab button. */
    private fun openCoursesTab(): Pair<PhoneHomepageActivity, HomeCoursesFragment> {
        // The permission is granted before home is built, in every test that opens the tab.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        home.binding.tabOne.performClick()
        ShadowLooper.idleMainLooper()
        // single() throws unless exactly one courses fragment exists after the tab switch.
        return home to home.supportFragmentManager.fragments.filterIsInstance<HomeCoursesFragment>().single()
    }

    @Test
    fun coursesTabShowsTheUsersCards() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setCourseCards(userId, JsonArray().apply {
            add(card("Music", "2027-06-30"))
            add(card("Painting", "2027-09-01"))
        })

        val (_, courses) = openCoursesTab()
        val list = courses.binding!!.recyclerView
        // Two cards are seeded, so the test waits until both rows are attached.
        waitFor { list.childCount == 2 }

        val labels = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.label_text).text.toString() }
        // Each label is the card's expireDate followed by 到期, in seeded order.
        assertEquals(listOf("2027-06-30到期", "2027-09-01到期"), labels)
        // The view shown while signed out stays hidden when the user has cards.
        assertEquals(View.GONE, courses.binding!!.titleBinding.root.visibility)
    }

    @Test
    fun withNoCardsChooseACourseGoesToTheHomeTab() {
        TestBackend.signIn()
        val (home, courses) = openCoursesTab()
        // Waiting for the card request keeps an empty adapter from passing just because the answer
        // has not arrived.
        waitFor { server.requests().any { it.contains("/api/yzy/class/my-card/list/v2") } }
        assertEquals(0, courses.binding!!.recyclerView.adapter!!.itemCount)

        FirstRunTest.clickText(home.window.decorView, "去选课")

        // 去选课 checks the second tab's button and sets the pager to page 0.
        assertEquals(R.id.homePageTabTwo, home.binding.tabGroup.checkedRadioButtonId)
        assertEquals(0, home.binding.pager.currentItem)
    }

    @Test
    fun signedOutTabShowsItsErrorViewAndAsksForNoCards() {
        val (_, courses) = openCoursesTab()

        assertEquals(View.VISIBLE, courses.binding!!.titleBinding.root.visibility)
        // Signed out, so the card endpoint must not have been requested at all.
        assertFalse(server.requests().any { it.contains("/api/yzy/class/my-card/list/v2") })
    }

    private fun card(name: String, expireDate: String) = JsonObject().apply {
        addProperty("action", 1)
        addProperty("courseType", 1)
        addProperty("courseName", name)
        addProperty("cover", "")
        addProperty("expireDate", expireDate)
    }

}
