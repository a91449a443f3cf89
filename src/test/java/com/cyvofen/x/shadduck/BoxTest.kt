package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.home.BoxFragment
import app.home.HomeCoursesFragment
import app.model.VideoItem
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.GrowthRecordTest.DeviceMedia
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.BoxActivity
import com.cyvofen.x.shadduck.homepagePhone.BoxTaskActivity
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.homepagePhone.box.widget.TagListView
import com.cyvofen.x.shadduck.themeCamp.TaskSubmitActivity
import com.cyvofen.x.shadduck.ui.widget.CheckableImageView
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import model.TagItem
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.BackendServer

/**
 * The box opened from a course card (months, a box's detail, its tasks, its
 * idea video), a box task's post from the box-task page, a theme camp task's post; media picked
 * from the device's MediaStore and uploaded to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class BoxTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        // DeviceMedia's rows are shared between tests, so each test starts with an empty
        // MediaStore.
        DeviceMedia.rows.clear()
        // Both the older storage permissions and the per-media read permissions are granted, so
        // the picker can read media under either permission model.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
    }

    @Test
    fun boxCardShowsTheMonthsTheBoxAndItsTasks() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setBoxes(userId, JsonArray().apply {
            // Box 1 (3 months, unlocked) has task 11 submitted and task 12 open; box 2 (6 months,
            // locked) has one open task.
            add(box(1, 3, true, task(11, "Cups", "Stack the cups", true), task(12, "Ball", "Roll the ball", false)))
            add(box(2, 6, false, task(21, "Drum", "Beat the drum", false)))
        })
        val page = openBox(userId, 4).binding!!

        // The tabs are built after the boxes load, so the test waits for both.
        waitFor { page.tabsContainer.childCount == 2 }
        val tabs = (0 until 2).map { page.tabsContainer.getChildAt(it) as TextView }
        // Each tab's label is the box's monthAge followed by 月龄.
        assertEquals(listOf("3月龄", "6月龄"), tabs.map { it.text.toString() })
        assertTrue(tabs[0].isActivated)
        assertEquals("Box 3", page.countText.text.toString())
        val rows = (0 until page.bottomBar.childCount).map { page.bottomBar.getChildAt(it) }
        assertEquals(listOf("Stack the cups", "Roll the ball"), rows.map { it.findViewById<TextView>(R.id.box_task_detail).text.toString() })
        // Only the submitted task 11 shows its status mark, so the result is VISIBLE then GONE.
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.box_task_status).visibility })

        rows[1].performClick()
        val task = shadowOf(app).nextStartedActivity
        assertEquals(UserH5Page::class.java.name, task.component!!.className)
        // The H5 url carries the task id and the box's unlock state; the url is also passed as the
        // failure message.
        assertTrue(task.getStringExtra("key_pass_url")!!, task.getStringExtra("key_pass_url")!!.endsWith("#/pages/box-task?taskId=12&unlock=true"))
    }

    @Test
    fun lockedBoxOpensOnlyItsFirstTaskAndPlaysItsIdeaVideo() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setBoxes(userId, JsonArray().apply {
            add(box(1, 3, true))
            add(box(2, 6, false, task(21, "Drum", "Beat the drum", false), task(22, "Bell", "Ring the bell", false)).apply {
                // A type 1 description gives the subtitle text, and a type 3 one gives the idea
                // video's file and cover.
                add("details", JsonParser.parseString("""[{"detail":{"descriptions":[{"type":1,"content":"Sounds all around"},
                    {"type":3,"fileUrl":"https://media.example/idea.mp4","cover":"https://media.example/idea.jpg"}]}}]"""))
            })
        })
        val page = openBox(userId, 4).binding!!
        waitFor { page.tabsContainer.childCount == 2 }

        page.tabsContainer.getChildAt(1).performClick()
        assertEquals("Sounds all around", page.subtitleText.text.toString())
        val rows = (0 until page.bottomBar.childCount).map { page.bottomBar.getChildAt(it) }
        // Only the second row shows a lock: a locked box leaves its first task open.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.box_task_lock).visibility })
        rows[1].performClick()
        assertEquals("别着急喔，等收到玩具之后再来解锁吧~", (ShadowToast.getLatestToast().view as TextView).text.toString())
        Thread.sleep(1000) // the rows' click listener drops a second click within a second
        rows[0].performClick()
        // The first task of the locked box opens with unlock=false.
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("key_pass_url")!!.endsWith("box-task?taskId=21&unlock=false"))

        page.titleText.performClick()
        // The avatar image is checked as visible before it is tapped to start the idea video.
        assertEquals(View.VISIBLE, page.avatarImage.visibility)
        page.avatarImage.performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(SimpleVideoPlayActivity::class.java.name, player.component!!.className)
        // The player gets a JSON array of VideoItem under key_pass_url. The title joins the month
        // label and the box title with an underscore, here 6月龄_Box 6.
        val video = Gson().fromJson(player.getStringExtra("key_pass_url"), Array<VideoItem>::class.java).single()
        assertEquals(listOf("6月龄_Box 6", "https://media.example/idea.mp4"), listOf(video.title, video.url))
        // The player building without finishing shows that it accepts this extra.
        assertFalse(Robolectric.buildActivity(SimpleVideoPlayActivity::class.java, player).setup().get().isFinishing)
    }

    @Test
    fun trialCardShowsItsModulesBox() {
        val userId = TestBackend.signIn().get("userId").asLong
        // A trial box stored under module 7, which openBox's card names as its moduleId.
        server.setTrialBox(7, box(9, 0, true, task(91, "Taste", "Taste a lemon", false)))
        val page = openBox(userId, 3).binding!!

        waitFor { page.bottomBar.childCount == 1 }
        assertEquals("Box 0", page.countText.text.toString())
        // The trial box is fetched by the card's module id, 7, and not by user.
        assertTrue(server.requests().any { it.endsWith("/api/yzy/box/boxContent/queryByTeachModuleId?teachModuleId=7") })
    }

    @Test
    fun boxTaskPostUploadsThePhotoAndMarksTheTaskSubmitted() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setBoxes(userId, JsonArray().apply { add(box(1, 3, true, task(11, "Cups", "Stack the cups", false))) })
        // The returned file is kept so its bytes can be compared with the upload.
        val photo = addMedia(false, "cups.jpg")
        val edit = openFromH5<BoxTaskActivity>("yzyapp://page/YzyBoxEdit?taskId=11&boxContentId=1&name=Cups")

        pickAndPublish(edit, "We stacked five")
        // The screen finishes only after the post is accepted.
        waitFor { edit.isFinishing }

        val post = server.taskPosts().single()
        assertEquals(listOf(1L, 11L), listOf(post["boxId"].asLong, post["taskId"].asLong))
        assertEquals("We stacked five", post["content"].asString)
        // The post names the uploaded file, and the server's copy must equal the picked photo byte
        // for byte.
        assertArrayEquals(photo.readBytes(), server.file(post["files"].asJsonArray[0].asJsonObject["fileName"].asString))
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // restTaskCount is 0 because the post was for box 1's only task.
        assertEquals("restTaskCount=0&contentId=1", shadowOf(edit).resultIntent.getStringExtra("key_pass_ext"))
    }

    @Test
    fun aRefusedBoxTaskPostKeepsTheDraft() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setBoxes(userId, JsonArray().apply { add(box(1, 3, true, task(11, "Cups", "Stack the cups", false))) })
        addMedia(false, "cups.jpg")
        // Task 12 is not in box 1's task list here, so the backend refuses the post.
        val edit = openFromH5<BoxTaskActivity>("yzyapp://page/YzyBoxEdit?taskId=12&boxContentId=1&name=Cups")

        pickAndPublish(edit, "We stacked five")
        waitFor { ShadowToast.getLatestToast() }

        // The refusal is shown as a toast built from code 200 and the server's error code.
        assertEquals("code 200-${BackendServer.NOT_FOUND}", (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertFalse(edit.isFinishing)
        // The draft text stays in the editor after the failed post.
        assertEquals("We stacked five", FirstRunTest.findView(edit.window.decorView, EditText::class.java) { true }!!.text.toString())
        assertTrue(server.taskPosts().isEmpty())
    }

    @Test
    fun themeCampPostRefusesAVideoBesideAPhotoAndReturnsTheTasksLeft() {
        val userId = TestBackend.signIn().get("userId").asLong
        // Camp 5 has two tasks, so posting one leaves one.
        server.setCampTasks(5, JsonArray().apply { add(task(51, "Paint", "", false)); add(task(52, "Sing", "", false)) })
        addMedia(false, "paint.jpg")
        addMedia(true, "paint.mp4")
        val edit = openFromH5<TaskSubmitActivity>("yzyapp://page/YzyThemeCampEdit?taskId=51&campId=5&name=Paint")

        val root = edit.window.decorView
        val photo = waitFor { FirstRunTest.findView(root, CheckableImageView::class.java) { it.isShown } }
        // The second search skips the first thumbnail, so the two clicks hit different items.
        val video = waitFor { FirstRunTest.findView(root, CheckableImageView::class.java) { it.isShown && it !== photo } }
        photo.performClick()
        video.performClick()
        // The video is refused after a photo, which leaves only the photo checked.
        assertEquals("视频和图片无法同时上传喔~", (ShadowToast.getLatestToast().view as TextView).text.toString())
        // pick is false because the photo is already checked; one item keeps the confirm label at
        // 完成（1）.
        pickAndPublish(edit, "A red sun", pick = false)
        waitFor { edit.isFinishing }

        val post = server.taskPosts().single()
        assertEquals(listOf(5L, 51L, userId), listOf(post["campId"].asLong, post["taskId"].asLong, post["userId"].asLong))
        // Only the photo is uploaded.
        assertEquals("image/jpeg", post["files"].asJsonArray.single().asJsonObject["contentType"].asString)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // restTaskCount is 1: the camp has two tasks and one was posted.
        assertEquals("restTaskCount=1&contentId=1", shadowOf(edit).resultIntent.getStringExtra("key_pass_ext"))
    }

    /** A box-task page (the H5 page a task row opens) asking the app to open [page]; returns the screen it opens. */
    private inline fun <reified T : Activity> openFromH5(page: String): T {
        // A real H5 page activity is built so that its fragment's bridge handles the message as it
        // would from JavaScript.
        val h5 = Robolectric.buildActivity(UserH5Page::class.java, Intent(app, UserH5Page::class.java)
            .putExtra("key_pass_url", "https://h5.example/yzy-client-web/#/pages/box-task?taskId=11&unlock=true")).setup().get()
        val message = JsonObject().apply {
            addProperty("cmd", "cmd_open_app_page")
            add("args", JsonObject().apply { addProperty("page", page) })
        }
        // CommonJsBridge is an inner class, so it is created on the page's fragment, and the JSON
        // is passed to it as its string form.
        h5.fragment.CommonJsBridge().jsBridgeCallNative(message.toString())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Puts one image or video in the device's MediaStore, as the boxing stand-in reads it; returns its file. */
    private fun addMedia(video: Boolean, name: String) =
        if (video) DeviceMedia.video(name, 1_700_000_000_000L, 10_000L) else DeviceMedia.image(name, 1_700_000_000_000L)

    /** Checks the first media in the picker (unless [pick] is false), confirms, writes [text] and publishes. */
    private fun pickAndPublish(edit: Activity, text: String, pick: Boolean = true) {
        val root = edit.window.decorView
        // Thumbnails appear only after the picker loads the MediaStore, so the first visible one
        // is waited for.
        if (pick) waitFor { FirstRunTest.findView(root, CheckableImageView::class.java) { it.isShown } }.performClick()
        // The confirm label shows how many items are checked, so this click fails unless exactly
        // one is checked.
        clickText(root, "完成（1）")
        FirstRunTest.findView(root, EditText::class.java) { true }!!.setText(text)
        clickText(root, "发布")
    }

    /** The courses tab with one card of [cardType] (3 a trial box of module 7, 4 the user's box), tapped. */
    private fun openBox(userId: Long, cardType: Int): BoxFragment {
        server.setCourseCards(userId, JsonArray().apply {
            // The card's action field is the card type; moduleId 7 matches the trial box that
            // setTrialBox stores.
            add(JsonObject().apply { addProperty("action", cardType); addProperty("moduleId", 7); addProperty("courseName", "Box") })
        })
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        // tabOne is the tab whose fragment holds the course cards.
        home.binding.tabOne.performClick()
        val cards = home.supportFragmentManager.fragments.filterIsInstance<HomeCoursesFragment>().single().binding!!.recyclerView
        // The card list fills after its request returns.
        waitFor { cards.childCount == 1 }
        cards.getChildAt(0).performClick()
        // The card tap's recorded intent is used to build the box screen.
        val box = Robolectric.buildActivity(BoxActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return box.supportFragmentManager.fragments.filterIsInstance<BoxFragment>().single()
    }

    private fun box(id: Long, monthAge: Int, unlock: Boolean, vararg tasks: JsonObject) = JsonObject().apply {
        addProperty("id", id)
        addProperty("monthAge", monthAge)
        // The title is Box plus the month age, which the tests read back from countText and the
        // video title.
        addProperty("title", "Box $monthAge")
        addProperty("unlock", unlock)
        add("tasks", JsonArray().apply { tasks.forEach { add(it) } })
    }

    private fun task(id: Long, name: String, description: String, submitted: Boolean) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("description", description)
        // submitted is served as hasSubmit, which decides the row's status mark.
        addProperty("hasSubmit", submitted)
    }

    @Test
    fun aBoxWithEmptyDetailsKeepsItsMonthAndTheLaterOnes() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setBoxes(userId, JsonArray().apply {
            // An empty details array on the first box must not drop that box's month or the boxes
            // after it.
            add(box(1, 3, true).apply { add("details", JsonArray()) })
            add(box(2, 6, false))
        })
        val page = openBox(userId, 4).binding!!

        waitFor { page.tabsContainer.childCount == 2 }
        assertEquals("Box 3", page.countText.text.toString())
    }

    /** The box's tag list as an item of a sideways list, which lets it pick its width (an unspecified spec of size 0): it takes the screen's width and shows its tags in it. */
    @Test
    fun tagListInASidewaysListShowsItsTags() {
        val tags = TagListView(app, null).apply { tagList = listOf(TagItem("Cups"), TagItem("Ball")) }
        // An unspecified spec of size 0 is what a sideways list gives an item that picks its own
        // width.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        tags.measure(unspecified, unspecified)
        tags.layout(0, 0, tags.measuredWidth, tags.measuredHeight)

        assertEquals(app.resources.displayMetrics.widthPixels, tags.width)
        // Every chip has a width and ends within the list's width.
        assertTrue((0 until tags.childCount).map { tags.getChildAt(it) }.all { it.width > 0 && it.right <= tags.width })
    }

    /** A one-line tag list given a new list whose first tag fills the line: the tags that no longer fit are not drawn over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun oneLineTagListDropsTheTagsThatNoLongerFit() {
        // The method's NATIVE graphics mode gives text real widths, so a long tag can truly fill
        // the line.
        val tags = TagListView(app, null).apply { maxLines = 1; tagList = listOf(TagItem("Cups"), TagItem("Ball"), TagItem("Drum")) }
        val width = app.resources.displayMetrics.widthPixels
        // Each pass uses the exact screen width and an unbounded height, like a vertical parent.
        val layOut = {
            tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            tags.layout(0, 0, tags.measuredWidth, tags.measuredHeight)
        }
        layOut()
        // The chips are captured before the list changes and checked again after, so the test
        // relies on the view reusing its child views.
        val chips = (0 until 3).map { tags.getChildAt(it) }
        assertTrue(chips.all { it.width > 0 })

        tags.tagList = listOf(TagItem("Stack the cups from the biggest to the smallest one, then knock the tower down"), TagItem("Ball"), TagItem("Drum"))
        layOut()
        assertTrue(chips[0].width > 0)
        // The tags after the line-filling one are laid out with zero width, so they are not drawn
        // over it.
        assertEquals(listOf(0, 0), chips.drop(1).map { it.width })
    }
}
