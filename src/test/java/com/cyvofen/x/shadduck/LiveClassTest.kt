/*
 * Exercises the live class, class feedback, class summary and device check screens under
 * Robolectric, using TestBackend's fake server and the test doubles for RtcEngine and RtmChannel.
 * The live tests go through CourseDetailActivity's enter-class path first; it needs the signed-in
 * user's info and a configured app id. They then build LiveActivity from the Intent that path
 * starts. Remote users, stats, volume and teacher messages are injected through the doubles, and
 * the main looper is run to apply them. The feedback screens are built directly with the extras
 * the course list passes, and their submissions are read back from the server's stored comment.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.courses.CategoryClickListener
import app.home.HomeFragment
import app.model.ClassLesson
import com.cyvofen.shadduck.live.LiveActivity
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.classfeedback.ClassFeedbackActivity
import com.cyvofen.x.shadduck.courses.CourseDetailActivity
import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity
import com.cyvofen.x.shadduck.feedback.FixedFeedbackActivity
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.login.AccessTokenHolder
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import app.config.AppConfig
import com.cyvofen.x.shadduck.ui.activity.ClassSummaryActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.agora.rtc.RtcEngine
import io.agora.rtm.RtmChannel
import kotlinx.coroutines.launch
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
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.net.Uri
import java.time.Duration

/** The live class, class feedback and the device check. */
@RunWith(RobolectricTestRunner::class)
class LiveClassTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server
    private lateinit var user: JsonObject

    @Before
    fun setUp() {
        TestBackend.start()
        // Signs in with a baby profile; its nickname later labels the local video tile.
        user = TestBackend.signIn(JsonObject().apply {
            add("baby", JsonObject().apply { addProperty("nickName", "Mia"); addProperty("gender", "girl") })
        })
        // The feedback screens read the login through the old stack: in a process its store is
        // AppConfig's (login_persist) and its token cache starts empty, but in this JVM both keep
        // what the first test to use them had.
        LoginPersistence::class.java.getDeclaredField("kv").apply { isAccessible = true }.set(null, AppConfig.instance)
        AccessTokenHolder.accessToken = ""
        // A non-null app id lets the enter-class path succeed. withoutAnAppIdTheClassIsNotEntered
        // sets it back to null.
        server.setAgoraAppId("agora-test-app")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The lesson began a minute ago and ends in an hour, so it is in progress when entered.
     * lessonId 77 and roomNo come back later as the attendance courseId and the channel extra.
     */
    private val lesson = JsonObject().apply {
        addProperty("lessonId", 77L)
        addProperty("roomNo", "room-77")
        addProperty("title", "Shapes")
        addProperty("beginTime", System.currentTimeMillis() - 60_000)
        addProperty("endTime", System.currentTimeMillis() + 3_600_000)
    }

    /**
     * Course detail's enter-class entry (the app id, the engine, the permissions); returns the
     * Intent it starts the class with, or null when it reports a failure.
     */
    private fun enterFromCourseDetail(): Intent? {
        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, Intent(app, CourseDetailActivity::class.java)
            .putExtra("key_pass_data", lesson.toString()).putExtra("key_pass_type", 0)).setup().get()
        // The entry reads the user info that coming to the foreground loads.
        waitFor { ShadduckApp.instance!!.userInfo.value?.data }
        // Set by the failure callback. The wait below ends on either this flag or a started
        // activity, whichever shows first.
        var failed = false
        // The enter call runs in the detail screen's lifecycleScope while this thread polls for
        // its outcome.
        detail.lifecycleScope.launch {
            detail.devicePanel().enterClass(Gson().fromJson(lesson, ClassLesson::class.java), object : CategoryClickListener.EnterCallback {
                override fun onSuccess() {}
                override fun onFailure() { failed = true }
            }) {}
        }
        // On failure the wait yields Unit, which the safe cast turns into null. On success it
        // yields the IntentForResult, whose intent is returned.
        return waitFor { if (failed) Unit else shadowOf(detail).nextStartedActivityForResult }.let { (it as? IntentForResult)?.intent }
    }

    /** Runs the main looper past the 3 s the class waits before it acts on an RTM message. */
    private fun teacherSays(json: String) {
        RtmChannel.receive("teacher", json)
        // Idling for four seconds covers the three-second wait, with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    /**
     * Only children that hold a name_text view count as video tiles. Other children of the
     * container are skipped.
     */
    private fun tileViews(live: LiveActivity) = (0 until live.videoContainer.childCount).map { live.videoContainer.getChildAt(it) }
        .filter { it.findViewById<TextView>(R.id.name_text) != null }

    private fun tiles(live: LiveActivity) = tileViews(live).map { it.findViewById<TextView>(R.id.name_text) }

    @Test
    fun liveClassJoinsShowsUsersTakesCommandsAndEndsWithTheFeedbackResult() {
        val intent = enterFromCourseDetail()!!
        assertEquals("room-77", intent.getStringExtra("ecCHANNEL"))
        val controller = Robolectric.buildActivity(LiveActivity::class.java, intent).setup()
        val live = controller.get()
        assertEquals("Shapes", live.titleText.text.toString())
        // Joined: the local tile carries the baby's nickname.
        waitFor { tiles(live).any { it.text.toString() == "Mia" } }
        // Attendance records hold the course id as a string, so 77 is compared as "77".
        waitFor { server.attendance().any { it["event"] == "ENTER" && it["courseId"] == "77" && it["roomNo"] == "room-77" } }

        RtcEngine.addRemoteUser(2002)
        RtcEngine.addRemoteUser(2003)
        // Three tiles: the local user plus remote uids 2002 and 2003.
        waitFor { tiles(live).size == 3 }
        // The tiles are placed against the layout's anchors, each with a width.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tileViews(live).all { it.width > 0 })
        // operatedId is the local uid, so the award targets this user. One award sets the score
        // text to X1.
        teacherSays("""{"msgType":"MSG_TEACHER_COMMAND_AWARD","sender":9,"nickname":"Ms Lee","operatedId":${live.localUser.uid}}""")
        assertEquals("X1", live.localUser.holder!!.scoreText.text.toString())
        RtcEngine.removeRemoteUser(2002)
        RtcEngine.removeRemoteUser(2003)
        // After both removals only the local tile remains.
        waitFor { tiles(live).size == 1 }

        teacherSays("""{"msgType":"MSG_TEACHER_COMMAND_CLASS_OVER","sender":9}""")
        assertTrue(live.isFinishing)
        // The class-over path finishes with result code 3. The exit test below expects
        // RESULT_CANCELED instead.
        assertEquals(3, shadowOf(live).resultCode)
        // Destroying the activity comes before the LEAVE attendance wait below.
        controller.destroy()
        waitFor { server.attendance().any { it["event"] == "LEAVE" && it["courseId"] == "77" } }
    }

    @Test
    fun withoutAnAppIdTheClassIsNotEntered() {
        server.setAgoraAppId(null)
        assertNull(enterFromCourseDetail())
    }

    @Test
    fun exitAsksFirstAndLeavesWithoutTheFeedbackResult() {
        val live = Robolectric.buildActivity(LiveActivity::class.java, enterFromCourseDetail()).setup().get()
        // The first tap opens a confirm dialog, so the activity keeps running until the dialog's
        // exit button is tapped.
        live.findViewById<View>(R.id.exit_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(live.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        clickText(dialog.window!!.decorView, "退出")
        assertTrue(live.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(live).resultCode)
    }

    @Test
    fun networkIconShowsBadOnlyForLossOrDelay() {
        val live = Robolectric.buildActivity(LiveActivity::class.java, enterFromCourseDetail()).setup().get()
        waitFor { tiles(live).isNotEmpty() }
        // Only the second argument differs between the two reports, 0 here and 5 below, and that
        // change alone moves the icon from good to bad.
        RtcEngine.reportStats(0, 0, 40)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_good_network, shadowOf(live.networkIcon.drawable).createdFromResId)
        RtcEngine.reportStats(0, 5, 40)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_bad_network, shadowOf(live.networkIcon.drawable).createdFromResId)
    }

    @Test
    fun classFeedbackSubmitsBothRatingsAndTheComment() {
        // As the old course list passes them after a class that ended.
        val feedback = Robolectric.buildActivity(ClassFeedbackActivity::class.java, Intent(app, ClassFeedbackActivity::class.java)
            .putExtra("key_course_id", 77L).putExtra("key_room_name", "room-77")
            .putExtra("key_course_title", "Shapes").putExtra("key_course_start", 0L)).setup().get()
        val root = feedback.window.decorView
        assertTrue(FirstRunTest.findText(root) { it.text.toString() == "Shapes" } != null)
        // Submitting with only the class rating is refused with a toast asking for the teacher's
        // rating.
        feedback.findViewById<View>(R.id.classStar4).performClick()
        feedback.findViewById<View>(R.id.submit).performClick()
        assertEquals("请为老师打分", (ShadowToast.getLatestToast().view as TextView).text.toString())

        feedback.findViewById<View>(R.id.teacherStar5).performClick()
        assertEquals("非常满意", feedback.findViewById<TextView>(R.id.teacherRatingText).text.toString())
        feedback.findViewById<EditText>(R.id.comment).setText("Fun")
        // Taps within a second of the last one are dropped.
        val comment = waitFor { feedback.findViewById<View>(R.id.submit).performClick(); server.classComment(user.get("userId").asLong, 77) }
        // classStar4 and teacherStar5 arrive as scores 4 and 5.
        assertEquals(4, comment.get("courseScore").asInt)
        assertEquals(5, comment.get("teacherScore").asInt)
        assertEquals("Fun", comment.get("text").asString)
        waitFor { feedback.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).resultCode)
    }

    /** As the old course list's feedback entry passes them. */
    private fun fixedFeedback() = Robolectric.buildActivity(FixedFeedbackActivity::class.java, Intent(app, FixedFeedbackActivity::class.java)
        .putExtra("key_room_name", "room-77").putExtra("key_cover_url", "").putExtra("key_start_time", 0L)
        .putExtra("key_title", "Shapes").putExtra("key_course_id", 77L)).setup().get()

    @Test
    fun fixedFeedbackShowsGivenFeedbackReadOnlyElseTakesIt() {
        val userId = user.get("userId").asLong
        // Seeds an existing comment so the screen opens in read-only mode.
        server.setClassComment(userId, 77, JsonObject().apply {
            addProperty("courseScore", 3); addProperty("teacherScore", 4); addProperty("text", "Good")
        })
        val given = fixedFeedback()
        // The submit button is hidden once the stored comment has loaded.
        waitFor { given.findViewById<View>(R.id.submit).visibility == View.GONE }
        assertTrue(server.requests().toString(), server.requests().any { it.contains("get-comment?userId=$userId&courseId=77") })
        // A stored courseScore of 3 shows this label. A later tap on star 5 leaves it unchanged,
        // which shows the stars are locked.
        assertEquals("一般", given.findViewById<TextView>(R.id.classRatingText).text.toString())
        assertEquals("Good", given.findViewById<EditText>(R.id.comment).text.toString())
        given.findViewById<View>(R.id.classStar5).performClick()
        assertEquals("一般", given.findViewById<TextView>(R.id.classRatingText).text.toString())

        // reset drops the stored comment, and addUser registers the signed-in user again so the
        // same userId is used.
        server.reset()
        server.addUser(user)
        val open = fixedFeedback()
        // Waits for the comment fetch and lets its result apply before the stars are tapped.
        waitFor { server.requests().any { it.contains("/class/get-comment") } }
        shadowOf(Looper.getMainLooper()).idle()
        open.findViewById<View>(R.id.classStar2).performClick()
        open.findViewById<View>(R.id.teacherStar5).performClick()
        assertEquals(2, waitFor { open.findViewById<View>(R.id.submit).performClick(); server.classComment(userId, 77) }.get("courseScore").asInt)
    }

    @Test
    fun classSummaryShowsTheClassAndLocksAfterSubmit() {
        val summary = Robolectric.buildActivity(ClassSummaryActivity::class.java, Intent(app, ClassSummaryActivity::class.java)
            .putExtra("key_title", "Shapes").putExtra("key_duration", 125L).putExtra("key_cups", 3)
            .putExtra("key_on_time", false).putExtra("key_nickname", "Mia")).setup().get()
        // A key_duration of 125 seconds shows as "2 : 5": minutes, then seconds, without zero
        // padding.
        assertEquals("2 : 5", summary.durationView.text.toString())
        // key_on_time false selects the late text.
        assertEquals("迟到了", summary.onTimeView.text.toString())
        summary.findViewById<View>(R.id.star_1_4).performClick()
        summary.findViewById<View>(R.id.btn_submit).performClick()
        // star_1_4 gives index 3, so the star indices start at zero.
        assertEquals(3, summary.selectedStarIndex)
        assertEquals(View.VISIBLE, summary.confirmText.visibility)
        assertFalse(summary.submitButton.isEnabled)
    }

    @Test
    fun deviceCheckFromTheMineTabPlaysListensShowsTheCameraAndReports() {
        // MediaInfo(2000, 0) gives the clip a two-second duration and no preparation delay, so the
        // player can report isPlaying.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/${R.raw.device_check}")),
            ShadowMediaPlayer.MediaInfo(2000, 0))
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        // The fourth tab hosts the HomeFragment that lists the device check entry.
        home.findViewById<View>(R.id.homePageTabFour).performClick()
        val mine = waitFor { (home.currentFragment() as? HomeFragment)?.view }
        shadowOf(app).clearNextStartedActivities()
        clickText(mine, "设备检测")
        // The entry only records a started Intent, so the activity is built from that Intent here.
        val check = Robolectric.buildActivity(DeviceCheckActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // Speaker: the clip plays (Robolectric's player needs to be told the clip's length).
        val speaker = waitFor { check.speakerFragment?.takeIf { it.isResumed } }
        assertTrue(speaker.player.isPlaying)
        clickText(check.window.decorView, "正常")

        // Microphone: the local volume lights the bars (20 a bar).
        assertEquals(1, check.viewPager.currentItem)
        // Volume is reported on each poll until the dots redraw. A volume of 100 at 20 a bar
        // lights five dots, indices 0 to 4, so dot 4 and dot 5 end on different drawables.
        waitFor {
            RtcEngine.reportLocalVolume(100)
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(check.microphoneFragment.dots[4].drawable).createdFromResId == 2131165463
        }
        assertEquals(2131165462, shadowOf(check.microphoneFragment.dots[5].drawable).createdFromResId)
        // Back asks first; cancel stays.
        check.findViewById<View>(R.id.back).performClick()
        FirstRunTest.clickDialogText("取消")
        assertFalse(check.isFinishing)
        // Reporting a problem here marks the microphone as failed, which the result page names
        // later.
        clickText(check.window.decorView, "有问题，下一步")

        // Camera: the preview is in the card; then the result names the failed microphone.
        waitFor { check.renderView?.parent == check.cameraFragment.cardContainer }
        // Confirms the camera, repeating the click until the pager reaches the result page at
        // index 3.
        waitFor { clickText(check.window.decorView, "正常"); check.viewPager.currentItem == 3 }
        assertEquals("麦克风异常，请检查设备", check.resultFragment.textView.text.toString())

        // Confirm on the result closes the check.
        waitFor { clickText(check.window.decorView, "完成"); check.isFinishing }
    }
}
