/*
 * Robolectric tests for the content center, the collection list and the month-age page, each
 * driving real Activities against the fake server that TestBackend starts before every test. A
 * test signs in, seeds the server with JSON built by the local helpers, and builds the Activity
 * from the Intent the app itself started, so the launch path is the real one. It then polls with
 * waitFor until loaded text is shown before it taps, and checks Intent extras or the server's
 * stored state. The signed-in user is process-wide state, so openContentCenter waits for the user
 * info before any test taps something that reads it.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.jump2.UrlJumpRouter
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findView
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.x.shadduck.contentCenter.MonthAgeActivity
import com.cyvofen.x.shadduck.contentCenter.MyCollectionActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The content center, my collection and the month-age page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ContentCenterTest {
    /**
     * Getters rather than stored values, so each access reads the application and server of the
     * test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * One video as JSON text whose url comes from the id, so id 10 gives "v10.mp4".
     */
    private fun video(id: Long, name: String) = """{"id":$id,"name":"$name","description":"","url":"v$id.mp4","displayType":0}"""

    /**
     * Album ids count from 1, and each album holds one video whose id is ten times the album id
     * and whose name is the album name plus " 1". For example, albums("A", "B") gives album 2
     * holding video 20 named "B 1", and a single album always holds video 10.
     */
    private fun albums(vararg names: String) = JsonParser.parseString(names.withIndex().joinToString(",", "[", "]") { (i, name) ->
        """{"id":${i + 1},"name":"$name","description":"","displayType":0,"type":0,"cover":"","materials":[${video(10L * (i + 1), "$name 1")}]}"""
    }).asJsonArray

    /**
     * Videos get ids 1, 2, 3 … in argument order, which the deletion checks compare against the
     * server's list.
     */
    private fun videos(vararg names: String) = JsonParser.parseString(names.withIndex().joinToString(",", "[", "]") { (i, name) -> video(i + 1L, name) }).asJsonArray

    /**
     * Null when no shown TextView has exactly this text, so the same call serves as a waitFor
     * condition and as an assertNull target.
     */
    private fun shown(root: View, text: String) = findText(root) { it.text.toString() == text }

    /** Routes the content center's link; returns its screen once the user info is in (album taps and the baby link read it). */
    private fun openContentCenter(): View {
        // The link goes through the router, and the Intent the router started is then used to
        // build the Activity, so the screen opens exactly as the link would open it.
        UrlJumpRouter.handleUri(app, Uri.parse("yzyapp://page/YzyContentCenter"), null)
        val root = Robolectric.buildActivity(ContentCenterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().window.decorView
        waitFor { ShadduckApp.instance!!.userInfo.value?.data }
        return root
    }

    @Test
    fun contentCenterShowsAgesAndAlbumsOpensTheKidsPlayerAndTheMonthAgePage() {
        // signIn returns the sign-in JSON, and its userId keys the per-user data seeded below.
        val userId = TestBackend.signIn().get("userId").asLong
        // There are two age levels for category 0, and each level gets its own album list, so
        // switching level must change which album is shown.
        server.setContentLevels(0, JsonParser.parseString("""[{"level":1,"name":"0-1岁"},{"level":2,"name":"1-2岁"}]""").asJsonArray)
        server.setContentAlbums(0, 1, albums("儿歌"))
        server.setContentAlbums(0, 2, albums("故事"))
        server.setMonthAgeAlbums(userId, 0, albums("三月龄", "四月龄"))
        val root = openContentCenter()
        waitFor { shown(root, "儿歌") }
        // The month-age card's subtitle shows the first month-age album's name, even though two
        // albums are seeded.
        assertEquals("三月龄", root.findViewById<TextView>(R.id.subtitle_text).text.toString())

        // Switching to the second level has to load level 2's albums, which hold the only 故事
        // album.
        clickText(root, "1-2岁")
        val album = waitFor { shown(root, "故事") }
        (album.parent as View).performClick()
        // Tapping the album row starts the kids player. The extras carry the album name, album id
        // 1, start index 0 and the album's materials as JSON, whose first video id is 10 as built
        // by albums().
        val player = shadowOf(app).nextStartedActivity
        assertEquals(KidsStyleVideoActivity::class.java.name, player.component!!.className)
        assertEquals("故事", player.getStringExtra("key_pass_ext"))
        assertEquals(1L, player.getLongExtra("key_pass_id", 0))
        assertEquals(0, player.getIntExtra("key_pass_idx", -1))
        assertEquals(10L, JsonParser.parseString(player.getStringExtra("key_pass_data")).asJsonArray[0].asJsonObject.get("id").asLong)

        // The month-age card's link opens the month-age page with all of the baby's albums.
        root.findViewById<View>(R.id.title_text).performClick()
        waitFor { shown(root, "四月龄") }
    }

    @Test
    fun withoutMonthAgeAlbumsTheCardLinksToBabyInfo() {
        // The baby is part of the sign-in, but no month-age albums are seeded, so the card has
        // nothing to show and offers its link to baby info instead.
        TestBackend.signIn(JsonParser.parseString("""{"baby":{"id":5,"nickName":"豆豆"}}""").asJsonObject)
        val root = openContentCenter()
        // back_image is polled until it is shown; waitFor hands back the view itself for the
        // click.
        val link = waitFor { root.findViewById<View>(R.id.back_image).takeIf { it.isShown } }
        link.performClick()
        val info = shadowOf(app).nextStartedActivity
        assertEquals(PhoneBabyInfoActivity::class.java.name, info.component!!.className)
        // The baby's JSON from the sign-in is passed on whole, as the key_pass_data extra.
        assertEquals("豆豆", JsonParser.parseString(info.getStringExtra("key_pass_data")).asJsonObject.get("nickName").asString)
    }

    @Test
    fun myCollectionFromTheMineTabPlaysAndDeletesSelectedVideos() {
        val userId = TestBackend.signIn().get("userId").asLong
        // The three favourites get ids 1, 2 and 3, in this order.
        server.setFavourites(userId, videos("小星星", "两只老虎", "拔萝卜"))
        // Entered from the mine tab, so the collection Activity below is built from the Intent
        // that the tab started.
        clickText(MineTabTest.openMineTab().second, "我的收藏")
        val root = Robolectric.buildActivity(MyCollectionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().window.decorView
        (waitFor { shown(root, "两只老虎") }.parent as View).performClick()
        // Tapping the second row passes index 1 and the whole list of three, so the player can
        // move on to the other videos.
        val player = shadowOf(app).nextStartedActivity
        assertEquals(KidsStyleVideoActivity::class.java.name, player.component!!.className)
        assertEquals(1, player.getIntExtra("key_pass_idx", -1))
        assertEquals(3, JsonParser.parseString(player.getStringExtra("key_pass_data")).asJsonArray.size())

        // In manage mode each row gets a CheckBox, found under the title's parent. The first and
        // third titles are checked here, which leaves only id 2.
        clickText(root, "管理")
        for (name in listOf("小星星", "拔萝卜")) {
            findView((shown(root, name)!!.parent as View), CheckBox::class.java) { true }!!.performClick()
        }
        clickText(root, "删除")
        FirstRunTest.clickDialogText("确定")
        // The first title disappearing means the list was redrawn after the confirmed delete.
        waitFor { shown(root, "小星星") == null }
        // The server keeps only the unchecked video, id 2.
        assertEquals(listOf(2L), server.favourites(userId).map { it.asJsonObject.get("id").asLong })
        assertNull(shown(root, "拔萝卜"))
    }

    @Test
    fun selectAllFlipsItsLabelAndDeletingEverythingLeavesNothingToManage() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setFavourites(userId, videos("小星星", "两只老虎"))
        // Built without an Intent, so the screen has to load the favourites by itself.
        val root = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get().window.decorView
        waitFor { shown(root, "两只老虎") }
        clickText(root, "管理")
        clickText(root, "全选")
        // After select all, the same control reads 全不选, so tapping it again would clear the
        // selection.
        assertEquals("全不选", root.findViewById<TextView>(R.id.text_two).text.toString())
        clickText(root, "删除")
        FirstRunTest.clickDialogText("确定")
        waitFor { shown(root, "小星星") == null }
        assertEquals(0, server.favourites(userId).size())
        // With nothing left, the manage control is no longer shown.
        assertNull(shown(root, "管理"))
    }

    @Test
    fun monthAgeActivityShowsTheBabysMonthAgeAlbums() {
        val userId = TestBackend.signIn().get("userId").asLong
        server.setMonthAgeAlbums(userId, 0, albums("三月龄"))
        val root = Robolectric.buildActivity(MonthAgeActivity::class.java).setup().get().window.decorView
        waitFor { shown(root, "三月龄") }
    }

    @Test
    fun leavingManageModeDropsTheSelectionOfRowsOffScreen() {
        val userId = TestBackend.signIn().get("userId").asLong
        // Forty favourites are more than the screen can show, so select all has to cover rows that
        // were never bound to a view.
        server.setFavourites(userId, videos(*Array(40) { "视频$it" }))
        val root = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get().window.decorView
        // Only the first rows are bound at this point, which is why the check uses 视频0.
        waitFor { shown(root, "视频0") }
        clickText(root, "管理")
        clickText(root, "全选")
        // The manage control drops a second tap within a second of wall-clock time.
        Thread.sleep(1000)
        // Leaving manage mode has to drop the selection, including rows that are off screen.
        clickText(root, "完成")
        Thread.sleep(1000)
        // Entering manage mode again must start with nothing checked.
        clickText(root, "管理")
        // Nothing is checked, so delete stays off.
        assertFalse(root.findViewById<TextView>(R.id.text_one).isEnabled)
    }
}
