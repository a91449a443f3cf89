/*
 * Robolectric tests that drive the growth record screens against the fake TestBackend server and
 * check the results in the server's stored records, the latest toast and the screens' view models.
 * A typical test signs in with baby 7, registers device media in DeviceMedia, opens the home
 * screen's growth tab and follows the add button into GrowthRecordAddActivity. There it works the
 * picker fragment and then the form fragment. Order matters: media rows must exist before the
 * picker opens, because openPicker waits until the picker lists every row. DeviceMedia's companion
 * list is shared by all tests and is cleared in setUp.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import growth.GrowthRecordAddFragment
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.cyvofen.shadduck.growth.RecordDetailActivity
import com.cyvofen.shadduck.growth.RecordPreviewActivity
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.cyvofen.x.shadduck.ui.widget.ZoomImageView
import com.google.gson.Gson
import growth.GrowthRecord
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jump2.CommonConfigs
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.shadduck.growth.ImagePickerFragment
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import growth.RecordListFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

/**
 * Adding or editing a growth record (picker, form, publish through the
 * upload host), the record detail opened from a message, and the image preview.
 */
@RunWith(RobolectricTestRunner::class)
class GrowthRecordTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        // The backend is started first, because every helper below reads TestBackend.server.
        TestBackend.start()
        CommonConfigs.store.putBoolean("key_has_shown_privacy", true)
        // rows lives in a companion object and so outlives a single test; without this clear, an
        // earlier test's files would still appear in the picker.
        DeviceMedia.rows.clear()
    }

    private fun json(text: String) = JsonParser.parseString(text)

    /** The add button opens the picker; two same-day photos are published and listed. */
    @Test
    fun addRecordPublishesPickedPhotosThroughTheUploadHost() {
        val userId = signInWithBaby()
        // Both photos fall on the same day, so the picker's one-day rule accepts them. a1 is an
        // hour newer than a2.
        val a1 = DeviceMedia.image("a1.jpg", day(2024, 5, 2, 10))
        val a2 = DeviceMedia.image("a2.jpg", day(2024, 5, 2, 9))
        val (home, growth) = openGrowthTab(userId)

        growth.binding!!.backgroundImage.performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        // The intent that the add button starts carries the baby id under key_pass_id, and this
        // test expects 7.
        assertEquals(7L, started.intent.getLongExtra("key_pass_id", -1))
        val add = Robolectric.buildActivity(GrowthRecordAddActivity::class.java, started.intent).setup().get()
        val picker = add.supportFragmentManager.fragments.filterIsInstance<ImagePickerFragment>().single()
        // The picker loads its media asynchronously, so the grid has to be waited for before a
        // cell can be tapped.
        waitFor { picker.mediaAdapter.items.size == 2 }
        check(picker, a1.path)
        check(picker, a2.path)
        // The done button's label counts the selected items, so "（2）" also confirms that both
        // checks took effect.
        clickText(add.window.decorView, "完成（2）")

        typeAndPublish(add, "第一次走路")
        waitFor { add.isFinishing }
        assertEquals("发布成功", toast())
        // After a publish that succeeds, the form's progress bar should read 100.
        assertEquals(100, form(add).binding!!.progressTwo.progress)
        val record = server.growthRecords(7).single().asJsonObject
        assertEquals("第一次走路", record.get("remark").asString)
        val files = record.getAsJsonArray("files").map { it.asJsonObject.get("fileName").asString }
        // a2 was checked second, and its bytes are expected in the second stored file. This ties
        // the order of the files to the order in which they were checked.
        assertArrayEquals(a2.readBytes(), server.file(files[1]))

        // Handing RESULT_OK back to the home screen is what leads the list to show the new record,
        // which the next line waits for.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitFor { growth.recordViewModel.records.value?.data?.singleOrNull()?.remark == "第一次走路" }
    }

    /** The picker's selection rules: one day's photos only, no photo with a video, at most nine photos. */
    @Test
    fun pickerRefusesAnotherDayMixingAndATenthPhoto() {
        // it runs from 1 to 10, so the hours are 19 down to 10 and all ten photos fall on the same
        // day.
        val photos = (1..10).map { DeviceMedia.image("p$it.jpg", day(2024, 5, 2, 20 - it)) }
        val otherDay = DeviceMedia.image("other.jpg", day(2024, 5, 1, 10))
        val video = DeviceMedia.video("v.mp4", day(2024, 4, 30, 10), 60_000)
        val picker = openPicker()

        // After one photo is checked, a photo from another day is refused, and so is a video. Then
        // photos 2 to 10 are tried, and only the tenth is refused.
        check(picker, photos[0].path)
        check(picker, otherDay.path)
        assertEquals("单次仅支持选择同一天的精彩照片喔~", toast())
        check(picker, video.path)
        assertEquals("视频和图片无法同时上传喔~", toast())
        photos.drop(1).forEach { check(picker, it.path) }
        assertEquals("每天最多精选9张照片喔~", toast())
        // The counter stays at 9 after the refused tenth photo.
        assertEquals("完成（9）", picker.requireView().findViewById<TextView>(2131230946).text.toString())
    }

    /** Adding a video: one over three minutes is refused; one within it is compressed and published. */
    @Test
    fun aVideoUpToThreeMinutesIsPublished() {
        // 180_001 ms is one millisecond over three minutes and is refused, while short at exactly
        // 180_000 ms is accepted, so the limit is inclusive.
        val long = DeviceMedia.video("long.mp4", day(2024, 5, 3, 10), 180_001)
        val short = DeviceMedia.video("short.mp4", day(2024, 5, 2, 10), 180_000)
        val other = DeviceMedia.video("other.mp4", day(2024, 5, 1, 10), 60_000)
        val picker = openPicker()
        val add = picker.requireActivity() as GrowthRecordAddActivity

        check(picker, long.path)
        assertEquals("单个视频时长不能超过3分钟喔~", toast())
        check(picker, short.path)
        // A second video is refused once one is already selected.
        check(picker, other.path)
        assertEquals("只能选择一个视频哦~", toast())
        clickText(add.window.decorView, "完成（1）")
        // An empty remark does not block the publish.
        typeAndPublish(add, "")
        waitFor { add.isFinishing }

        val file = server.growthRecords(7).single().asJsonObject.getAsJsonArray("files").single().asJsonObject
        assertEquals("video/mp4", file.get("contentType").asString)
        // The stored duration is the device row's 180_000 ms, passed through unchanged.
        assertEquals(180_000L, file.get("duration").asLong)
        assertArrayEquals(short.readBytes(), server.file(file.get("fileName").asString))
    }

    /** A failed publish: a photo gone from the device is not uploaded and the screen says why. */
    @Test
    fun aPhotoThatCannotBeReadFailsThePublish() {
        val photo = DeviceMedia.image("gone.jpg", day(2024, 5, 2, 10))
        val picker = openPicker()
        val add = picker.requireActivity() as GrowthRecordAddActivity
        check(picker, photo.path)
        clickText(add.window.decorView, "完成（1）")
        // The file is deleted after it was selected and before publishing, so the failure comes at
        // the compression step. The screen still finishes, but with RESULT_CANCELED and no stored
        // record.
        photo.delete()
        typeAndPublish(add, "x")

        waitFor { add.isFinishing }
        assertEquals("发布失败: 文件压缩失败", toast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).resultCode)
        assertEquals(0, server.growthRecords(7).size())
    }

    /**
     * Editing: a row's record opens in the form; the date picker sets its day; the remark stops
     * at 150 with a warning; save updates it. Delete on the form removes it from the timeline.
     */
    @Test
    fun editingARecordUpdatesItAndDeletingItLeavesTheTimeline() {
        // The record's fileTime is older than the date picker's range, which is what the comment
        // further down relies on.
        val userId = signInWithBaby()
        server.setGrowthRecords(7, json("""[{"id":41,"remark":"旧","fileTime":1420070400000,"strUserId":"$userId","updateTime":"2015-01-01 10:00:00",
            "files":[{"fileName":"f1.jpg","contentType":"image/jpeg","width":100,"height":100}]}]""") as JsonArray)
        val (home, growth) = openGrowthTab(userId)
        // waitFor returns the non-null value of its block, so this yields the loaded record
        // itself.
        val record = waitFor { growth.recordViewModel.records.value?.data?.singleOrNull() }

        // When editing, key_pass_data holds the record as a JSON string and key_pass_id holds the
        // baby id.
        val edit = Intent(app, GrowthRecordAddActivity::class.java)
            .putExtra("key_pass_data", Gson().toJson(record)).putExtra("key_pass_id", 7L)
        val add = Robolectric.buildActivity(GrowthRecordAddActivity::class.java, edit).setup().get()
        form(add).binding!!.labelTwo.performClick()
        // Idling lets the date dialog show before its confirm button is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        // The picker offers the last four years: a record dated before them is set to their first day.
        FirstRunTest.clickDialogText("确定")
        val fileTime = form(add).data.fileTime
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 4, Calendar.getInstance().apply { timeInMillis = fileTime }.get(Calendar.YEAR))
        assertEquals(form(add).data.dateText, form(add).binding!!.labelTwo.text.toString())
        // The 160 characters typed trigger the length warning. The saved remark is checked against
        // exactly 150, so the text is cut to 150.
        typeAndPublish(add, "新".repeat(160))
        assertEquals("不能超过150个字喔~", toast())
        waitFor { add.isFinishing }
        assertEquals("保存成功", toast())
        val saved = server.growthRecords(7).single().asJsonObject
        assertEquals("新".repeat(150), saved.get("remark").asString)
        // The saved fileTime is the one that the date picker set, not the record's original value.
        assertEquals(fileTime, saved.get("fileTime").asLong)
        assertEquals("f1.jpg", saved.getAsJsonArray("files").single().asJsonObject.get("fileName").asString)

        // Launching through the fragment's launcher makes the home screen the receiver of the
        // result that is passed back below.
        growth.addRecordLauncher.launch(edit)
        val started = shadowOf(home).nextStartedActivityForResult
        val again = Robolectric.buildActivity(GrowthRecordAddActivity::class.java, started.intent).setup().get()
        val form = form(again)
        form.binding!!.wordItem.primaryText.performClick()
        FirstRunTest.clickDialogText("确定")
        // Confirming delete on the form ends it with result code 4 rather than RESULT_OK.
        assertEquals(4, shadowOf(again).resultCode)
        // After code 4 and the form's result intent reach the home screen, the server's store and
        // the view model's list both become empty.
        shadowOf(home).receiveResult(started.intent, 4, shadowOf(again).resultIntent)
        waitFor { server.growthRecords(7).size() == 0 }
        waitFor { growth.recordViewModel.records.value?.data?.isEmpty() }
    }

    /** The detail opened from a message shows the record; like, comment, an image and the video act. */
    @Test
    fun recordDetailFromAMessageLikesCommentsAndOpensMedia() {
        val userId = signInWithBaby()
        // File order matters: index 0 and index 1 are images and index 2 is the video, which
        // media(detail, index) relies on.
        server.setGrowthRecords(7, json("""[{"id":41,"remark":"去公园","fileTime":1714600000000,"strUserId":"$userId","updateTime":"2024-05-02 10:00:00","comments":[],
            "files":[{"fileName":"f1.jpg","contentType":"image/jpeg","width":100,"height":100},{"fileName":"f2.jpg","contentType":"image/jpeg","width":100,"height":100},
                     {"fileName":"v.mp4","contentType":"video/mp4","width":100,"height":200,"duration":5000}]}]""") as JsonArray)
        val detail = openDetail(41, 7)
        waitFor { detail.binding.titleText.text.toString() == "去公园" }
        // The like and comment read the user that coming to the foreground loads.
        waitFor { ShadduckApp.instance!!.userInfo.value?.data }

        detail.binding.checkBox.performClick()
        // A like appears among the comments as type 2 by the signed-in user.
        waitFor { detail.binding.commentView.content.any { it.type == 2 && it.userId == userId } }
        assertTrue(detail.binding.checkBox.isChecked)
        // Tapping the avatar opens the popup that holds the comment input.
        detail.binding.avatarImage.performClick()
        val input = shadowOf(app).latestPopupWindow.contentView.findViewById<EditText>(R.id.contentInput)
        input.setText("真棒")
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { detail.binding.commentView.content.any { it.text == "真棒" } }
        // The like was made before the text comment, so the server holds contentType 2 first and
        // contentType 1 second.
        assertEquals(listOf(2, 1), server.growthRecords(7)[0].asJsonObject.getAsJsonArray("comments").map { it.asJsonObject.get("contentType").asInt })

        // An image opens RecordPreviewActivity at its own index (here 1), while the video at index
        // 2 opens the player instead.
        media(detail, 1).performClick()
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(RecordPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("key_pass_idx", -1))
        media(detail, 2).performClick()
        assertEquals(listOf(SimpleVideoPlayActivity::class.java.name), FirstRunTest.startedActivities())
    }

    /** The detail's access check: a baby the user does not follow, or a deleted record, closes the screen. */
    @Test
    fun recordDetailClosesForAnUnfollowedBabyOrADeletedRecord() {
        signInWithBaby()
        // Baby 9 is not in the user's baby list, which signInWithBaby sets to baby 7 only.
        val stranger = openDetail(41, 9)
        waitFor { stranger.isFinishing }
        assertEquals("抱歉，无法查看该内容", toast())

        // Baby 7 is followed, but no record 41 was ever set on the server, so the deleted message
        // is shown.
        val deleted = openDetail(41, 7)
        waitFor { deleted.isFinishing }
        assertEquals("该内容已被删除", toast())
    }

    /** The preview pages through the record's images with "n/total", from the index it was opened at. */
    @Test
    fun previewShowsTheCounterFromTheOpenedImage() {
        val record = Gson().fromJson("""{"id":41,"remark":"去公园","fileTime":1714600000000,
            "files":[{"fileName":"f1.jpg"},{"fileName":"f2.jpg"},{"fileName":"f3.jpg"}]}""", GrowthRecord::class.java)
        // Index 1 is zero-based, so the counter reads "2/3". Moving the pager to item 2 makes it
        // "3/3".
        val intent = Intent(app, RecordPreviewActivity::class.java).putExtra("key_pass_data", record).putExtra("key_pass_idx", 1)
        val preview = Robolectric.buildActivity(RecordPreviewActivity::class.java, intent).setup().get()
        val root = preview.window.decorView
        val pager = FirstRunTest.findView(root, ViewPager2::class.java) { true }!!

        assertEquals(1, pager.currentItem)
        assertTrue(FirstRunTest.findText(root) { it.text.toString() == "2/3" } != null)
        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(FirstRunTest.findText(root) { it.text.toString() == "3/3" } != null)
        // The page at position 2 is a ZoomImageView.
        assertTrue((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView is ZoomImageView)
    }

    /** Starts the record detail with the extras OpenRecordDetailListener puts in. */
    private fun openDetail(footprintId: Long, babyId: Long): RecordDetailActivity {
        // Here key_pass_data carries the baby id as a Long, unlike the add screen, where it holds
        // JSON.
        val intent = Intent(app, RecordDetailActivity::class.java).putExtra("key_pass_id", footprintId).putExtra("key_pass_data", babyId)
        return Robolectric.buildActivity(RecordDetailActivity::class.java, intent).setup().get()
    }

    /** The detail's image view that shows file [index]. */
    private fun media(detail: RecordDetailActivity, index: Int) =
        FirstRunTest.findView(detail.binding.contentLayout, View::class.java) { it.getTag(R.id.idx) == index }!!

    /** Signs in with baby 7 and opens the add screen from the growth tab's add button. */
    private fun openPicker(): ImagePickerFragment {
        val userId = signInWithBaby()
        val (home, growth) = openGrowthTab(userId)
        growth.binding!!.backgroundImage.performClick()
        val add = Robolectric.buildActivity(GrowthRecordAddActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val picker = add.supportFragmentManager.fragments.filterIsInstance<ImagePickerFragment>().single()
        // The count includes both images and videos, because the picker lists both kinds of row.
        waitFor { picker.mediaAdapter.items.size == DeviceMedia.rows.size }
        return picker
    }

    private fun signInWithBaby(): Long {
        // signIn gives the account baby 7. setBabies then lists baby 7 as the only followed baby,
        // with permission 3.
        val user = TestBackend.signIn(json("""{"baby":{"id":7,"nickName":"小豆","gender":"boy","birthDate":"2024-01-01","level":12}}""") as JsonObject)
        val userId = user.get("userId").asLong
        server.setBabies(userId, json("""[{"babyId":7,"nickName":"小豆","level":12,"footprintCount":0,"permission":3}]""") as JsonArray)
        return userId
    }

    /** Starts the home screen the way the app does and shows the growth tab (as GrowthTabTest). */
    private fun openGrowthTab(userId: Long): Pair<PhoneHomepageActivity, RecordListFragment> {
        // The permissions are granted before the home screen is built. The two media ones are
        // given as plain strings.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        val growth = home.supportFragmentManager.fragments.filterIsInstance<RecordListFragment>().single()
        // The tab is tapped only after the fragment's current record belongs to this user.
        waitFor { growth.currentRecord?.userId == userId }
        home.binding.tabThree.performClick()
        // Baby 7's first query on the server shows that the tab has started loading.
        waitFor { server.requests().any { it.contains("/queryByBaby?userId=$userId&babyId=7") } }
        return home to growth
    }

    /** Taps the check box of the picker's grid cell that shows [path]. */
    private fun check(picker: ImagePickerFragment, path: String) {
        val list = picker.requireView().findViewById<RecyclerView>(2131231360)
        val position = picker.mediaAdapter.gridItems.indexOfFirst { it.path == path }
        // Scrolling first and then idling lays out the target cell. Without this,
        // findViewHolderForAdapterPosition can return null for a cell outside the visible area.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(2131230939).performClick()
        // A second idle lets the click's toast and the selection update run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * single() throws unless the activity holds exactly one form fragment.
     */
    private fun form(add: GrowthRecordAddActivity) = add.supportFragmentManager.fragments.filterIsInstance<GrowthRecordAddFragment>().single()

    private fun typeAndPublish(add: GrowthRecordAddActivity, remark: String) {
        form(add).binding!!.editText.setText(remark)
        // The remark is set first, and then the input bar's bottom text is tapped to publish or
        // save.
        form(add).binding!!.inputBar.textBottom.performClick()
    }

    /**
     * Only the latest toast is read, so each assertion must follow the action that it checks.
     */
    private fun toast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    /**
     * Calendar months are zero-based, hence month - 1. For example, day(2024, 5, 2, 10) is 2 May
     * 2024 at 10:00:00, with milliseconds left at their current value.
     */
    private fun day(year: Int, month: Int, day: Int, hour: Int) =
        Calendar.getInstance().apply { set(year, month - 1, day, hour, 0, 0) }.timeInMillis

    /**
     * The device's media as the picker's MediaStore query sees it: image and video rows with a
     * real file each (registered for the "media" authority).
     */
    class DeviceMedia : ContentProvider() {
        companion object {
            /**
             * Each map is one device row keyed by MediaStore column name. The list is shared by
             * the provider instances and the tests.
             */
            val rows = mutableListOf<Map<String, Any?>>()

            fun image(name: String, modified: Long) = add(name, modified, null)

            fun video(name: String, modified: Long, duration: Long) = add(name, modified, duration)

            private fun add(name: String, modified: Long, duration: Long?): File {
                // The provider is registered whenever the list is empty, which after setUp means
                // on each test's first media item.
                if (rows.isEmpty()) Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
                // Each file holds the text "media <name>", so its bytes differ per name, and the
                // uploads are compared against these bytes.
                val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeText("media $name") }
                // _ID is rows.size + 1, which gives 1, 2, 3 in insertion order. DATE_MODIFIED is
                // in seconds, for example 1714600000000 ms becomes 1714600000. DURATION stays null
                // for images, and that null marks a row as an image.
                rows += mapOf(
                    MediaStore.MediaColumns._ID to rows.size + 1, MediaStore.MediaColumns.DATA to file.path,
                    MediaStore.MediaColumns.WIDTH to 1080, MediaStore.MediaColumns.HEIGHT to 720,
                    MediaStore.MediaColumns.DATE_MODIFIED to modified / 1000, MediaStore.MediaColumns.DURATION to duration,
                )
                return file
            }
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply {
                // The kind is decided by the uri text alone: an uri containing "video" gets the
                // rows that have a duration, and any other uri gets the rest. Selection, args and
                // sort are ignored, so rows come back in insertion order.
                val videos = uri.toString().contains("video")
                // Each row is laid out in the order of the requested columns. A column that the
                // row map lacks reads as null.
                rows.filter { (it[MediaStore.MediaColumns.DURATION] != null) == videos }
                    .forEach { row -> addRow(projection!!.map { row[it] }) }
            }

        /**
         * Only query serves data. Every other operation does nothing and returns null or 0.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
