/*
 * Robolectric tests for the course screens: the cards on the home courses tab, the course list of
 * type 1, a lesson's detail pages and the list of pending bookings. Each test seeds the fake
 * server through TestBackend and opens each screen by building its Activity from the Intent the
 * previous screen started. It then checks the extras of the next started Intent, the views shown
 * or the server's state. Screens opened through coursesActivity run with the server clock pinned
 * to NOW, so lessons seeded at NOW ± DAY count as past or upcoming. The click helper first clears
 * earlier starts, so nextStartedActivity after a tap reports only what that tap started.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import app.courses.CourseInfoFragment
import app.courses.CourseVideoFragment
import app.feedback.FeedbackRequest
import app.home.HomeCoursesFragment
import app.jump2.CommonConfigs
import com.cyvofen.shadduck.live.LiveActivity
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findText
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.courses.CourseDetailActivity
import com.cyvofen.x.shadduck.courses.CoursesActivity
import com.cyvofen.x.shadduck.courses.MeasureActivity
import com.cyvofen.x.shadduck.homepagePhone.BoxActivity
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A course card opening its screen, the course list and replay videos, a
 * lesson's detail (info page, enter class, video page, progress report) and the pending bookings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CourseScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun aCardOpensTheScreenOfItsType() {
        val userId = TestBackend.signIn().get("userId").asLong
        // Cards with action 1, 2 and 3 are expected to open the course list, a web page and the
        // box screen. Each card carries the one extra field its target reads: courseType 7, a
        // jumpUrl and moduleId 42.
        server.setCourseCards(userId, list(
            card(1).apply { addProperty("courseType", 7) },
            card(2).apply { addProperty("jumpUrl", "https://app.example/page?u=_uid_") },
            card(3).apply { addProperty("moduleId", 42) }
        ))
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        // tabOne is the courses tab; idling lets the fragment transaction run before the fragment
        // is looked up.
        home.binding.tabOne.performClick()
        ShadowLooper.idleMainLooper()
        // single() throws if the tab holds no courses fragment or more than one.
        val list = home.supportFragmentManager.fragments.filterIsInstance<HomeCoursesFragment>().single().binding!!.recyclerView
        waitFor { list.childCount == 3 }
        // Starts made while home opened are dropped, so the first read below belongs to the first
        // card.
        shadowOf(app).clearNextStartedActivities()

        // Each tap's Intent is read right after the tap, so started[i] belongs to child i.
        val started = (0 until 3).map {
            list.getChildAt(it).performClick()
            shadowOf(app).nextStartedActivity
        }

        assertEquals(CoursesActivity::class.java.name, started[0].component!!.className)
        assertEquals(7, started[0].getIntExtra("course_type", -1))
        assertEquals(UserH5Page::class.java.name, started[1].component!!.className)
        // The card's _uid_ placeholder is replaced by the signed-in user's id.
        assertEquals("https://app.example/page?u=$userId", started[1].getStringExtra("key_pass_url"))
        assertEquals(BoxActivity::class.java.name, started[2].component!!.className)
        assertEquals(true, started[2].getBooleanExtra("key_is_trial", false))
        assertEquals(42, started[2].getIntExtra("key_module_id", -1))
    }

    @Test
    fun theCourseListShowsTheLessonsAndAReplayVideoOpensThePlayer() {
        val userId = TestBackend.signIn().get("userId").asLong
        // The lesson begins a day before NOW, so it counts as finished.
        server.setLessons(userId, 1, list(lesson(1, "Lesson one", NOW - DAY)))
        // One replay group of type 2 with two videos; the group is expected under the 绘本课 label.
        server.setReplayGroups(userId, list(JsonObject().apply {
            addProperty("type", 2)
            add("videos", list(video(5, "Bear"), video(6, "Fox")))
        }))
        val root = coursesActivity().window.decorView
        waitFor { findText(root) { it.text == "Lesson one" } }

        // The 回看动画 entry switches the list to the replay videos.
        click(findText(root) { it.text == "回看动画" }!!)
        val fox = waitFor { findText(root) { it.text == "Fox" } }
        assertEquals("绘本课", findText(root) { it.text == "绘本课" }?.text)
        click(fox)

        val player = shadowOf(app).nextStartedActivity
        assertEquals(SimpleVideoPlayActivity::class.java.name, player.component!!.className)
        // Fox is second in its group, so the player gets index 1 and the whole group in
        // key_pass_url, as a JSON array of both names.
        assertEquals(1, player.getIntExtra("key_pass_idx", -1))
        assertEquals(listOf("Bear", "Fox"), names(player.getStringExtra("key_pass_url")))
    }

    @Test
    fun anUpcomingLessonShowsItsInfoPageOpensTheGuideAndReportsProgress() {
        val userId = TestBackend.signIn().get("userId").asLong
        // The lesson begins a day after NOW, so its detail shows the info page rather than
        // replays.
        server.setLessons(userId, 1, list(lesson(1, "Lesson one", NOW + DAY)))
        val info = openLesson("Lesson one") as CourseInfoFragment
        val b = info.binding!!
        // The info page shows the lesson title in discountText.
        assertEquals("Lesson one", b.discountText.text.toString())

        // Before the class opens, tapping the status shows a toast instead of entering the class.
        b.statusText.performClick()
        assertEquals("别着急，课前10分钟会解锁哦~", (ShadowToast.getLatestToast().view as TextView).text.toString())
        // priceText opens the course guide page, whose URL ends with the lesson's courseGuide
        // value, guide-1.
        b.priceText.performClick()

        val guide = shadowOf(app).nextStartedActivity
        assertEquals(UserH5Page::class.java.name, guide.component!!.className)
        assertEquals("https://prekids.example/studentclass/#/info_display?type=0&src=guide-1", guide.getStringExtra("key_pass_url"))
        // The lesson's stored progress starts as p1 and is polled until the page's report sets it
        // to "5".
        waitFor { server.lessons(userId, 1)[0].asJsonObject["progress"].asString == "5" }
    }

    @Test
    fun enteringAnOpenLessonStartsTheLiveClass() {
        // The sign-in carries the baby's nickname and the avatar that the live-class Intent is
        // expected to pass on.
        val userId = TestBackend.signIn(JsonObject().apply {
            add("baby", JsonObject().apply { addProperty("nickName", "Mia") })
            add("wxInfo", JsonObject().apply { addProperty("avatar", "https://cdn.example/a.jpg") })
        }).get("userId").asLong
        server.setAgoraAppId("app-1")
        // The review window's length is an op param, synced when the app comes to the foreground.
        CommonConfigs.store.remove("key_op_param")
        // With classReviewDelayHour at 24, the review window ends 24 hours after the lesson ends,
        // which is what the FeedbackRequest check below expects.
        server.setConfig("native_app_config", """{"classReviewDelayHour":24}""")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // The lesson begins a minute after NOW and has canEnter set, so the status tap enters the
        // class instead of showing a toast.
        val begin = NOW + 60_000
        server.setLessons(userId, 1, list(lesson(1, "Lesson one", begin).apply { addProperty("canEnter", true) }))
        val info = openLesson("Lesson one") as CourseInfoFragment
        // Polls until the op param has synced, so the review delay is known before the tap.
        waitFor { CommonConfigs.getOpParam() }

        info.binding!!.statusText.performClick()

        val live = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(LiveActivity::class.java.name, live.component!!.className)
        assertEquals(1, live.getIntExtra("C_Role", 0))
        assertEquals("room-1", live.getStringExtra("ecCHANNEL"))
        assertEquals("Mia", live.getStringExtra("ecNickname"))
        assertEquals("Lesson one", live.getStringExtra("key_title"))
        // Start and end times go in as seconds: begin / 1000, and (begin + one hour) / 1000.
        assertEquals(begin / 1000, live.getLongExtra("key_start_time", 0))
        assertEquals((begin + HOUR) / 1000, live.getLongExtra("key_end_time", 0))
        assertEquals(1L, live.getLongExtra("key_course_id", 0))
        assertEquals("https://cdn.example/a.jpg", live.getStringExtra("key_avatar"))
        // The class entered is kept for the review asked after it.
        val entered = Gson().fromJson(CommonConfigs.store.getString("key_last_entered_class", ""), FeedbackRequest::class.java)
        // The expected values are lesson 1, room-1 and the title; then begin; then end plus 20
        // minutes; then end plus the 24 hours taken from the op param.
        assertEquals(FeedbackRequest(1, "room-1", "Lesson one", begin, begin + HOUR + 20 * 60_000, begin + HOUR + 24 * HOUR), entered)
    }

    @Test
    fun aFinishedLessonListsItsReplaysWhichOpenThePlayer() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setLessons(userId, 1, list(lesson(1, "Lesson one", NOW - DAY)))
        // The videos are seeded under p1, which is the lesson's progress value from lesson(1, …).
        server.setLessonVideos("p1", list(video(7, "Owl"), video(8, "Cat")))
        // The cast fails unless a finished lesson's detail shows the video page.
        val page = openLesson("Lesson one") as CourseVideoFragment

        click(waitFor { findText(page.view!!) { it.text == "Cat" } })

        val player = shadowOf(app).nextStartedActivity
        assertEquals(SimpleVideoPlayActivity::class.java.name, player.component!!.className)
        assertEquals(1, player.getIntExtra("key_pass_idx", -1))
        assertEquals(listOf("Owl", "Cat"), names(player.getStringExtra("key_pass_url")))
    }

    /** A lesson page's framed section leaves room for its heading once: its content starts right below the heading band. */
    @Test
    fun aLessonFrameStartsItsContentBelowItsHeading() {
        val frame = openLessonFrame()

        val heading = app.getString(R.string.course_detail_lesson)
        val bounds = Rect()
        Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = app.resources.getDimensionPixelSize(R.dimen.inter_dimen_17).toFloat() }
            .getTextBounds(heading, 0, heading.length, bounds)
        // The expected band is the heading's text height, measured with the paint size
        // inter_dimen_17, plus inter_dimen_11 above and below it.
        val band = bounds.height() + 2 * app.resources.getDimensionPixelSize(R.dimen.inter_dimen_11)
        assertEquals(band, frame.paddingTop)
        // The share icon's top matches the band, so the room for the heading is added only once
        // and not on top of the padding.
        assertEquals(band, frame.findViewById<View>(R.id.share_icon_image).top)
    }

    /** Measured by a parent that gives it an exact size, the lesson page's framed section takes that size, not more. */
    @Test
    fun aLessonFrameTakesTheExactSizeItsParentGives() {
        val frame = openLessonFrame()

        // The height asked for is 100 px more than the laid-out height, so a frame that kept its
        // own height would fail the check.
        val (width, height) = frame.width to frame.height + 100
        frame.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        assertEquals(width to height, frame.measuredWidth to frame.measuredHeight)
    }

    @Test
    fun pendingBookingsAreListedAndOpenTheirPages() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setLessons(userId, 1, list(lesson(1, "Lesson one", NOW - DAY)))
        server.setPendingBookings(userId, list(booking("Music trial", "trial", "https://app.example/book/1"), booking("Art", "formal", "https://app.example/book/2")))
        val root = coursesActivity().window.decorView

        // The entry's label counts the two seeded bookings.
        click(waitFor { findText(root) { it.text == "待约课（2）" } })
        val bookings = Robolectric.buildActivity(MeasureActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().window.decorView
        // The trial and formal types are expected as 体验课 and 正式课. mapNotNull drops any label that
        // is not found, so a missing label shortens the list and fails the check.
        assertEquals(listOf("体验课", "正式课"), listOf("体验课", "正式课").mapNotNull { label -> findText(bookings) { it.text == label }?.text })
        click(findText(bookings) { it.text == "Art" }!!)

        val page = shadowOf(app).nextStartedActivity
        assertEquals(UserH5Page::class.java.name, page.component!!.className)
        // Tapping a booking opens that booking's own url in the web page.
        assertEquals("https://app.example/book/2", page.getStringExtra("key_pass_url"))
    }

    /** Course list of type 1 as a card of that type opens it. */
    private fun coursesActivity(): CoursesActivity {
        // The server time is pinned before the list loads, so that lesson times compared with NOW
        // decide past versus upcoming.
        server.setServerTime(NOW)
        // course_type 1 matches the lesson list that the tests seed with setLessons(userId, 1, …).
        return Robolectric.buildActivity(CoursesActivity::class.java, Intent(app, CoursesActivity::class.java).putExtra("course_type", 1)).setup().get()
    }

    /** Taps the lesson [title] in the course list, opens the detail it starts and returns the page the detail shows. */
    private fun openLesson(title: String): androidx.fragment.app.Fragment {
        val root = coursesActivity().window.decorView
        click(waitFor { findText(root) { it.text == title } })
        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Polls until the cc_fragment slot holds a fragment whose view has been created.
        return waitFor { detail.supportFragmentManager.findFragmentById(R.id.cc_fragment)?.takeIf { it.view != null } }
    }

    /** Signs in with one past lesson, opens its page and returns the page's framed section, laid out. */
    private fun openLessonFrame(): View {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setLessons(userId, 1, list(lesson(1, "Lesson one", NOW - DAY)))
        val frame = openLesson("Lesson one").view!!.findViewById<View>(R.id.share_layout)
        // Idling lets the frame be laid out before the tests read its padding, child positions and
        // size.
        ShadowLooper.idleMainLooper()
        return frame
    }

    /** Clicks the nearest clickable view holding [v], as a finger on it would. */
    private fun click(v: View) {
        shadowOf(app).clearNextStartedActivities()
        // Walks from v up through its parents and taps the first clickable one. If none is
        // clickable, first() throws NoSuchElementException.
        generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Parses the player's JSON array and keeps each item's name, in order.
     */
    private fun names(json: String?) = JsonParser.parseString(json).asJsonArray.map { it.asJsonObject["name"].asString }

    private fun list(vararg items: JsonElement) = JsonArray().apply { items.forEach { add(it) } }

    /**
     * Every lesson is in class 9 and ends one hour after it begins. Its room, guide and progress
     * come from the id, so id 1 gives room-1, guide-1 and p1.
     */
    private fun lesson(id: Long, title: String, begin: Long) = JsonObject().apply {
        addProperty("classId", 9)
        addProperty("lessonId", id)
        addProperty("title", title)
        addProperty("topic", "topic $id")
        addProperty("beginTime", begin)
        addProperty("endTime", begin + HOUR)
        addProperty("roomNo", "room-$id")
        addProperty("canEnter", false)
        addProperty("courseGuide", "guide-$id")
        addProperty("progress", "p$id")
        addProperty("detailedProgress", "0")
    }

    private fun video(id: Long, name: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        // The link comes from the id, so id 7 gives …/7.mp4.
        addProperty("link", "https://media.example/$id.mp4")
    }

    private fun booking(desc: String, type: String, url: String) = JsonObject().apply {
        addProperty("desc", desc)
        addProperty("courseType", type)
        addProperty("url", url)
    }

    /**
     * action picks the target screen; courseType is 1 unless a test overrides it.
     */
    private fun card(action: Int) = JsonObject().apply {
        addProperty("action", action)
        addProperty("courseType", 1)
        addProperty("courseName", "course $action")
        addProperty("cover", "")
        addProperty("expireDate", "2027-06-30")
    }

    private companion object {
        /**
         * A fixed instant in epoch milliseconds, so lesson times do not depend on the real clock.
         */
        const val NOW = 1_800_000_000_000L
        const val HOUR = 3_600_000L
        /**
         * That is 86 400 000 ms.
         */
        const val DAY = 24 * HOUR
    }
}
