/*
 * Robolectric tests of the start flow: the welcome splash, the consent screen's agree, disagree
 * and policy-link paths, and a returning start that carries a launch link into home. setUp clears
 * the stored consent flag and the report common params, so every test starts as a first run. The
 * companion holds helpers that other test classes import for finding and tapping views. findView
 * searches depth first, findText narrows that to shown TextViews, and clickText and
 * clickDialogText tap and then idle the main looper, so the tap's effects have run before any
 * check.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.jump2.CommonConfigs
import app.report.ReportCenter
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.privacyentrance.PrivacyEntranceActivity
import com.cyvofen.x.shadduck.ui.activity.PrivacyActivity
import com.cyvofen.x.shadduck.ui.activity.WelcomeActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The first run's consent and a returning start. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        // Without this flag the welcome screen treats the start as a first run.
        CommonConfigs.store.remove("key_has_shown_privacy")
        // Cleared so that a project_name left by an earlier test cannot make the consent checks
        // pass or fail.
        ReportCenter.Holder.instance.commonParams.clear()
    }

    /** Runs the welcome screen past its 2-second splash and returns what it started. */
    private fun welcome(intent: Intent): Intent {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        // Moves the main looper's clock on by 2 seconds, so the splash's delayed step runs without
        // a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(welcome.isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun firstRunAsksConsentAndAgreeStartsServicesAndGoesHome() {
        val next = welcome(Intent(app, WelcomeActivity::class.java))
        assertEquals(PrivacyEntranceActivity::class.java.name, next.component!!.className)

        val consent = Robolectric.buildActivity(PrivacyEntranceActivity::class.java, next).setup().get()
        // Clears the starts made so far, so the next read below is the one that agree started.
        shadowOf(app).clearNextStartedActivities()
        clickText(consent.window.decorView, "同意")

        assertTrue(CommonConfigs.store.getBoolean("key_has_shown_privacy", false))
        // Agreeing both stores the consent and sets the report common param project_name to kids.
        assertEquals("kids", ReportCenter.Holder.instance.commonParams["project_name"])
        assertEquals(PhoneHomepageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(consent.isFinishing)
    }

    @Test
    fun disagreeAsksTwiceThenClosesWithoutConsent() {
        val consent = Robolectric.buildActivity(PrivacyEntranceActivity::class.java).setup().get()
        clickText(consent.window.decorView, "不同意")
        // The dialog's 不同意 leads to a second ask and does not close the screen.
        clickDialogText("不同意")
        assertFalse(consent.isFinishing)
        clickDialogText("退出应用")

        assertTrue(consent.isFinishing)
        assertFalse(CommonConfigs.store.getBoolean("key_has_shown_privacy", false))
        assertNull(ReportCenter.Holder.instance.commonParams["project_name"])
    }

    @Test
    fun policyLinkOpensThePrivacyPage() {
        val consent = Robolectric.buildActivity(PrivacyEntranceActivity::class.java).setup().get()
        // The shown text holding a ClickableSpan is the policy link.
        val text = findText(consent.window.decorView) { it.text is Spanned && (it.text as Spanned).getSpans(0, it.text.length, ClickableSpan::class.java).isNotEmpty() }!!
        val link = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).first()
        // A span reacts to touch through its movement method, not to performClick, so its onClick
        // is called directly.
        link.onClick(text)

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getStringExtra("key_pass_url")!!.startsWith("http"))
    }

    @Test
    fun returningStartGoesHomeAndRoutesTheLaunchLink() {
        // Stored consent makes this a returning start, which skips the consent screen.
        CommonConfigs.store.putBoolean("key_has_shown_privacy", true)
        val link = "yzyapp://page/YzyContentCenter"
        // The link comes in as the data of a VIEW Intent aimed at the welcome screen.
        val next = welcome(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, WelcomeActivity::class.java))
        assertEquals(PhoneHomepageActivity::class.java.name, next.component!!.className)
        // The welcome screen passes the link on to home as key_pass_url.
        assertEquals(link, next.getStringExtra("key_pass_url"))

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(PhoneHomepageActivity::class.java, next).setup()
        val routed = startedActivities()
        // The message lists every started class name, so a failure shows what was routed instead.
        assertTrue(routed.toString(), ContentCenterActivity::class.java.name in routed)
    }

    companion object {
        /** The first [type] view in [v]'s tree, depth first, that [match]es. */
        fun <T : View> findView(v: View, type: Class<T>, match: (T) -> Boolean): T? {
            // v itself is checked before its children, so a matching ancestor wins over matching
            // descendants.
            if (type.isInstance(v) && match(type.cast(v))) return type.cast(v)
            // Children are searched in index order, and the first hit in any subtree returns at
            // once.
            if (v is ViewGroup) for (i in 0 until v.childCount) findView(v.getChildAt(i), type, match)?.let { return it }
            return null
        }

        /**
         * isShown is false when the view or any ancestor is not visible, so hidden text never
         * matches.
         */
        fun findText(v: View, match: (TextView) -> Boolean) = findView(v, TextView::class.java) { it.isShown && match(it) }

        fun clickText(root: View, text: String) {
            val view = findText(root) { it.text.toString() == text }
                ?: error("no \"$text\" on screen")
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Taps [text] in the newest shown dialog that shows it (a loading dialog may have come after). */
        fun clickDialogText(text: String) {
            // lastOrNull picks the newest dialog that matches, and isShowing skips dialogs already
            // dismissed. waitFor retries until such a dialog appears.
            val dialog = TestBackend.waitFor { ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && findText(d.window!!.decorView) { it.text.toString() == text } != null } }
            clickText(dialog.window!!.decorView, text)
        }

        /** The class names of the Activities started and not yet looked at, oldest first. */
        fun startedActivities() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .map { it.component?.className }.toList()
    }
}
