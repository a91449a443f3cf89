/*
 * Checks the home screen's mine tab header for signed-out and signed-in users, and its entries to
 * login and settings. openMineTab is shared with other tests. It builds the home screen and taps
 * the fourth tab, then waits until the shown HomeFragment's view meets the caller's ready check.
 * Last, it clears the started activities so the next one read comes from a later tap. tap clicks a
 * label and returns the class name of the screen it started. Tests that need a user call signIn
 * with the profile fields they check before opening the tab.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.home.HomeFragment
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.setting.PhoneSettingActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mine tab's user header and its entries. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Keeps only the tab's view from the pair that openMineTab returns.
     */
    private fun mineTab(ready: (View) -> Boolean = { true }) = openMineTab(ready).second

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Taps the shown text [label] and returns the screen it started. */
    private fun tap(root: View, label: String): String? {
        FirstRunTest.clickText(root, label)
        // Gives null when the tap started no activity.
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun signedOutShowsTheSignInPromptThatOpensPhoneLogin() {
        val mine = mineTab()
        assertEquals("点击登录", text(mine, R.id.text_fifteen))

        assertEquals(PhoneLoginActivity::class.java.name, tap(mine, "登录"))
    }

    @Test
    fun signedInShowsTheNicknameAndSettingsOpens() {
        TestBackend.signIn(JsonObject().apply { addProperty("nickName", "Alexander") })
        // Names longer than five characters are cut.
        val mine = mineTab { text(it, R.id.text_fifteen) == "Alexa..." }

        assertEquals(PhoneSettingActivity::class.java.name, tap(mine, "设置"))
    }

    companion object {
        /** Opens the home screen, taps the mine tab and returns the screen and the tab's view once [ready] holds. */
        fun openMineTab(ready: (View) -> Boolean = { true }): Pair<PhoneHomepageActivity, View> {
            val app = RuntimeEnvironment.getApplication()
            val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
            home.findViewById<View>(R.id.homePageTabFour).performClick()
            // The as? cast keeps waiting while some other fragment is the current one.
            val view = waitFor { (home.currentFragment() as? HomeFragment)?.view?.takeIf(ready) }
            // Cleared only after the tab is ready, so Intents started during loading are not
            // mistaken for a tap's result.
            shadowOf(app).clearNextStartedActivities()
            return home to view
        }
    }

    @Test
    fun aBabyWithoutGenderShowsItsNickname() {
        TestBackend.signIn(JsonObject().apply { add("baby", JsonObject().apply { addProperty("nickName", "Bao") }) })

        // Only nickName is seeded, with no gender, and the header shows the nickname followed by
        // 小公主.
        mineTab { text(it, R.id.text_two) == "Bao小公主" }
    }
}
