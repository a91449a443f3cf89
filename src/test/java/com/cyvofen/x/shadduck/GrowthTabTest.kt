package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppConfig
import app.jump2.CommonConfigs
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.growth.widget.ActivateContainer
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.ui.widget.ShareView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import event.EventBusHolder
import eventbus.CommentListUpdateEvent
import growth.Comment
import growth.GrowthRecordViewHolder
import growth.RecordListFragment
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The growth tab shows the signed-in user's baby card and first page of records.
 * The timeline (rows, load-more, relatives and visitors, double-tap to the
 * top) and the actions on a row (like, comment, delete a comment, share, edit, delete).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class GrowthTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        CommonConfigs.store.putBoolean("key_has_shown_privacy", true)
    }

    private fun json(text: String) = JsonParser.parseString(text)

    /** The baby card and the first page of records: the baby that has records is chosen. */
    @Test
    fun growthTabShowsTheFirstBabyWithRecordsAndAsksForItsFirstPage() {
        val user = TestBackend.signIn(json("""{"baby":{"id":7,"nickName":"小豆","gender":"boy","birthDate":"2024-01-01","level":12}}""") as JsonObject)
        val userId = user.get("userId").asLong
        server.setBabies(userId, json("""[
            {"babyId":7,"nickName":"小豆","level":12,"footprintCount":0,"permission":3},
            {"babyId":8,"nickName":"表妹","level":20,"footprintCount":1,"permission":1}
        ]""") as JsonArray)
        server.setGrowthRecords(8, JsonArray().apply { add(record(1, 5, "第一次翻身")) })

        val (home, _) = openGrowthTab(userId)
        waitFor { shown(home.window.decorView, "表妹") && shown(home.window.decorView, "第一次翻身") }
        assertTrue(server.requests().any { it.endsWith("/queryByBaby?userId=$userId&babyId=8&pageIndex=1&pageSize=10") })
        assertTrue(AppConfig.getString("key_current_baby", "").contains("\"babyId\":8"))
    }

    /** Rows with their comments, relatives and visitors, the next page at the bottom, double-tap back to the top. */
    @Test
    fun timelineShowsRowsVisitorsAndLoadsTheNextPageAtTheBottom() {
        val userId = signInWithBaby()
        server.setGrowthRecords(7, JsonArray().apply { for (i in 1..12L) add(record(i, userId, "记录$i", """[{"id":$i,"contentType":1,"userId":5,"footprintId":$i,"roleName":"奶奶","content":"好可爱"}]""")) })
        server.setVisits(7, json("""[{"userId":5,"roleName":"奶奶"}]""") as JsonArray)
        val (home, growth) = openGrowthTab(userId)
        val root = home.window.decorView
        waitFor { shown(root, "记录1") }
        assertTrue(shown(root, "今日访客 1") && shown(root, "亲友列表"))
        assertEquals(listOf("奶奶: 好可爱"), row(growth, 1).commentView.content.map { "${it.nickname}: ${it.text}" })
        // The row shows its one photo's view (when the image loader fills it depends on layout
        // passes that Robolectric times differently from run to run).
        assertEquals(View.VISIBLE, row(growth, 1).imageViews.single().visibility)

        val list = growth.binding!!.recyclerView
        // scrolled to the end again while rows that grew (a photo filled late) keep the list from
        // stopping at its bottom
        waitFor {
            list.smoothScrollToPosition(growth.adapter.itemCount - 1)
            settle()
            growth.adapter.items.size == 12
        }
        assertTrue(server.requests().any { it.endsWith("babyId=7&pageIndex=2&pageSize=10") })

        settle()
        doubleTap(growth.binding!!.emptyState.root)
        settle()
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    /** The row's buttons: like and unlike, a comment through the input popup, deleting one's own comment. */
    @Test
    fun rowLikesUnlikesCommentsAndDeletesOwnComment() {
        val userId = signInWithBaby()
        server.setGrowthRecords(7, JsonArray().apply { add(record(1, 5, "学会爬了")) })
        val (_, growth) = openGrowthTab(userId)
        row(growth, 1).likeCheckBox.performClick()
        waitFor { row(growth, 1).likeCheckBox.run { isChecked && isEnabled } }
        assertEquals(listOf("2 $userId 妈妈"), serverComments().map { it.asJsonObject.run { "${get("contentType")} ${get("userId")} ${get("roleName").asString}" } })

        row(growth, 1).likeCheckBox.performClick()
        waitFor { !row(growth, 1).likeCheckBox.isChecked && serverComments().size() == 0 }

        row(growth, 1).itemView.findViewById<View>(R.id.btnComment).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<EditText>(R.id.contentInput).apply {
            setText("真棒")
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        waitFor { row(growth, 1).commentView.content.map { it.text } == listOf("真棒") }
        assertEquals("真棒", serverComments()[0].asJsonObject.get("content").asString)

        // A long press on the comment's line offers "删除"; confirming deletes it.
        val commentView = row(growth, 1).commentView
        val down = SystemClock.uptimeMillis()
        commentView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        commentView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 1f, 0))
        // The bubble is drawn on a canvas and has no child view to tap: call what a tap inside it calls.
        FirstRunTest.findView(commentView.rootView, ActivateContainer::class.java) { true }!!.onTouchCallback!!.onDelete()
        shadowOf(Looper.getMainLooper()).idle()
        FirstRunTest.clickDialogText("确定")
        waitFor { serverComments().size() == 0 && row(growth, 1).commentView.content.isEmpty() }
    }

    /** The row's menu: share fetches the link for the share view, edit opens the add screen with the record, delete removes it. */
    @Test
    fun rowMenuSharesEditsAndDeletes() {
        val userId = signInWithBaby()
        server.setGrowthRecords(7, JsonArray().apply {
            add(record(1, userId, "自己的记录"))
            add(record(2, 5, "奶奶的分享"))
            add(record(3, 5, "奶奶的记录"))
        })
        val (home, growth) = openGrowthTab(userId)
        val root = home.window.decorView
        row(growth, 3)

        menu(growth, 2, "分享")
        val share = waitFor { FirstRunTest.findView(root, ShareView::class.java) { it.isShown } }
        assertEquals("${server.baseUrl}/share/footprint?id=2", share.shareUrl)
        FirstRunTest.clickText(root, "取消")
        settle()

        shadowOf(app).clearNextStartedActivities()
        menu(growth, 1, "编辑")
        val edit = shadowOf(app).nextStartedActivity
        assertEquals(GrowthRecordAddActivity::class.java.name, edit.component?.className)
        assertEquals(7L, edit.getLongExtra("key_pass_id", -1))
        assertEquals(1L, json(edit.getStringExtra("key_pass_data")!!).asJsonObject.get("id").asLong)

        menu(growth, 3, "删除")
        FirstRunTest.clickDialogText("确定")
        waitFor { growth.adapter.items.none { it.recordId == 3L } }
        assertEquals(listOf(1L, 2L), server.growthRecords(7).map { it.asJsonObject.get("id").asLong })
        assertFalse(shown(root, "奶奶的记录"))
    }

    /** Share tapped while the row's menu is still opening: the menu closes and the share view shows. */
    @Test
    fun rowMenuTappedWhileOpeningClosesAndShares() {
        val userId = signInWithBaby()
        server.setGrowthRecords(7, JsonArray().apply { add(record(1, 5, "奶奶的分享")) })
        val (home, growth) = openGrowthTab(userId)
        val row = row(growth, 1)

        row.operationButton.performClick()
        // frame by frame until the menu is laid out and has begun to open
        repeat(20) { if (row.opContainer.opContainer.scaleX == 0f) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertTrue(row.opContainer.opContainer.scaleX in 0.001f..0.999f)
        FirstRunTest.clickText(row.opContainer, "分享")
        settle()
        assertNull(row.opContainer.parent)
        waitFor { FirstRunTest.findView(home.window.decorView, ShareView::class.java) { it.isShown } }
    }

    /** A comment by a relative whose name is wider than the row still shows on the row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCommentWhoseNameIsWiderThanTheRowShows() {
        val userId = signInWithBaby()
        val name = "外婆家的大姨妈".repeat(5)
        server.setGrowthRecords(7, JsonArray().apply { add(record(1, 5, "学会爬了", """[{"id":1,"contentType":1,"userId":5,"footprintId":1,"roleName":"$name","content":"好可爱"}]""")) })
        val (_, growth) = openGrowthTab(userId)
        val comments = row(growth, 1).commentView
        settle()
        assertEquals(listOf("$name: 好可爱"), comments.content.map { "${it.nickname}: ${it.text}" })
        assertTrue(comments.isShown && comments.height > 0)
    }

    /** A comment list changed on another screen (the shell's CommentListUpdateEvent) shows on its row; the record can still be deleted. */
    @Test
    fun commentListUpdateEventRefreshesTheShownRecord() {
        val userId = signInWithBaby()
        server.setGrowthRecords(7, JsonArray().apply { add(record(1, 5, "学会爬了")) })
        val (_, growth) = openGrowthTab(userId)
        row(growth, 1)
        EventBusHolder.bus.post(CommentListUpdateEvent(1, listOf(Comment(1, 5, 9, 1, "奶奶", "真乖"))))
        waitFor { row(growth, 1).commentView.content.map { it.text } == listOf("真乖") }

        menu(growth, 1, "删除")
        FirstRunTest.clickDialogText("确定")
        waitFor { growth.adapter.items.isEmpty() && server.growthRecords(7).size() == 0 }
    }

    /** A like the server refuses (the record was deleted meanwhile) is undone and the box can be tapped again. */
    @Test
    fun refusedLikeIsUndoneAndTheBoxEnabledAgain() {
        val userId = signInWithBaby()
        server.setGrowthRecords(7, JsonArray().apply { add(record(1, 5, "学会爬了")) })
        val (_, growth) = openGrowthTab(userId)
        val box = row(growth, 1).likeCheckBox
        server.setGrowthRecords(7, JsonArray())
        box.performClick()
        waitFor { row(growth, 1).likeCheckBox.run { !isChecked && isEnabled } }
        assertEquals("网络崩溃了~", (ShadowToast.getLatestToast().view as android.widget.TextView).text.toString())
    }

    /** Signs in a user whose one baby (id 7, "小豆", admin permission 3) has the user as "妈妈" among its relatives. */
    private fun signInWithBaby(): Long {
        val userId = TestBackend.signIn(json("""{"nickName":"豆妈","baby":{"id":7,"nickName":"小豆","gender":"boy","birthDate":"2024-01-01","level":12}}""") as JsonObject).get("userId").asLong
        server.setBabies(userId, json("""[{"babyId":7,"nickName":"小豆","level":12,"footprintCount":3,"permission":3}]""") as JsonArray)
        server.setRelatives(7, json("""[{"userId":$userId,"roleName":"妈妈","permission":3},{"userId":5,"roleName":"奶奶","permission":2}]""") as JsonArray)
        return userId
    }

    /** A record with one photo, by [author], a day older for each id. */
    private fun record(id: Long, author: Long, remark: String, comments: String = "[]") = json("""{"id":$id,"remark":"$remark",
        "files":[{"fileName":"f$id.jpg","contentType":"image/jpeg","width":100,"height":100}],
        "fileTime":${1714500000000L - id * 86400000L},"monthAge":"4个月","updateTime":"2024-05-01 10:00:00",
        "strUserId":"$author","nickname":"亲友$author","cardType":0,"comments":$comments}""")

    private fun serverComments() = server.growthRecords(7)[0].asJsonObject.getAsJsonArray("comments")

    /** The row of the record [id], once it is shown. */
    private fun row(growth: RecordListFragment, id: Long): GrowthRecordViewHolder = waitFor {
        val list = growth.binding!!.recyclerView
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<GrowthRecordViewHolder>().singleOrNull { it.record?.recordId == id }
    }

    /** Opens the row's operation menu and taps [label] in it. */
    private fun menu(growth: RecordListFragment, id: Long, label: String) {
        val row = row(growth, id)
        row.operationButton.performClick()
        settle()
        FirstRunTest.clickText(row.opContainer, label)
        settle()
    }

    /** Runs the main looper's clock on, so scrolls and animations finish. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        for ((down, up) in listOf(t to t + 50, t + 150 to t + 200)) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 5f, 5f, 0))
        }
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

    /** A next-page load that a second one replaces adds nothing: the page shows once. */
    @Test
    fun aReplacedPageLoadDoesNotAddItsPageTwice() {
        val userId = signInWithBaby()
        server.setGrowthRecords(7, JsonArray().apply { for (i in 1..12L) add(record(i, userId, "记录$i")) })
        val (_, growth) = openGrowthTab(userId)
        row(growth, 1)
        val secondPage = "babyId=7&pageIndex=2&pageSize=10"
        growth.recordViewModel.loadRecordList(userId, 7)
        // The second load starts once the first one's request is on its way.
        val end = System.currentTimeMillis() + 20_000
        while (server.requests().none { it.endsWith(secondPage) } && System.currentTimeMillis() < end) Thread.sleep(20)
        growth.recordViewModel.loadRecordList(userId, 7)
        waitFor { server.requests().count { it.endsWith(secondPage) } == 2 && growth.adapter.items.size >= 12 }
        assertEquals((1..12L).toList(), growth.recordViewModel.records.value!!.data!!.map { it.recordId })
        assertEquals((1..12L).toList(), growth.adapter.items.map { it.recordId })
    }

    /** The shell's comment update keeps the author's role on the record, so a row bound again still shows it. */
    @Test
    fun commentListUpdateKeepsTheAuthorsRole() {
        val userId = signInWithBaby()
        server.setGrowthRecords(7, JsonArray().apply { add(record(1, 5, "学会爬了").asJsonObject.apply { addProperty("roleName", "奶奶") }) })
        val (_, growth) = openGrowthTab(userId)
        assertEquals("奶奶", row(growth, 1).nameText.text.toString())
        EventBusHolder.bus.post(CommentListUpdateEvent(1, listOf(Comment(1, 5, 9, 1, "奶奶", "真乖"))))
        waitFor { row(growth, 1).commentView.content.map { it.text } == listOf("真乖") }
        growth.adapter.notifyItemChanged(1)
        settle()
        assertEquals("奶奶", row(growth, 1).nameText.text.toString())
    }
}
