/*
 * Drives the message center under Robolectric against the test backend, checking what it shows,
 * what it starts and what the server records. Each test seeds the server with message types,
 * messages or subscriptions. It then reaches the screen through the home screen's bell, a push
 * entry or a deep link, and asserts on the shown rows, the started Intents and the server's
 * recorded state. The helpers json, unread, messages and interaction build the Gson payloads used
 * for seeding. The rows helper maps the visible list's rows by their title text, so tests can pick
 * rows by label. setUp restarts the backend before each test, and tests that need a user call
 * signIn before seeding data tied to it.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.home.HomeFragment2
import app.message.ui.NotificationListFragment
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findView
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.message.MessageListActivity
import com.cyvofen.x.shadduck.ui.widget.ImageViewWithLabel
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
import org.robolectric.shadows.ShadowDialog
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.ui.activity.QRCodeActivity
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.x.shadduck.themeCamp.TaskSubmitActivity
import com.cyvofen.x.shadduck.homepagePhone.BoxTaskActivity
import com.cyvofen.x.shadduck.contentCenter.MyCollectionActivity
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.x.shadduck.push.PushEntryActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import com.cyvofen.shadduck.growth.RecordDetailActivity

/**
 * The message center and its push settings, the hint and activity lists,
 * the comment and like tabs, push, deep links.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MessagesTest {
    /**
     * A getter, so every use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read from TestBackend on each access, so it follows whichever server start() set up for this
     * test.
     */
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        // Runs before any server access in the test, since unread, messages and the screens all
        // talk to this backend.
        TestBackend.start()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Nested JsonObjects are added as objects and Numbers as number properties; anything else is
     * stored through toString. For example, json("id" to 1, "x" to true) gives
     * {"id":1,"x":"true"}.
     */
    private fun json(vararg pairs: Pair<String, Any>) = JsonObject().apply {
        pairs.forEach { (k, v) -> if (v is JsonObject) add(k, v) else if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    }

    /** Message types 1..5 with these unread counts, each with a latest message. */
    private fun unread(vararg counts: Int) = server.setMessageTypes(JsonArray().apply {
        // Type ids start at 1. For example, unread(2, 0, 1) seeds type 1 with 2 unread, type 2
        // with 0 and type 3 with 1, with latest texts 最新0 to 最新2 and times 2026-12-01 to
        // 2026-12-03.
        counts.forEachIndexed { i, n -> add(json("id" to i + 1, "newMsgCount" to n, "latest" to "最新$i", "latestTime" to "2026-12-0${i + 1}")) }
    })

    /** The home screen's bell tapped; the message center it starts. */
    private fun openCenter(): MessageListActivity {
        // setup() runs the full create, start and resume lifecycle, so the home fragment is bound
        // before its bell is tapped.
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        // Cleared so that the only Intent read next is the one the bell starts.
        shadowOf(app).clearNextStartedActivities()
        // single() fails the test unless exactly one HomeFragment2 is attached, and binding!!
        // fails it if that fragment's view is not bound.
        home.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single().binding!!.imageLabel.performClick()
        val next = waitFor { shadowOf(app).nextStartedActivity }
        // Built from the Intent the app produced, so the center sees the same extras a real tap
        // gives it.
        return Robolectric.buildActivity(MessageListActivity::class.java, next).setup().get()
    }

    /** The shown rows of the first shown list under root: title text to the row view. */
    private fun rows(root: View): Map<String, View> {
        // The !! fails the test when no RecyclerView is shown.
        val list = findView(root, RecyclerView::class.java) { it.isShown }!!
        // Only attached children are read, so rows scrolled out of view are absent. Rows without a
        // title view are dropped, and when two rows share a title, toMap keeps the later one.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.title)?.let { it.text.toString() to row } }.toMap()
    }

    @Test
    fun bellOpensTheMessageTypesWithUnreadCountsAndTheNotificationsPrompt() {
        TestBackend.signIn()
        unread(2, 0, 1, 0, 3)
        // With notifications off, the center shows its prompt to turn them on, which the end of
        // this test exercises.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val center = openCenter()
        val root = center.window.decorView

        // Five message types give three rows: types 1 and 2 have their own rows, and types 3 to 5
        // share the 评论和赞 row.
        val rows = waitFor { rows(root).takeIf { it.size == 3 } }
        // A hidden label maps to an empty string, so a zero count and a hidden badge compare
        // equal.
        val counts = rows.mapValues { (_, row) -> row.findViewById<ImageViewWithLabel>(R.id.cover).let { if (it.showLabel) it.labelText else "" } }
        // The 评论和赞 badge sums types 3 to 5: 1 + 0 + 3 = 4. Type 2 has 0 unread, so its label is
        // hidden.
        assertEquals(mapOf("重要提醒" to "2", "活动通知" to "", "评论和赞" to "4"), counts)
        // Notifications are off: the prompt's button opens the system settings, its close hides it.
        clickText(root, "通知未开启，去开启")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        center.findViewById<View>(R.id.btnNotificationClose).performClick()
        // findText yields null when no shown text matches, which is how the prompt's absence is
        // checked.
        assertEquals(null, findText(root) { it.text.startsWith("通知未开启") })
    }

    @Test
    fun pushSettingsSwitchesAreSavedOnTheServer() {
        TestBackend.signIn()
        val center = openCenter()
        val root = center.window.decorView
        // btnOperation switches the center to the push settings list, which has one switch per
        // row.
        center.findViewById<View>(R.id.btnOperation).performClick()
        val rows = waitFor { rows(root).takeIf { it.size == 3 } }
        assertEquals(setOf("重要提醒", "活动通知", "评论和赞"), rows.keys)
        // The settings appear in the activity's own list, not in a showing dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val switch = rows["重要提醒"]!!.findViewById<SwitchCompat>(R.id.switchButton)
        switch.performClick()
        // subscriptions() maps a type id to its switch state, so turning off the 重要提醒 row records
        // type 1 as false.
        waitFor { server.subscriptions()[1] == false }
        assertFalse(switch.isChecked)

        // The comment and like row opens the switches of those types.
        rows["评论和赞"]!!.performClick()
        val comments = waitFor { rows(root).takeIf { it.keys == setOf("成长足迹", "主题营", "月龄盒子") } }
        comments["主题营"]!!.findViewById<SwitchCompat>(R.id.switchButton).performClick()
        // The map must hold exactly these two entries: the earlier type 1 change stays saved, 主题营
        // adds type 4, and nothing else is recorded.
        waitFor { server.subscriptions() == mapOf(1 to false, 4 to false) }
    }

    /** Messages of one type, newest first, unread where [unread] holds the index; ids typeId*100+i. */
    private fun messages(typeId: Int, count: Int, unread: Set<Int>, target: String = "") = server.setMessages(typeId, JsonArray().apply {
        // Ids are typeId*100+i and msgStatus 0 marks unread. For example, messages(1, 3, setOf(0,
        // 2)) gives ids 100, 101 and 102 with statuses 0, 1 and 0, each with target as its
        // payload's optionTarget.
        for (i in 0 until count) add(json("id" to typeId * 100 + i, "msgType" to typeId, "msgStatus" to if (i in unread) 0 else 1,
            "title" to "消息$i", "detail" to "内容$i", "image" to "", "createTime" to "2026-12-01 10:00:00", "updateTime" to "",
            "payload" to json("optionText" to "查看", "optionTarget" to target)))
    })

    /**
     * Statuses come back in the server's stored order, which matches the index order messages()
     * used.
     */
    private fun status(typeId: Int) = server.messages(typeId).map { it.asJsonObject.get("msgStatus").asInt }

    @Test
    fun hintListReadsOneOpeningItsPageThenReadsAll() {
        TestBackend.signIn()
        unread(2)
        messages(1, 3, setOf(0, 2), "https://h5.kidsapp.example/order?id=7")
        val center = openCenter()
        val root = center.window.decorView
        // The !! fails the test if the 重要提醒 row never appears.
        waitFor { rows(root)["重要提醒"] }!!.performClick()

        val shown = waitFor { rows(root).takeIf { it.size == 3 } }
        assertEquals(setOf("消息0", "消息1", "消息2"), shown.keys)
        // Cleared so the next started Intent is the one the row tap opens.
        shadowOf(app).clearNextStartedActivities()
        // An unread row's title carries a dot, which reading it takes away.
        val dot = { title: String -> rows(root)[title]!!.findViewById<TextView>(R.id.title).compoundDrawables[2] }
        shown["消息0"]!!.performClick()
        // Reading 消息0 changes only its own status, from [0, 1, 0] to [1, 1, 0]. The title's right
        // compound drawable (index 2) goes away at the same time.
        waitFor { status(1) == listOf(1, 1, 0) && dot("消息0") == null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(UserH5Page::class.java.name, page.component!!.className)
        // The payload's optionTarget is handed to the H5 page as its key_pass_url extra.
        assertEquals("https://h5.kidsapp.example/order?id=7", page.getStringExtra("key_pass_url"))

        // 消息2 keeps its dot, because reading one row does not touch the others.
        assertTrue(dot("消息2") != null)
        clickText(root, "全部已读")
        // Reading all of them turns the last remaining 0 into 1 on the server.
        waitFor { status(1) == listOf(1, 1, 1) }
        waitFor { dot("消息2") == null }
        assertTrue(shadowOf(app).shownToasts.any { (it.view as? TextView)?.text == "已清除所有未读消息" })
        // Back in the message center, the type has nothing unread.
        center.findViewById<View>(R.id.btnBack).performClick()
        // The ?. chain keeps waiting while the center's list is rebuilding, instead of failing on
        // a missing row.
        waitFor { rows(root)["重要提醒"]?.findViewById<ImageViewWithLabel>(R.id.cover)?.showLabel == false }
    }

    /**
     * The shorter screen keeps the list taller than the window, so reaching its last row needs the
     * scroll below.
     */
    @Test
    @Config(qualifiers = "w400dp-h700dp")
    fun activityListLoadsItsNextPageAtTheBottom() {
        TestBackend.signIn()
        unread(0, 1)
        messages(2, 12, setOf(0))
        val center = openCenter()
        val root = center.window.decorView
        waitFor { rows(root)["活动通知"] }!!.performClick()
        // With 12 messages and a page size of 10, the first page gives an item count of 11, one
        // more than the messages loaded.
        val list = waitFor { findView(root, RecyclerView::class.java) { it.isShown && it.adapter!!.itemCount == 11 } }

        // Scrolled from the top to the bottom: the next page is asked for and added.
        list.scrollToPosition(0)
        // Waits until the first row is bound, so the scroll below really starts from the top.
        waitFor { rows(root).containsKey("消息0") }
        list.smoothScrollBy(0, 100000)
        // After the second page, the 12 messages plus that same extra item make 13.
        waitFor { list.adapter!!.itemCount == 13 }
        // The second request asks for page 2 with the same page size of 10, and only for type 2.
        assertTrue(server.requests().any { "typeId=2&pageIndex=2&pageSize=10" in it })
    }

    /** One comment-like message of typeId, unread, from the payload given. */
    private fun interaction(typeId: Int, detail: String, payload: JsonObject) = server.setMessages(typeId, JsonArray().apply {
        // The message is always unread with id typeId*100. interactType and contentType are added
        // to the caller's payload object itself, not to a copy.
        add(json("id" to typeId * 100, "msgType" to typeId, "msgStatus" to 0, "detail" to detail, "createTime" to "2026-12-01 10:00:00",
            "payload" to payload.apply { addProperty("interactType", 1); addProperty("contentType", "image/jpeg") }))
    })

    @Test
    fun commentAndLikeTabsShowTheirUnreadDotsAndOpenTheRecordTheCampPageAndTheBox() {
        // signIn returns the user's JSON, and its userId keys the babies seeded next.
        val user = TestBackend.signIn()
        server.setBabies(user.get("userId").asLong, JsonArray().apply { add(json("babyId" to 7, "nickName" to "豆豆")) })
        // Types 3, 4 and 5 each get one unread message, one per tab.
        unread(0, 0, 1, 1, 1)
        interaction(3, "真棒", json("footprintId" to 55, "babyId" to 7, "babyName" to "豆豆", "roleName" to "奶奶", "fileName" to "a.jpg"))
        interaction(4, "加油", json("target" to "https://h5.kidsapp.example/camp?id=4", "nickname" to "小明妈妈"))
        interaction(5, "好看", json("target" to "https://h5.kidsapp.example/box?id=5", "nickname" to "小红妈妈"))
        val center = openCenter()
        val root = center.window.decorView
        waitFor { rows(root)["评论和赞"] }!!.performClick()
        // An unread type's tab shows its dot until the tab is shown; the first tab shows at once.
        val tabs = waitFor { findView(root, TabLayout::class.java) { it.tabCount == 3 } }
        val dots = { (0..2).map { tabs.getTabAt(it)!!.badge!!.isVisible } }
        // The first tab is shown at once, so its type is read and its dot is cleared. The other
        // two tabs keep their dots.
        waitFor { dots() == listOf(false, true, true) }

        // Each tab lists its messages; showing a tab reads its type's messages, a tapped row opens its page.
        val opened = listOf("真棒", "加油", "好看").map { "评论说：$it" }.mapIndexed { tab, text ->
            val name = listOf("成长足迹", "主题营", "月龄盒子")[tab]
            (waitFor { findText(root) { it.text == name } }.parent as View).performClick()
            // Tab index 0 to 2 maps to types 3 to 5. Showing a tab sets its one message to read
            // and hides that tab's dot.
            waitFor { status(tab + 3) == listOf(1) && !dots()[tab] }
            (waitFor { findText(root) { it.id == R.id.desc && it.text.toString() == text } }.parent as View).performClick()
            waitFor { shadowOf(app).nextStartedActivity }
        }
        assertEquals(RecordDetailActivity::class.java.name, opened[0].component!!.className)
        // The footprint's footprintId 55 becomes key_pass_id and its babyId 7 becomes
        // key_pass_data.
        assertEquals(55L, opened[0].getLongExtra("key_pass_id", 0))
        assertEquals(7L, opened[0].getLongExtra("key_pass_data", 0))
        // The camp and box rows open the H5 page with their payload target as the URL.
        assertEquals(listOf("https://h5.kidsapp.example/camp?id=4", "https://h5.kidsapp.example/box?id=5"),
            opened.drop(1).map { it.getStringExtra("key_pass_url") })
    }

    @Test
    fun pushTapBringsHomeWithItsExtrasAndAPushMessageRefreshesTheBadge() {
        val extras = listOf("key_push_before_class", "key_push_box", "other").map { type ->
            val body = json("extra" to json("key_push_msg_type" to type, "jump_url" to "yzyapp://page/YzyMsgEntry")).toString()
            val tap = Robolectric.buildActivity(PushEntryActivity::class.java, Intent(app, PushEntryActivity::class.java).putExtra("body", body)).setup().get()
            // The push entry screen finishes itself during setup and hands the push on to the home
            // screen.
            assertTrue(tap.isFinishing)
            val home = shadowOf(app).nextStartedActivity
            assertEquals(PhoneHomepageActivity::class.java.name, home.component!!.className)
            // Keeps only those of the three extras that the home Intent carries, in list order.
            listOf("push_jump_to_class", "push_expand_box", "key_pass_url").filter { home.hasExtra(it) }
        }
        // key_push_before_class adds push_jump_to_class, key_push_box adds that plus
        // push_expand_box, and any other type passes the jump URL as key_pass_url.
        assertEquals(listOf(listOf("push_jump_to_class"), listOf("push_jump_to_class", "push_expand_box"), listOf("key_pass_url")), extras)

        // A message arriving through the handler the services register refreshes the home screen's unread count.
        ShadduckApp.instance!!.initServices()
        val handler = waitFor { PushAgent.getInstance(app).messageHandler }
        TestBackend.signIn()
        unread(1)
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        val badge = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().single().binding!!.imageLabel
        waitFor { badge.labelText == "1" }
        unread(1, 2)
        handler.getNotification(app, UMessage().apply { title = "新消息"; text = "有人评论了你" })
        // After the push the badge shows the new total, 1 + 2 = 3, from the types seeded just
        // before.
        waitFor { badge.labelText == "3" }
    }

    @Test
    fun eachDeepLinkOpensItsScreenAfterTheSignInWhereItChecksIt() {
        val login = PhoneLoginActivity::class.java.name
        val routes = listOf(
            "YzyWechatQRPage?type=1" to QRCodeActivity::class.java, "YzyGrowTest" to MeasureActivity::class.java,
            "YzyMsgEntry" to MessageListActivity::class.java, "YzyThemeCampEdit?taskId=3&campId=4&name=画画" to TaskSubmitActivity::class.java,
            "YzyBoxEdit?taskId=5" to BoxTaskActivity::class.java, "YzyMyFav" to MyCollectionActivity::class.java,
            "YzyContentCenter" to ContentCenterActivity::class.java, "YzyH5FetchVip" to UserH5Page::class.java)
        // The controller is kept, not only the activity, so each link can be delivered through
        // newIntent to the same home screen.
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup()
        shadowOf(app).clearNextStartedActivities()
        // Each call delivers the link as key_pass_url and returns the Intent the home screen then
        // starts.
        val open = { link: String ->
            home.newIntent(Intent(app, PhoneHomepageActivity::class.java).putExtra("key_pass_url", link))
            waitFor { shadowOf(app).nextStartedActivity }
        }

        val signedOut = routes.map { open("yzyapp://page/${it.first}").component!!.className }
        // Signed out, routes 1 to 5 open the login screen instead. The QR page, the content center
        // and the VIP page open directly.
        assertEquals(routes.map { it.second.name }.mapIndexed { i, name -> if (i in 1..5) login else name }, signedOut)
        TestBackend.signIn()
        val signedIn = routes.map { open("yzyapp://page/${it.first}") }
        assertEquals(routes.map { it.second.name }, signedIn.map { it.component!!.className })
        // The link's query parameters arrive as string extras of the same name.
        assertEquals("1", signedIn[0].getStringExtra("type"))
        assertEquals(listOf("3", "4", "画画"), listOf("taskId", "campId", "name").map { signedIn[3].getStringExtra(it) })
        // The VIP link is turned into an H5 URL on the vip-fetch path with a remainSeconds
        // parameter.
        assertTrue(signedIn[7].getStringExtra("key_pass_url")!!.contains("/pages/vip-fetch?remainSeconds="))
        // A plain https link is passed through unchanged as the started page's URL.
        assertEquals("https://h5.kidsapp.example/a", open("https://h5.kidsapp.example/a").getStringExtra("key_pass_url"))
    }

    @Test
    fun aCampMessageWithoutPayloadIsListed() {
        TestBackend.signIn()
        unread(0, 0, 0, 1, 0)
        server.setMessages(4, JsonArray().apply {
            // This message carries no payload field at all, unlike those built by interaction.
            add(json("id" to 400, "msgType" to 4, "msgStatus" to 0, "detail" to "加油", "createTime" to "2026-12-01 10:00:00"))
        })
        val center = openCenter()
        val root = center.window.decorView
        waitFor { rows(root)["评论和赞"] }!!.performClick()
        (waitFor { findText(root) { it.text == "主题营" } }.parent as View).performClick()
        waitFor { findText(root) { it.id == R.id.desc && it.text.toString() == "加油" } }
    }

    @Test
    fun afterARotationTheMessageCenterShowsItsListOnce() {
        TestBackend.signIn()
        unread(2, 0, 1, 0, 3)
        // openCenter's own Intent is reused, so the rebuilt center starts exactly as the bell
        // started it.
        val controller = Robolectric.buildActivity(MessageListActivity::class.java, openCenter().intent).setup()

        val center = controller.recreate().get()
        waitFor { rows(center.window.decorView).takeIf { it.size == 3 } }
        // After recreate, exactly one list fragment is attached, not one left over from before and
        // another added on top.
        assertEquals(1, center.supportFragmentManager.fragments.filterIsInstance<NotificationListFragment>().size)
    }
}
