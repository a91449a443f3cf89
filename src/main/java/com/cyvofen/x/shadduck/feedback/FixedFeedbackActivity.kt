/*
 * Shows a course's title, start time and cover from intent extras, lets the user give the class
 * and the teacher one to five stars each with an optional text comment, and submits them. onCreate
 * wires two RatingControllers whose listeners keep classRating and teacherRating current, then
 * calls initData, which fetches any saved comment off the main thread. If both saved scores are
 * positive or the fetch fails, the form is shown read-only; otherwise it is cleared and editable.
 * Submit checks that both ratings are set, disables itself while a background request runs, and
 * then either finishes with RESULT_OK or re-enables itself.
 */
package com.cyvofen.x.shadduck.feedback

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.ui.widget.RatingController
import com.cyvofen.x.shadduck.utils.PicassoUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.utils.asIntOrNull
import com.cyvofen.x.shadduck.utils.asJsonObjectOrNull
import com.cyvofen.x.shadduck.utils.asStringOrNull
import com.google.gson.JsonElement
import com.makeramen.roundedimageview.RoundedImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FixedFeedbackActivity : BaseActivity() {
    /**
     * Both controllers are assigned in onCreate before initData is called, which matters because
     * initData's main-thread block calls setRating and setEnabled on them.
     */
    private lateinit var classRatingController: RatingController
    private lateinit var teacherRatingController: RatingController

    /**
     * Zero means unrated; a non-zero value is set only by the listeners below and is always
     * between 1 and 5. Submit treats zero as missing.
     */
    private var classRating: Int = 0
    private var teacherRating: Int = 0

    /**
     * Read from the intent extras; courseId falls back to 0 when the extra is absent. courseId is
     * used both to load the saved comment and to submit, and roomName is used only when
     * submitting.
     */
    private var roomName: String = ""
    private var courseId: Long = 0L

    /**
     * Labels run from lowest to highest and are indexed by rating minus one, so a rating of 3
     * shows ratingText[2].
     */
    private val ratingText = arrayOf("非常不满意", "不满意", "一般", "满意", "非常满意")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_fixed)

        courseId = intent.getLongExtra(KEY_COURSE_ID, 0L)
        roomName = intent.getStringExtra(KEY_ROOM_NAME) ?: ""
        val title = intent.getStringExtra(KEY_TITLE) ?: ""
        val startTime = intent.getLongExtra(KEY_START_TIME, 0L)
        val coverUrl = intent.getStringExtra(KEY_COVER_URL) ?: ""

        findViewById<TextView>(R.id.classTitle)?.text = title
        // A missing start time defaults to 0, which formats as the epoch in the device's time
        // zone. Locale.CHINA affects only the formatting symbols.
        findViewById<TextView>(R.id.classStartTime)?.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(startTime))
        PicassoUtil.loadImageSafe(findViewById<RoundedImageView>(R.id.cover), coverUrl)


        // The stars are listed in order from first to fifth. Class and teacher get separate arrays
        // and separate controllers, so their ratings never affect each other.
        val classRatingStars = arrayOf(
            findViewById<ImageView>(R.id.classStar1),
            findViewById<ImageView>(R.id.classStar2),
            findViewById<ImageView>(R.id.classStar3),
            findViewById<ImageView>(R.id.classStar4),
            findViewById<ImageView>(R.id.classStar5)
        )
        val teacherRatingStars = arrayOf(
            findViewById<ImageView>(R.id.teacherStar1),
            findViewById<ImageView>(R.id.teacherStar2),
            findViewById<ImageView>(R.id.teacherStar3),
            findViewById<ImageView>(R.id.teacherStar4),
            findViewById<ImageView>(R.id.teacherStar5)
        )

        classRatingController = RatingController(classRatingStars)
            .setOnRatingChangeListener(object: RatingController.OnRatingChangeListener {
                override fun onRatingChange(newRating: Int) {
                    // Any out-of-range value, zero included, clears both the stored rating and its
                    // label. For example, newRating 4 stores 4 and shows ratingText[3].
                    if (newRating <= 0 || newRating > ratingText.size) {
                        classRating = 0
                        findViewById<FangZhengTextView>(R.id.classRatingText).text = ""
                    } else {
                        classRating = newRating
                        findViewById<FangZhengTextView>(R.id.classRatingText).text = ratingText[newRating - 1]
                    }
                }

            })


        teacherRatingController = RatingController(teacherRatingStars)
            .setOnRatingChangeListener(object: RatingController.OnRatingChangeListener {
                override fun onRatingChange(newRating: Int) {
                    // Same rule as the class listener, but it writes teacherRating and the teacher
                    // label.
                    if (newRating <= 0 || newRating > ratingText.size) {
                        teacherRating = 0
                        findViewById<FangZhengTextView>(R.id.teacherRatingText).text = ""
                    } else {
                        teacherRating = newRating
                        findViewById<FangZhengTextView>(R.id.teacherRatingText).text = ratingText[newRating - 1]
                    }
                }

            })



        // The watcher only warns and never trims the text.
        findViewById<FangZhengEditText>(R.id.comment).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0

                // The toast fills 120 into the input_limit_reached format string. It appears again
                // on every edit while the length is 120 or more, for example on both the 120th and
                // 121st character.
                if (length >= 120) {
                    UiUtils.showToastSafe(
                        this@FixedFeedbackActivity,
                        String.format(
                            ResourceUtil.getString(R.string.input_limit_reached),
                            120
                        ),
                        17, 0, 0
                    )
                }
            }
        })

        // Finishing here never calls setResult, so the caller receives the default cancelled
        // result.
        findViewById<ImageView>(R.id.btnBack).setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View) {
                finish()
            }
        })
        findViewById<FangZhengTextView>(R.id.submit).setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View) {
                // Both ratings missing gives one of two messages: empty_feedback_hint if the
                // comment is also empty, or empty_rating_hint if text was typed. After that, the
                // class rating is checked before the teacher rating. Every failed check returns
                // before any request is made.
                if (classRating == 0 && teacherRating == 0) {
                    if (findViewById<FangZhengEditText>(R.id.comment).text.isNullOrEmpty()) {
                        UiUtils.showToastSafe(
                            this@FixedFeedbackActivity,
                            ResourceUtil.getString(R.string.empty_feedback_hint),
                            17, 0, 0
                        )
                    } else {
                        UiUtils.showToastSafe(
                            this@FixedFeedbackActivity,
                            ResourceUtil.getString(R.string.empty_rating_hint),
                            17, 0, 0
                        )
                    }

                    return
                }

                if (classRating == 0) {
                    UiUtils.showToastSafe(
                        this@FixedFeedbackActivity,
                        ResourceUtil.getString(R.string.class_rating_required_hint),
                        17, 0, 0
                    )
                    return
                }

                if (teacherRating == 0) {
                    UiUtils.showToastSafe(
                        this@FixedFeedbackActivity,
                        ResourceUtil.getString(R.string.teacher_rating_required_hint),
                        17, 0, 0
                    )
                    return
                }

                // Disabling and graying the button blocks a second submit while the request is in
                // flight. The failure branch below undoes all three changes.
                findViewById<FangZhengTextView>(R.id.submit).apply {
                    isEnabled = false
                    background?.colorFilter = PorterDuffColorFilter(ResourceUtil.getColor(R.color.gray1), PorterDuff.Mode.SRC_IN)
                    text = ResourceUtil.getString(R.string.please_wait)
                }
                // The request runs on Dispatchers.Default inside lifecycleScope, so it is tied to
                // this activity's lifecycle. The UI updates switch back to Main.
                lifecycleScope.launch(Dispatchers.Default) {
                    // The parser is null, so only isSuccessful is read from the result.
                    val result = HttpUtils.requestFromBCZ<Any>(
                        RequestParam.afterClassComment(
                            courseId,
                            roomName,
                            classRating,
                            teacherRating,
                            findViewById<FangZhengEditText>(R.id.comment).text.toString()
                        ),
                        null,
                        TAG
                    )

                    withContext(Dispatchers.Main) {
                        if (result.isSuccessful) {
                            // RESULT_OK tells the launching screen that the feedback was saved.
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            UiUtils.showDefaultSubmitFailedToast(this@FixedFeedbackActivity)
                            findViewById<FangZhengTextView>(R.id.submit).apply {
                                isEnabled = true
                                background?.colorFilter = null
                                setText(R.string.submit)
                            }
                        }
                    }
                }
            }

        })


        initData()
    }

    private fun initData() {
        // The progress dialog is shown on the main thread before the request is made, and it is
        // dismissed in the Main block once the request returns.
        lifecycleScope.launch {
            UiUtils.showSimpleProgressDialogSafe(this@FixedFeedbackActivity, "")
            withContext(Dispatchers.Default) {
                // The parser writes these captured locals. If the response is not an object or
                // lacks a field, that field keeps its default of 0 or an empty string.
                var classRatingInner = 0
                var teacherRatingInner = 0
                var commentInner = ""
                val result = HttpUtils.requestFromBCZ(
                    RequestParam.getClassComment(LoginPersistence.getUserId(), courseId),
                    object: IParser<Any?> {
                        override fun parse(jsonElement: JsonElement?): Any? {
                            jsonElement?.asJsonObjectOrNull()?.apply {
                                classRatingInner = get("courseScore")?.asIntOrNull() ?: 0
                                teacherRatingInner = get("teacherScore")?.asIntOrNull() ?: 0
                                commentInner = get("text")?.asStringOrNull() ?: ""
                            }
                            // The parsed fields come back through the captured locals, so the
                            // parser's return value is always null.
                            return null
                        }

                    },
                    TAG
                )

                withContext(Dispatchers.Main) {
                    UiUtils.dismissSimpleProgressDialogSafe(this@FixedFeedbackActivity)

                    // For example, courseScore 4 with teacherScore 5 shows stars 4 and 5 locked.
                    // courseScore 4 with teacherScore 0 on a successful fetch takes the else
                    // branch, which clears both ratings and the comment. A failed fetch locks the
                    // form with the default zeros and shows a toast.
                    if ((classRatingInner > 0 && teacherRatingInner > 0) || !result.isSuccessful){
                        // Already rated, or loading failed: show the feedback read-only
                        classRatingController.setRating(classRatingInner)
                        teacherRatingController.setRating(teacherRatingInner)
                        findViewById<FangZhengEditText>(R.id.comment).setText(commentInner)

                        findViewById<FangZhengTextView>(R.id.submit).visibility = View.GONE
                        findViewById<FangZhengEditText>(R.id.comment).isEnabled = false

                        classRatingController.setEnabled(false)
                        teacherRatingController.setEnabled(false)

                        // With no saved text the comment box is hidden entirely, so the read-only
                        // view shows only the stars.
                        findViewById<FangZhengEditText>(R.id.comment).visibility =
                            if (commentInner.isEmpty()) View.GONE else View.VISIBLE

                        if (!result.isSuccessful) {
                            UiUtils.showToastSafe(this@FixedFeedbackActivity, R.string.network_timeout)
                        }
                    } else {
                        // A partially saved rating is not shown; the user starts again from
                        // unrated with an empty comment.
                        classRatingController.setRating(0)
                        teacherRatingController.setRating(0)
                        findViewById<FangZhengEditText>(R.id.comment).setText("")

                        findViewById<FangZhengTextView>(R.id.submit).visibility = View.VISIBLE
                        findViewById<FangZhengEditText>(R.id.comment).isEnabled = true

                        classRatingController.setEnabled(true)
                        teacherRatingController.setEnabled(true)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The extra keys are public so that callers can build the launching intent with them. TAG
         * is passed to every HttpUtils request in this activity.
         */
        private const val TAG = "FixedFeedbackActivity"
        const val KEY_COURSE_ID = "key_course_id"
        const val KEY_TITLE = "key_title"
        const val KEY_START_TIME = "key_start_time"
        const val KEY_ROOM_NAME = "key_room_name"
        const val KEY_COVER_URL = "key_cover_url"
    }
}
