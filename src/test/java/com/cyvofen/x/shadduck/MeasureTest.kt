package com.cyvofen.x.shadduck

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.http.HttpResultWrapper
import app.jump2.UrlJumpRouter
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findText
import com.cyvofen.x.shadduck.TestBackend.server
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import measure.BabyInfoFragment
import measure.MeasureFragment
import measure.MeasureFragment2
import measure.QuestionFragment
import org.junit.Assert.assertEquals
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

/**
 * The development test opened from yzyapp://page/YzyGrowTest: the start,
 * the baby form, the questionnaire and the result page.
 */
@RunWith(RobolectricTestRunner::class)
class MeasureTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by signIn, then used in storedResult's JSON and in server lookups.
     */
    private var userId = 0L

    @Before
    fun setUp() {
        TestBackend.start()
        // Test 3 spans months 5 to 6. Category 1 holds questions 11 and 12, and category 2 holds
        // question 21; the questionnaire test answers these three in this order.
        server.setGrowTest(json("""{"id":3,"startDate":{"month":5,"day":0},"endDate":{"month":6,"day":0},"items":[
            {"type":1,"typeDesc":"语言沟通","questions":[{"id":11,"tip":"","title":"会叫妈妈吗？"},{"id":12,"tip":"","title":"会说两个字吗？"}]},
            {"type":2,"typeDesc":"大动作","questions":[{"id":21,"tip":"","title":"会走路吗？"}]}]}"""))
    }

    /** Signs in a user with [baby] (UserInfo2.BabyInfo fields) and gives the app its profile, as the home screen does. */
    private fun signIn(baby: String? = """{"id":7,"nickName":"小豆","gender":"boy","birthDate":"2024-01-01 00:00:00","level":12}""") {
        // With a null baby, the user is signed in without a baby, so the form starts empty.
        userId = TestBackend.signIn(if (baby == null) JsonObject() else json("""{"baby":$baby}""")).get("userId").asLong
        // Sets the shared user info directly, in place of the home screen's load.
        ShadduckApp.instance!!.userInfo.value = HttpResultWrapper(200, 10000L, AppConfig.getUserInfo(), false)
    }

    private fun json(text: String) = JsonParser.parseString(text) as JsonObject

    /** Follows the route as a link tap does and starts the screen it asked for. */
    private fun open(): MeasureActivity {
        shadowOf(app).clearNextStartedActivities()
        UrlJumpRouter.handleUri(app, Uri.parse("yzyapp://page/YzyGrowTest"), null)
        // The route only records an Intent, so the activity is built from it here.
        return Robolectric.buildActivity(MeasureActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun shows(activity: MeasureActivity, text: String) =
        findText(activity.window.decorView) { it.text.toString() == text } != null

    /** The [T] page once it is on screen. */
    private inline fun <reified T : Fragment> page(activity: MeasureActivity): T =
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view?.isShown == true } }

    /** Taps the intro's start and returns the baby form. */
    private fun form(activity: MeasureActivity): BabyInfoFragment {
        clickText(page<MeasureFragment>(activity).view!!, "开始测评")
        return page(activity)
    }

    private fun dialogButton(text: String) = FirstRunTest.clickDialogText(text)

    /** Answers the shown question with [choice] ("能做到", "有时能" or "还不能"). */
    private fun answer(activity: MeasureActivity, title: String, choice: String) {
        val list = page<QuestionFragment>(activity).binding!!.questionList
        waitFor { shows(activity, title) }
        // The question list's first child is its inner RecyclerView. The holder at the current
        // item is the question on screen.
        val item = (list.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(list.currentItem)!!.itemView
        clickText(item, choice)
    }

    /**
     * A getter, so the JSON picks up the userId set by signIn. Its single result is category 2
     * with a score of 3 out of 4, and id 5 reappears in the report link.
     */
    private val storedResult get() = json("""{"id":5,"testId":1,"userId":$userId,"babyId":7,"createTime":"2024-06-01 10:00:00",
        "results":[{"resultId":5,"type":2,"score":3,"scoreDesc":"正常","totalScore":4}]}""")

    private fun toast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    @Test
    fun aStoredResultOpensTheResultPageWithItsScores() {
        signIn()
        server.setGrowTestResult(userId, storedResult)
        val measure = open()

        waitFor { shows(measure, "正常") }
        // createTime 2024-06-01 10:00:00 is shown as a date only.
        assertEquals("测评于2024年06月01日", page<MeasureFragment2>(measure).binding!!.resultTime.text.toString())
        assertTrue(shows(measure, "大动作") && shows(measure, "小豆的发育测评报告"))
    }

    @Test
    fun aNewBabysFormIsConfirmedSavedAndOpensTheQuestionnaire() {
        signIn(null)
        val measure = open()
        val form = form(measure).binding!!
        form.inputTwo.setText("豆豆")
        form.labelFour.performClick()
        // The gender choice is in a popup window; imgBoy stores the gender as boy.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.imgBoy).performClick()
        form.labelTwo.performClick()
        // The picker opens at its first day.
        dialogButton("确定")
        form.labelFive.performClick()
        // Chooses the preterm option, then enters 30 weeks.
        clickText(form.frameLayout, "是")
        form.searchInput.setText("30")
        form.labelEight.performClick()

        // The picker's first day gives 2010-01-01. The confirm dialog repeats the birthday and
        // weeks before anything is saved.
        assertEquals("【宝宝生日】：2010-01-01\n【实际孕周】：30",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        dialogButton("确定")
        waitFor { shows(measure, "会叫妈妈吗？") }
        // The saved birthDate gains 00:00:00, and the weeks are stored as the text "30".
        val baby = server.user(userId).getAsJsonObject("baby")
        assertEquals(listOf("豆豆", "boy", "2010-01-01 00:00:00", "30"),
            listOf("nickName", "gender", "birthDate", "pregnantWeeks").map { baby.get(it).asString })
    }

    @Test
    fun questionsAreAnsweredAndTheSubmittedResultOpensItsReport() {
        signIn()
        val measure = open()
        // A signed-in user with a baby gets a filled form, so its start button goes straight to
        // the questions.
        clickText(form(measure).view!!, "开始测评")

        answer(measure, "会叫妈妈吗？", "能做到")
        answer(measure, "会说两个字吗？", "有时能")
        val questions = page<QuestionFragment>(measure).binding!!
        // Previous returns to index 1, the second question, and next then moves on to the third.
        clickText(questions.root, "上一题")
        assertEquals(1, questions.questionList.currentItem)
        clickText(questions.root, "下一题")
        answer(measure, "会走路吗？", "还不能")
        clickText(questions.confirmContainer, "提交")

        val report = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(UserH5Page::class.java.name, report.component!!.className)
        // The submitted result is stored with id 1, and the report link carries that id.
        assertTrue(report.getStringExtra("key_pass_url")!!.endsWith("/yzy-client-web/#/pages/growth-evaluation?id=1"))
        // The next visit shows the submitted result.
        val again = open()
        // On the next visit, 3/4 is the first category's score from its two answers and 0/2 the
        // second's from its one.
        waitFor { shows(again, "3/4") && shows(again, "0/2") }
    }

    @Test
    fun theResultPageOpensTheReportEditsTheBabyAndRetests() {
        signIn()
        server.setGrowTestResult(userId, storedResult)
        val measure = open()
        page<MeasureFragment2>(measure).binding!!.btnCheckDetail.performClick()
        val report = shadowOf(app).nextStartedActivity
        assertEquals(UserH5Page::class.java.name, report.component!!.className)
        // The stored result's id 5 is carried into the report link.
        assertTrue(report.getStringExtra("key_pass_url")!!.endsWith("/yzy-client-web/#/pages/growth-evaluation?id=5"))

        page<MeasureFragment2>(measure).binding!!.btnEdit.performClick()
        // Edit opens the baby form filled with the stored nickname.
        val form = page<BabyInfoFragment>(measure).binding!!
        waitFor { form.inputTwo.text.toString() == "小豆" }
        form.inputTwo.setText("豆豆")
        clickText(form.root, "保存")
        // Saving returns to the result page with the new nickname and updates the server's baby
        // record.
        waitFor { page<MeasureFragment2>(measure).binding!!.nickname.text.toString() == "豆豆" }
        assertEquals("豆豆", server.user(userId).getAsJsonObject("baby").get("nickName").asString)

        clickText(page<MeasureFragment2>(measure).view!!, "重新测评")
        waitFor { shows(measure, "会叫妈妈吗？") }
    }

    /** Preterm weeks start at 21; with them right, the first empty field is named. */
    @Test
    fun theFormRefusesTooFewPretermWeeksThenNamesTheMissingNickname() {
        signIn(null)
        val measure = open()
        val form = form(measure).binding!!
        form.labelFive.performClick()
        clickText(form.frameLayout, "是")
        form.searchInput.setText("20")
        // With 20 weeks the weeks check fails. With 21 it passes, and the next missing field, the
        // nickname, is reported instead.
        form.labelEight.performClick()
        assertEquals("请输入正确的怀孕周数喔~", toast())

        form.searchInput.setText("21")
        // The button takes one tap a second.
        Thread.sleep(1000)
        form.labelEight.performClick()
        assertEquals("还没有填写宝宝昵称喔~", toast())
    }

    @Test
    fun withNoQuestionnaireForTheBabysAgeTheFormSaysSoAndStays() {
        signIn()
        // No questionnaire for the baby's age: the form opens, but starting shows a toast and the
        // form stays.
        server.setGrowTest(null)
        val measure = open()
        val form = form(measure)
        // Waits until the questionnaire LiveData holds a value before start is tapped.
        waitFor { measure.viewModel.questionnaire.value }
        clickText(form.view!!, "开始测评")

        assertEquals("抱歉，该月龄的问卷正在准备中...", toast())
        assertTrue(form.isVisible)
    }

    @Test
    fun afterARotationTheIntroShowsOnce() {
        signIn(null)
        shadowOf(app).clearNextStartedActivities()
        UrlJumpRouter.handleUri(app, Uri.parse("yzyapp://page/YzyGrowTest"), null)
        val controller = Robolectric.buildActivity(MeasureActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        page<MeasureFragment>(controller.get())

        // recreate rebuilds the activity, and the restored fragment manager must still hold
        // exactly one intro.
        val measure = controller.recreate().get()
        page<MeasureFragment>(measure)
        assertEquals(1, measure.supportFragmentManager.fragments.filterIsInstance<MeasureFragment>().size)
    }
}
