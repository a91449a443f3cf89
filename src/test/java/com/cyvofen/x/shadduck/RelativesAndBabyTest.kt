package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.config.AppConfig
import app.jump2.CommonConfigs
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findView
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.shadduck.growth.BabyListActivity
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.growth.relative.MyRelativeActivity
import com.cyvofen.x.shadduck.growth.relative.RelativeDetailActivity
import com.cyvofen.x.shadduck.growth.relative.RelativeRecentVisitActivity
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.ui.widget.ShareView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import growth.BabyItem
import growth.RecordListFragment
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
import org.robolectric.shadows.ShadowDialog

/**
 * The relatives screens, switching baby and the baby info screen, opened
 * from the growth tab's baby card (and baby info from the mine tab).
 */
@RunWith(RobolectricTestRunner::class)
class RelativesAndBabyTest {
    /**
     * A getter rather than a stored value, so it always reads the Application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server
    /**
     * Assigned by the server at sign-in in setUp; the relatives JSON and the expected request
     * paths embed it.
     */
    private var userId = 0L

    @Before
    fun setUp() {
        // Must come before the sign-in below, because `start` empties the server and signs the app
        // out, which would undo a sign-in made earlier.
        TestBackend.start()
        // Stores the same consent key that StartTest shows makes the Application start its
        // services.
        CommonConfigs.store.putBoolean("key_has_shown_privacy", true)
        // The profile carries the role name and baby 7; the returned stored user holds the
        // `userId` the server assigned.
        userId = TestBackend.signIn(json("""{"growRoleName":"妈妈","baby":{"id":7,"nickName":"小豆","gender":"boy","birthDate":"2024-01-01","level":12}}""") as JsonObject)
            .get("userId").asLong
        // The order matters: switching baby taps list position 1 and expects baby 8's name. Baby 8
        // has no birthday and a lower permission than baby 7.
        server.setBabies(userId, json("""[
            {"babyId":7,"nickName":"小豆","gender":"boy","birthday":"2024-01-01 00:00:00","level":12,"footprintCount":1,"permission":3},
            {"babyId":8,"nickName":"表妹","gender":"girl","level":20,"footprintCount":0,"permission":1}
        ]""") as JsonArray)
        // Baby 7's relatives, in the order the list test expects back: the signed-in user, then
        // user 200, whom the detail test renames and then removes.
        server.setRelatives(7, json("""[
            {"userId":$userId,"roleName":"妈妈","permission":3,"visitCount":0},
            {"userId":200,"roleName":"爷爷","permission":1,"visitCount":2,"phone":"13900000000"}
        ]""") as JsonArray)
    }

    /**
     * Callers cast the result to JsonObject or JsonArray, so text of the wrong shape fails with a
     * cast exception.
     */
    private fun json(text: String) = JsonParser.parseString(text)

    /** The growth tab's page once the baby card shows [babyName]. */
    private fun growthTab(babyName: String): Pair<PhoneHomepageActivity, RecordListFragment> {
        // Granted before the home screen is built, as the other home-screen tests do.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        // The growth page is already in the fragment manager before its tab is tapped; `single`
        // fails on none or on more than one.
        val growth = home.supportFragmentManager.fragments.filterIsInstance<RecordListFragment>().single()
        // Waits until the growth page has loaded the signed-in user's record before the tab is
        // tapped.
        waitFor { growth.currentRecord?.userId == userId }
        home.binding.tabThree.performClick()
        // Both the page's baby and the name on screen must be present, so the card has finished
        // drawing the expected baby.
        waitFor { growth.currentBaby != null && findText(home.window.decorView) { it.text.toString() == babyName } != null }
        // Drops anything started while loading, so the first intent `open` reads is the one the
        // card's tap started.
        shadowOf(app).clearNextStartedActivities()
        return home to growth
    }

    /** Taps [id] on the card and starts the screen the tap asked for, as the system would. */
    private fun <T : Activity> open(home: Activity, id: Int, type: Class<T>): Pair<Intent, T> {
        // `takeIf` turns a view that isn't shown yet into null, which keeps `waitFor` polling.
        waitFor { home.findViewById<View>(id)?.takeIf { it.isShown } }.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // The intent is returned too, because `returnTo` must pass the same intent to match the
        // result to its request.
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun dialogButton(text: String) = FirstRunTest.clickDialogText(text)

    /** The role names the relatives screen lists once it has loaded, for the card's [intent]. */
    private fun relativesListed(intent: Intent): List<String> {
        // A fresh relatives screen on each call, so the names come from the server's current list
        // rather than from the screen already open.
        val list = Robolectric.buildActivity(MyRelativeActivity::class.java, intent).setup().get()
        // After the removal one relative remains; a list that loaded empty would time out here.
        waitFor { list.adapter.itemCount > 0 }
        // A missing role name becomes an empty string, so a missing name still counts as one
        // entry.
        return list.adapter.items.map { it.roleName.orEmpty() }
    }

    @Test
    fun relativesListOpensADetailWhoseRelationshipIsSavedAndAnotherIsRemoved() {
        val (home, _) = growthTab("小豆")
        val (listIntent, list) = open(home, R.id.btnRelativeList, MyRelativeActivity::class.java)
        // The role text sits inside its row, and the tap goes to the parent row view.
        waitFor { findText(list.window.decorView) { it.text.toString() == "爷爷" } }.let { (it.parent as View).performClick() }

        val detailIntent = shadowOf(app).nextStartedActivity
        val detail = Robolectric.buildActivity(RelativeDetailActivity::class.java, detailIntent).setup().get()
        // Opens the relationship editor; the first EditText shown is then filled with the new role
        // and confirmed.
        clickText(detail.window.decorView, "Ta是宝宝的")
        findView(detail.window.decorView, EditText::class.java) { it.isShown }!!.setText("外公")
        clickText(detail.window.decorView, "确定")
        // Saves the detail; `returnTo` then waits for the detail to finish.
        detail.binding.levelText.performClick()
        returnTo(list, detailIntent, detail)
        // The renamed relative stays second, after the signed-in user, as in the server's order.
        assertEquals(listOf("妈妈", "外公"), relativesListed(listIntent))

        // The same intent opens the detail for user 200 again, this time to remove them.
        val again = Robolectric.buildActivity(RelativeDetailActivity::class.java, detailIntent).setup().get()
        clickText(again.window.decorView, "移除亲友")
        dialogButton("移除")
        waitFor { again.isFinishing }
        assertEquals(listOf("妈妈"), relativesListed(listIntent))

        // The changed relatives send the timeline back to its first page.
        list.finish()
        returnTo(home, listIntent, list)
        // `last` requires the timeline's reload of page 1 (page size 10) for baby 7 to be the most
        // recent request.
        waitFor { server.requests().last().endsWith("/queryByBaby?userId=$userId&babyId=7&pageIndex=1&pageSize=10") }
    }

    /** Hands [screen]'s result back to the growth tab that started it with [intent]. */
    private fun returnTo(home: Activity, intent: Intent, screen: Activity) {
        // The result code and intent are only final once the screen is finishing, so they are read
        // after this wait.
        waitFor { screen.isFinishing }
        shadowOf(home).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Enters [name] in baby info's name popup. */
    private fun rename(info: PhoneBabyInfoActivity, name: String) {
        info.binding.labelNine.performClick()
        // The name editor is a popup window, not part of the Activity's views; the done action
        // submits it without a button.
        shadowOf(app).latestPopupWindow.contentView.findViewById<EditText>(R.id.contentInput).run {
            setText(name)
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
    }

    /**
     * Matches the exact text anywhere in the window, not only inside the card.
     */
    private fun cardShows(home: Activity, text: String) = findText(home.window.decorView) { it.text.toString() == text } != null

    @Test
    fun switchBabyShowsTheChosenBabyOnTheCardAndLoadsItsRecords() {
        val (home, _) = growthTab("小豆")
        val (intent, list) = open(home, R.id.switchBaby, BabyListActivity::class.java)
        // Position 1 is baby 8 in the server's list; `waitFor` retries until that row has a view
        // holder.
        waitFor { list.binding.babyListView.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        returnTo(home, intent, list)

        waitFor { cardShows(home, "表妹") }
        // `any` rather than `last`, since other requests may follow the records load for baby 8.
        waitFor { server.requests().any { it.endsWith("/queryByBaby?userId=$userId&babyId=8&pageIndex=1&pageSize=10") } }
    }

    @Test
    fun babyInfoSavesANewNameAndGenderAndTheCardShowsTheName() {
        val (home, _) = growthTab("小豆")
        val (intent, info) = open(home, R.id.babyName, PhoneBabyInfoActivity::class.java)
        rename(info, "豆豆")
        // Opens the gender popup and picks the boy option; `subtitleText` then saves the name and
        // gender together.
        info.binding.labelEight.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.imgBoy).performClick()
        info.binding.subtitleText.performClick()
        returnTo(home, intent, info)

        waitFor { cardShows(home, "豆豆") }
    }

    /** Clearing the records closes baby info with code 4, which the timeline answers by emptying. */
    @Test
    fun clearingTheOwnBabysRecordsEmptiesTheTimeline() {
        // One record for baby 7, so the emptying later is a visible change from one item to none.
        server.setGrowthRecords(7, json("""[{"id":1,"remark":"第一步","files":[],"fileTime":1717200000000,"comments":[]}]""") as JsonArray)
        val (home, growth) = growthTab("小豆")
        // Waits for the record to be listed first, otherwise an empty list could pass before it
        // ever loaded.
        waitFor { growth.adapter.items.size == 1 }
        val (intent, info) = open(home, R.id.babyName, PhoneBabyInfoActivity::class.java)
        // Opens the menu that holds the clear option; the dialog's button then confirms it.
        info.binding.wordItem.primaryText.performClick()
        clickText(info.window.decorView, "清空成长足迹")
        dialogButton("清空")
        returnTo(home, intent, info)

        waitFor { growth.adapter.items.isEmpty() }
    }

    @Test
    fun todaysVisitorsAreListedAndTheInviteSharesTheBabysLink() {
        // One visit by user 200 with a count of 3, which the visits screen shows as the prefix
        // checked below.
        server.setVisits(7, json("""[{"userId":200,"roleName":"爷爷","visitCount":3,"lastVisit":"2024-06-01 09:30:00"}]""") as JsonArray)
        val (home, _) = growthTab("小豆")
        val (_, visits) = open(home, R.id.visitCount, RelativeRecentVisitActivity::class.java)
        waitFor { findText(visits.window.decorView) { it.text.startsWith("今日来过3次") } }

        // A second `open` on the same home; the visits intent was already taken from the queue, so
        // the next intent is this tap's.
        val (_, list) = open(home, R.id.btnRelativeList, MyRelativeActivity::class.java)
        clickText(list.window.decorView, "邀请亲友")
        // Waits until the invite shows its share view, then compares its link, which carries baby
        // 7 and the user id.
        val share = waitFor { findView(list.window.decorView, ShareView::class.java) { true } }
        assertEquals("https://invite.example/kin?babyId=7&userId=$userId", share.shareUrl)
    }

    /** Unfollowing closes baby info with code 4; the timeline drops the baby and shows another. */
    @Test
    fun unfollowingABabyTakesItOffTheCard() {
        // Selects baby 8 before the home screen is built, so the card starts on it; the
        // constructor arguments follow BabyItem's order.
        AppConfig.setSelectedBabyItem(BabyItem(8, "", "表妹", "girl", "", 20, 0, 1))
        val (home, _) = growthTab("表妹")
        val (intent, info) = open(home, R.id.babyName, PhoneBabyInfoActivity::class.java)
        info.binding.wordItem.primaryText.performClick()
        clickText(info.window.decorView, "取消关注")
        dialogButton("取关")
        returnTo(home, intent, info)

        // After the unfollow, the card falls back to baby 7, the other followed baby.
        waitFor { cardShows(home, "小豆") }
    }

    /** The mine tab opens baby info from the baby row; a saved name shows there once it returns. */
    @Test
    fun mineTabBabyInfoSavesANameThatTheMineTabShows() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java, Intent(app, PhoneHomepageActivity::class.java)).setup().get()
        home.binding.tabFour.performClick()
        // The mine tab shows the baby's name followed by a suffix; the same suffix is expected
        // after the rename.
        waitFor { cardShows(home, "小豆小王子") }
        // Clears what the mine tab started while loading, so `open` reads the baby row's intent.
        shadowOf(app).clearNextStartedActivities()
        val (intent, info) = open(home, R.id.image_two, PhoneBabyInfoActivity::class.java)
        rename(info, "豆豆")
        info.binding.subtitleText.performClick()
        returnTo(home, intent, info)

        waitFor { cardShows(home, "豆豆小王子") }
    }

    /** Enters [relationship] in baby info's relationship sheet and confirms it. */
    private fun pickRelationship(info: PhoneBabyInfoActivity, relationship: String) {
        // Opens the relationship sheet; the first EditText shown takes the new relationship.
        info.binding.labelTen.performClick()
        findView(info.window.decorView, EditText::class.java) { it.isShown }!!.setText(relationship)
        clickText(info.window.decorView, "确定")
    }

    /** A relationship picked but not saved makes back ask before leaving. */
    @Test
    fun aPickedRelationshipMakesBackAskBeforeLeaving() {
        val (home, _) = growthTab("小豆")
        val (_, info) = open(home, R.id.babyName, PhoneBabyInfoActivity::class.java)
        pickRelationship(info, "爸爸")
        // With an unsaved pick, back shows a dialog instead of finishing, so the screen is still
        // open until its leave button is pressed.
        info.onBackPressed()

        assertFalse(info.isFinishing)
        dialogButton("离开")
        assertTrue(info.isFinishing)
    }

    /** On another's baby the relationship shown is the one for that baby, and a change to it is saved. */
    @Test
    fun anotherBabysRelationshipChangedToTheOwnBabysRoleIsSaved() {
        // On baby 8 the signed-in user has another role, which the growth page must load before
        // baby info opens.
        server.setRelatives(8, json("""[{"userId":$userId,"roleName":"姑姑","permission":1,"visitCount":0}]""") as JsonArray)
        AppConfig.setSelectedBabyItem(BabyItem(8, "", "表妹", "girl", "", 20, 0, 1))
        val (home, growth) = growthTab("表妹")
        // Waits for that role, so baby info starts from baby 8's relationship rather than the one
        // for baby 7.
        waitFor { growth.relatives.any { it.roleName == "姑姑" } }
        val (_, info) = open(home, R.id.babyName, PhoneBabyInfoActivity::class.java)
        pickRelationship(info, "妈妈")
        // Saves the changed relationship; the screen then finishes with RESULT_OK.
        info.binding.subtitleText.performClick()

        waitFor { info.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(info).resultCode)
    }
}
