package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.home.HomeCoursesFragment
import app.jump2.CommonConfigs
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.makeramen.roundedimageview.RoundedDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The popup shown over the current tab when the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class PopupTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.start()
        // The popup list is cached in a process-wide store.
        CommonConfigs.setPopupData("")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Puts one popup for the tab [key] on the server, opens the home screen, taps [tab] if given
     * and returns the overlay.
     */
    private fun homeWithPopup(key: String = "YzyTabHome", tab: Int? = null): Pair<PhoneHomepageActivity, View> {
        val image = File(app.cacheDir, "popup.png")
        image.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.setPopups(JsonArray().apply {
            add(JsonObject().apply {
                addProperty("id", 7)
                addProperty("adId", 70)
                addProperty("key", key)
                addProperty("imageUrl", image.toURI().toString())
                addProperty("target", "yzyapp://page/YzyContentCenter")
            })
        })
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        waitFor { !CommonConfigs.getPopupData().isNullOrEmpty() }
        // A load still running from an earlier test's home screen empties the cache before it
        // fills it again: let it settle.
        Thread.sleep(200)
        waitFor { !CommonConfigs.getPopupData().isNullOrEmpty() }
        tab?.let { home.findViewById<View>(it).performClick() }
        // The home screen looks for a popup three seconds after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val overlay = home.window.decorView.findViewWithTag<View>(TAG)
        assertNotNull("no popup overlay", overlay)
        shadowOf(app).clearNextStartedActivities()
        return home to overlay
    }

    @Test
    fun popupShowsOnTheHomeTabAndTappingItOpensItsTarget() {
        val (home, overlay) = homeWithPopup()
        val cover = overlay.findViewById<ImageView>(R.id.cover)
        // The image view wraps what it is given in a RoundedDrawable; the popup's image is red.
        waitFor { (cover.drawable as? RoundedDrawable)?.sourceBitmap?.getPixel(0, 0) == Color.RED }

        cover.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(home.window.decorView.findViewWithTag<View>(TAG))
        val started = FirstRunTest.startedActivities()
        assertTrue(started.toString(), ContentCenterActivity::class.java.name in started)
    }

    @Test
    fun closeButtonRemovesThePopup() {
        val (home, overlay) = homeWithPopup()
        overlay.findViewById<View>(R.id.cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(home.window.decorView.findViewWithTag<View>(TAG))
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun classTabPopupShowsOnTheCoursesTab() {
        val (home, _) = homeWithPopup("YzyTabClass", R.id.homePageTabOne)
        assertEquals(HomeCoursesFragment::class.java, home.currentFragment()!!.javaClass)
    }


    companion object {
        const val TAG = "com.cyvofen.x.popup.PopupHelper"
    }
}
