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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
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
import java.time.Duration
import java.util.Calendar

/**
 * Issue 8, jobs 3, 4 and 5: adding or editing a growth record (picker, form, publish through the
 * upload host), the record detail opened from a message, and the image preview.
 */
@RunWith(RobolectricTestRunner::class)
class GrowthRecordTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        CommonConfigs.store.putBoolean("key_has_shown_privacy", true)
        AppConfig.setSelectedBabyItem(null)
        DeviceMedia.rows.clear()
    }

    private fun json(text: String) = JsonParser.parseString(text)

    /** Job 3: the add button opens the picker; two same-day photos are published and listed. */
    @Test
    fun addRecordPublishesPickedPhotosThroughTheUploadHost() {
        val userId = signInWithBaby()
        val a1 = DeviceMedia.image("a1.jpg", day(2024, 5, 2, 10))
        val a2 = DeviceMedia.image("a2.jpg", day(2024, 5, 2, 9))
        val (home, growth) = openGrowthTab(userId)

        growth.binding!!.backgroundImage.performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(7L, started.intent.getLongExtra("key_pass_id", -1))
        val add = Robolectric.buildActivity(GrowthRecordAddActivity::class.java, started.intent).setup().get()
        val picker = add.supportFragmentManager.fragments.filterIsInstance<ImagePickerFragment>().single()
        waitFor { picker.mediaAdapter.gridItems.size == 3 }
        check(picker, a1.path)
        check(picker, a2.path)
        clickText(add.window.decorView, "完成（2）")

        typeAndPublish(add, "第一次走路")
        waitFor { add.isFinishing }
        assertEquals("发布成功", toast())
        val record = server.growthRecords(7).single().asJsonObject
        assertEquals("第一次走路", record.get("remark").asString)
        val files = record.getAsJsonArray("files").map { it.asJsonObject.get("fileName").asString }
        assertArrayEquals(a2.readBytes(), server.uploadedFile(files[1]))

        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitFor { growth.recordViewModel.records.value?.data?.singleOrNull()?.remark == "第一次走路" }
    }

    private fun signInWithBaby(): Long {
        val user = TestBackend.signIn(json("""{"baby":{"id":7,"nickName":"小豆","gender":"boy","birthDate":"2024-01-01","level":12}}""") as JsonObject)
        val userId = user.get("userId").asLong
        server.setBabies(userId, json("""[{"babyId":7,"nickName":"小豆","level":12,"footprintCount":0,"permission":3}]""") as JsonArray)
        return userId
    }

    /** Starts the home screen the way the app does and shows the growth tab (as GrowthTabTest). */
    private fun openGrowthTab(userId: Long): Pair<PhoneHomepageActivity, RecordListFragment> {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        val growth = home.supportFragmentManager.fragments.filterIsInstance<RecordListFragment>().single()
        waitFor { growth.currentRecord?.userId == userId }
        home.binding.tabThree.performClick()
        waitFor { server.requests().any { it.contains("/queryByBaby?userId=$userId&babyId=7") } }
        return home to growth
    }

    /** Taps the check box of the picker's grid cell that shows [path]. */
    private fun check(picker: ImagePickerFragment, path: String) {
        val list = picker.requireView().findViewById<RecyclerView>(2131231360)
        val position = picker.mediaAdapter.gridItems.indexOfFirst { it.path == path }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(2131230939).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun typeAndPublish(add: GrowthRecordAddActivity, remark: String) {
        val form = add.supportFragmentManager.fragments.filterIsInstance<growth.GrowthRecordAddFragment>().single()
        form.binding!!.editText.setText(remark)
        form.binding!!.inputBar.textBottom.performClick()
    }

    private fun toast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    private fun day(year: Int, month: Int, day: Int, hour: Int) =
        Calendar.getInstance().apply { set(year, month - 1, day, hour, 0, 0) }.timeInMillis

    /**
     * The device's media as the picker's MediaStore query sees it: image and video rows with a
     * real file each (registered for the "media" authority).
     */
    class DeviceMedia : ContentProvider() {
        companion object {
            val rows = mutableListOf<Map<String, Any?>>()

            fun image(name: String, modified: Long) = add(name, modified, null)

            fun video(name: String, modified: Long, duration: Long) = add(name, modified, duration)

            private fun add(name: String, modified: Long, duration: Long?): File {
                if (rows.isEmpty()) Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
                val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeText("media $name") }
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
                val videos = uri.toString().contains("video")
                rows.filter { (it[MediaStore.MediaColumns.DURATION] != null) == videos }
                    .forEach { row -> addRow(projection!!.map { row[it] }) }
            }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
