package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import app.config.AppConfig
import app.jump2.AppVersionInfo
import app.jump2.CommonConfigs
import app.jump2.DebugFlags
import app.login.ui.ServiceConfig
import app.login.ui.loadUserInfo
import com.cyvofen.x.shadduck.about_us.AboutActivity
import com.cyvofen.x.shadduck.about_us.PhoneAboutUsActivity
import com.cyvofen.x.shadduck.assistant.MyAssistantActivity
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.setting.PhoneSettingActivity
import com.cyvofen.x.shadduck.ui.activity.DebugActivity
import com.google.gson.JsonObject
import com.makeramen.roundedimageview.RoundedDrawable
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking

/** The about screens' update, the debug panel and my assistant. */
@RunWith(RobolectricTestRunner::class)
class AboutAndToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        // The op param and the lane live in process-wide stores.
        CommonConfigs.store.remove("key_op_param")
        ServiceConfig.serviceGroup = ""
        // FileProvider keeps each authority's roots, an earlier test's files dir among them, for the whole JVM.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Each test starts with write permission granted; the assistant test denies it to reach
        // the request path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Opens the home screen's mine tab once [ready] holds, taps [entry] and starts what it opened. */
    private fun <T : Activity> fromMineTab(entry: Int, type: Class<T>, ready: (View) -> Boolean = { true }): T {
        // The ready predicate lets a caller wait for an entry that is shown or wired only after
        // the mine tab has loaded.
        val mine = MineTabTest.openMineTab(ready).second
        mine.findViewById<View>(entry).performClick()
        // The click only records the intent with the shadow application; the activity exists only
        // once it is built from that intent below.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // setup drives the activity through create, start and resume with the recorded intent, so
        // its extras are read as in a real launch.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun aboutShowsTheVersionAndANewerVersionDownloadsAndOpensTheInstaller() {
        // Taking each index as a byte gives a repeating 256-value pattern over 12000 bytes, so a
        // truncated or reordered download fails the byte comparison below.
        val apk = ByteArray(12000) { it.toByte() }
        offerNewerVersion(apk)
        // Coming to the foreground syncs the op param.
        val settings = Robolectric.buildActivity(PhoneSettingActivity::class.java).setup().get()
        // The returned value is unused; waitFor only blocks until the sync has stored something.
        waitFor { CommonConfigs.getOpParam() }
        settings.findViewById<View>(R.id.aboutUs).performClick()
        val about = Robolectric.buildActivity(PhoneAboutUsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Version 2.3.0", about.findViewById<TextView>(R.id.currentVersion).text.toString())

        about.findViewById<View>(R.id.txtUpdate).performClick()
        // Idling the main looper lets the update check post its dialog before the dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertNotNull(FirstRunTest.findText(dialog) { it.text.toString() == "发现新版本：修复问题" })
        FirstRunTest.clickText(dialog, "立即更新")

        // The download runs off the main thread, so the installer intent is polled for rather than
        // read once.
        val install = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.cyvofen.x.shadduck.fileProvider", install.data!!.authority)
        // Reading the content URI back through the resolver checks that the file handed to the
        // installer holds exactly the served bytes.
        assertArrayEquals(apk, app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
    }

    @Test
    fun padAboutsUpdateServedWithoutALengthOpensTheInstaller() {
        val apk = ByteArray(12000) { it.toByte() }
        // A chunked reply, so the download does not know its length ahead.
        val chunked = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A response length of 0 makes the JDK server use chunked transfer encoding, and closing
        // the body ends the stream.
        chunked.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { body -> body.write(apk) } }
        chunked.start()
        try {
            offerNewerVersion(apk, "http://127.0.0.1:${chunked.address.port}/shadduck.apk")
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            waitFor { CommonConfigs.getOpParam() }
            about.findViewById<View>(R.id.update).performClick()
            FirstRunTest.clickDialogText("更新")

            val install = waitFor { shadowOf(app).nextStartedActivity }
            assertEquals("application/vnd.android.package-archive", install.type)
            assertArrayEquals(apk, app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
        } finally {
            // This runs in finally, so a failed assertion still frees the port; the 0 stops the
            // server without waiting for open exchanges.
            chunked.stop(0)
        }
    }

    @Test
    fun debugPanelSwitchesTheLaneCopiesTheAccountAndResets() {
        TestBackend.signIn()
        // While this file exists, the mine tab shows its debug entry. The file is deleted right
        // after the tap so later tests see an ordinary build.
        DebugFlags.FORCE_DEBUG_FILE.apply { parentFile!!.mkdirs() }.createNewFile()
        val debug = try {
            fromMineTab(R.id.text_three, DebugActivity::class.java) { it.findViewById<View>(R.id.text_three).visibility == View.VISIBLE }
        } finally {
            DebugFlags.FORCE_DEBUG_FILE.delete()
        }
        val hostField = debug.findViewById<EditText>(R.id.password_edit)
        assertEquals(server.baseUrl, hostField.text.toString())

        hostField.setText("lane-b")
        debug.findViewById<View>(R.id.login_button).performClick()
        // The lane is written both to the persistent store and to the live ServiceConfig.
        assertEquals("lane-b", CommonConfigs.store.getString("X-SERVICE-GROUP", ""))
        assertEquals("lane-b", ServiceConfig.serviceGroup)
        // A restart: the new process holds the default lane until its Application has started.
        ServiceConfig.serviceGroup = ""
        // attachBaseContext is protected, so a fresh Application is attached to the existing base
        // context by reflection, and its onCreate must read the lane back from the store.
        ShadduckApp().also {
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(it, app.baseContext)
            it.onCreate()
        }
        assertEquals("lane-b", ServiceConfig.serviceGroup)
        runBlocking { loadUserInfo(AppConfig.getUserId()) }
        // The restored lane has to reach real requests as the X-SERVICE-GROUP header, not only the
        // in-memory config.
        assertEquals("lane-b", server.header("/api/yzy/account/query", "X-SERVICE-GROUP"))

        debug.findViewById<View>(R.id.hint_text).performLongClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(AppConfig.getAccountInfo(), clip.getItemAt(0).text.toString())
        // The copied text is the account info, and it includes the access token.
        assertTrue(clip.getItemAt(0).text.contains(AppConfig.getAccessToken()))

        debug.findViewById<View>(R.id.code_button).performClick()
        assertFalse(AppConfig.isLoggedIn())
        // The reset button signs the user out and closes the panel.
        assertTrue(debug.isFinishing)
    }

    @Test
    fun assistantShowsTheTeachersQrAndSavesItOnceStorageIsAllowed() {
        // A 30x30 solid blue PNG, so any pixel of the shown bitmap identifies it.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server.putFile("qr.png", png)
        // The signed-in user's taUrl points at the served PNG; this is the QR image the assistant
        // screen loads.
        TestBackend.signIn(JsonObject().apply { addProperty("taUrl", "${server.baseUrl}/files?name=qr.png") })
        // The entry gets its listener once the signed-in user is shown.
        val assistant = fromMineTab(R.id.text_five, MyAssistantActivity::class.java) { it.findViewById<View>(R.id.text_five).hasOnClickListeners() }
        val qr = assistant.findViewById<ImageView>(R.id.qrcode)
        // The image view wraps what it is given in a RoundedDrawable.
        waitFor { (qr.drawable as? RoundedDrawable)?.sourceBitmap?.getPixel(0, 0) == Color.BLUE }

        // With the permission denied, the save button requests it instead of saving at once.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assistant.findViewById<View>(R.id.btnSave).performClick()
        val request = shadowOf(assistant).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric does not deliver permission results by itself, so the callback is invoked by
        // hand with the request's own code and permissions.
        assistant.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Idling lets the save finish on the main looper so its toast exists.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("已保存到相册", (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    companion object {
        /** Serves [apk] and puts a newer, unforced version that downloads it (from [url]) into the config. */
        fun offerNewerVersion(apk: ByteArray, url: String = "${TestBackend.server.baseUrl}/files?name=shadduck.apk") {
            val server = TestBackend.server
            server.putFile("shadduck.apk", apk)
            // The config is stored as a JSON string under native_app_config, with the version info
            // nested in androidVersion.
            server.setConfig("native_app_config", JsonObject().apply {
                add("androidVersion", JsonObject().apply {
                    addProperty("version", AppVersionInfo.getVersionCode() + 1L)
                    addProperty("desc", "修复问题")
                    addProperty("force", false)
                    addProperty("url", url)
                })
            }.toString())
        }
    }
}
