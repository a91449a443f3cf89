package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Intent
import android.view.View
import app.config.AppConfig
import app.jump2.CommonConfigs
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import growth.RecordListFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 3, job 6: the growth tab shows the signed-in user's baby card and first page of records. */
@RunWith(RobolectricTestRunner::class)
class GrowthTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        CommonConfigs.store.putBoolean("key_has_shown_privacy", true)
        AppConfig.setSelectedBabyItem(null)
    }

    private fun json(text: String) = JsonParser.parseString(text)

    /**
     * The baby card and the request for the first page of records. Record rows are not drawn
     * here: growth.widget.CommentView parses a colour that the first commit left blank, so a row
     * cannot be created until that value is known.
     */
    @Test
    fun growthTabShowsTheFirstBabyWithRecordsAndAsksForItsFirstPage() {
        val user = TestBackend.signIn(json("""{"baby":{"id":7,"nickName":"小豆","gender":"boy","birthDate":"2024-01-01","level":12}}""") as JsonObject)
        val userId = user.get("userId").asLong
        server.setBabies(userId, json("""[
            {"babyId":7,"nickName":"小豆","level":12,"footprintCount":0,"permission":3},
            {"babyId":8,"nickName":"表妹","level":20,"footprintCount":1,"permission":1}
        ]""") as JsonArray)

        val (home, growth) = openGrowthTab(userId)
        waitFor { shown(home.window.decorView, "表妹") }
        waitFor { server.requests().any { it.endsWith("/queryByBaby?userId=$userId&babyId=8&pageIndex=1&pageSize=10") } }
        assertTrue(AppConfig.getString("key_current_baby", "").contains("\"babyId\":8"))
    }

    /** Starts the home screen the way the app does, waits for the signed-in user, and checks the growth tab. */
    private fun openGrowthTab(userId: Long): Pair<PhoneHomepageActivity, RecordListFragment> {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        val growth = home.supportFragmentManager.fragments.filterIsInstance<RecordListFragment>().single()
        waitFor { growth.currentRecord?.userId == userId }
        home.binding.tabThree.performClick()
        return home to growth
    }

    private fun shown(root: View, text: String) = FirstRunTest.findText(root) { it.text.toString() == text } != null
}
