/*
 * A post-class feedback screen that collects a 1–5 star rating for the class and one for the
 * teacher, plus a free-text comment, and submits them to the server. Intent extras supply the
 * course id, room name, title and start time. Two RatingController instances write star taps into
 * classRating and teacherRating, which the submit handler checks before it locks the button and
 * sends the request on a coroutine. A successful response returns RESULT_OK and closes the screen,
 * and a failed one restores the button. On non-tablet layouts, onAttachedToWindow slides the
 * content in and doFinish slides it out before finishing, while tablets skip both animations.
 */
package com.cyvofen.x.shadduck.classfeedback

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ActivityClassFeedbackBinding
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.ui.activity.BaseTranslucentActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.RatingController
import app.jump2.CommonConfigs
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClassFeedbackActivity : BaseTranslucentActivity() {
    companion object {
        /**
         * Passed as the tag argument of the submit request; the trailing space is part of the
         * string.
         */
        private const val TAG = "ClassFeedbackActivity "
        const val KEY_COURSE_ID = "key_course_id"
        const val KEY_ROOM_NAME = "key_room_name"
        const val KEY_COURSE_TITLE = "key_course_title"
        const val KEY_COURSE_START = "key_course_start"
    }

    private lateinit var binding: ActivityClassFeedbackBinding
    /**
     * Zero means "not rated yet"; the listener only ever stores 1..5, and submit tests for zero to
     * pick its hint.
     */
    var classRating: Int = 0// 1-5
    var teacherRating: Int = 0// 1-5
    /**
     * Indexed by rating - 1, so a rating of 4 shows the fourth entry.
     */
    private val ratingText = arrayOf("非常不满意", "不满意", "一般", "满意", "非常满意")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClassFeedbackBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Stretches the window to full width and height whatever size the inflated layout asks
        // for.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Clears the stored last-entered class by storing null.
        CommonConfigs.putLastEnteredClass(null)

        // Missing extras fall back to id -1, empty strings and start 0; a start of 0 formats as
        // the epoch instant in the device's default time zone.
        val courseId = intent.getLongExtra(KEY_COURSE_ID, -1)
        val roomName = intent.getStringExtra(KEY_ROOM_NAME) ?: ""
        val courseTitle = intent.getStringExtra(KEY_COURSE_TITLE) ?: ""
        val courseStart = intent.getLongExtra(KEY_COURSE_START, 0)

        // The safe call leaves nothing set if the layout has no such view.
        findViewById<TextView>(R.id.classTitle)?.text = courseTitle
        findViewById<TextView>(R.id.classStartTime)?.text =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(courseStart))

        val classStarArr = arrayOf(
            binding.classStar1,
            binding.classStar2,
            binding.classStar3,
            binding.classStar4,
            binding.classStar5
        )
        val teacherStarArr = arrayOf(
            binding.teacherStar1,
            binding.teacherStar2,
            binding.teacherStar3,
            binding.teacherStar4,
            binding.teacherStar5
        )

        // Ratings outside 1..5 are ignored, so the previous classRating and label stay as they
        // were.
        RatingController(classStarArr).setOnRatingChangeListener(object :
            RatingController.OnRatingChangeListener {
            override fun onRatingChange(rating: Int) {
                if (rating in 1..ratingText.size) {
                    classRating = rating
                    binding.classRatingText.text = ratingText[rating - 1]
                }
            }
        })
        RatingController(teacherStarArr).setOnRatingChangeListener(object :
            RatingController.OnRatingChangeListener {
            override fun onRatingChange(rating: Int) {
                if (rating in 1..ratingText.size) {
                    teacherRating = rating
                    binding.teacherRatingText.text = ratingText[rating - 1]
                }
            }
        })

        (binding.comment as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // This only warns and does not shorten the text, so each edit that leaves 120 or more
            // characters shows the toast again.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                if (length >= 120) {
                    val hint = ResourceUtil.getString(R.string.input_limit_reached)
                    val toast = String.format(hint, 120)
                    UiUtils.showToastSafe(this@ClassFeedbackActivity, toast, 17, 0, 0)
                }
            }
        })

        binding.btnClose.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                doFinish()
            }
        })

        binding.submit.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                // Checks run in order: both ratings missing, then class missing, then teacher
                // missing. For example, class 3 with teacher 0 shows the teacher-rating hint, and
                // both at 0 choose the hint by whether the comment is empty.
                if (classRating == 0 && teacherRating == 0) {
                    if ((binding.comment as EditText).text.isEmpty()) {
                        UiUtils.showToastSafe(
                            this@ClassFeedbackActivity,
                            ResourceUtil.getString(R.string.empty_feedback_hint),
                            17, 0, 0
                        )
                    } else {
                        UiUtils.showToastSafe(
                            this@ClassFeedbackActivity,
                            ResourceUtil.getString(R.string.empty_rating_hint),
                            17, 0, 0
                        )
                    }
                    return
                } else if (classRating == 0) {
                    UiUtils.showToastSafe(
                        this@ClassFeedbackActivity,
                        ResourceUtil.getString(R.string.class_rating_required_hint),
                        17, 0, 0
                    )
                    return
                } else if (teacherRating == 0) {
                    UiUtils.showToastSafe(
                        this@ClassFeedbackActivity,
                        ResourceUtil.getString(R.string.teacher_rating_required_hint),
                        17, 0, 0
                    )
                    return
                }

                // Disabling, greying and relabelling the button before launching means a second
                // tap cannot start a duplicate request while one is pending.
                binding.submit.isEnabled = false
                binding.submit.background?.colorFilter = PorterDuffColorFilter(
                    ResourceUtil.getColor(R.color.gray1),
                    PorterDuff.Mode.SRC_IN
                )
                binding.submit.text = ResourceUtil.getString(R.string.please_wait)
                // The request runs off the main thread. Because it is tied to lifecycleScope, it
                // is cancelled if the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Default) {
                    val param = RequestParam.afterClassComment(
                        courseId, roomName,
                        classRating, teacherRating,
                        (binding.comment as EditText).text.toString()
                    )
                    val response = HttpUtils.requestFromBCZ<Any>(param, null, TAG)
                    // UI changes and finish() must happen on the main thread, so the result is
                    // handled there.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            UiUtils.showToastSafe(this@ClassFeedbackActivity, R.string.submit_failed)
                            binding.submit.isEnabled = true
                            // Restores the idle look set up at the end of onCreate: a green filter
                            // on tablets and no filter on phones.
                            binding.submit.background?.colorFilter =
                                if (resources.getBoolean(R.bool.isTablet)) PorterDuffColorFilter(
                                    ResourceUtil.getColor(R.color.green1),
                                    PorterDuff.Mode.SRC_IN
                                ) else null
                            binding.submit.setText(R.string.submit)
                        }
                    }
                }
            }
        })

        // tablet设备，标题和提交按钮背景改用绿色
        if (resources.getBoolean(R.bool.isTablet)) {
            val filter = PorterDuffColorFilter(
                ResourceUtil.getColor(R.color.green1),
                PorterDuff.Mode.SRC_IN
            )
            binding.feedbackTitle.background?.colorFilter = filter
            binding.submit.background?.colorFilter = filter
        } else {
            // On phones only the title is tinted; the submit button keeps its unfiltered
            // background.
            binding.feedbackTitle.background?.colorFilter = PorterDuffColorFilter(
                ResourceUtil.getColor(R.color.yellow8),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Back goes through the same exit path as the close button, so phones get the slide-out
     * animation.
     */
    override fun onBackPressed() {
        doFinish()
    }

    private fun doFinish() {
        // The three animations start together, but only the background fade's end action calls
        // finish(), so the screen closes when the fade ends.
        if (!resources.getBoolean(R.bool.isTablet)) {
            binding.contentBackground
                .animate()
                .alpha(0f)
                .withStartAction {
                    // The close button is hidden as soon as the fade begins, so it cannot be
                    // tapped again during the exit.
                    binding.btnClose.visibility = View.INVISIBLE
                }
                .withEndAction {
                    finish()
                    // Zero resources suppress the default window transition after the custom
                    // animation has already played.
                    overridePendingTransition(0, 0)
                }
                .setInterpolator(AccelerateInterpolator())
            binding.contentContainer
                .animate()
                .apply {
                    // Moving by twice the container height puts the content below the screen; for
                    // example, a height of 800 px gives a shift of 1600 px.
                    translationY(binding.contentContainer.height * 2.0f)
                    setInterpolator(AccelerateInterpolator())
                }
            binding.feedbackTitle
                .animate()
                .apply {
                    // The title uses the container's height too, so it moves the same distance as
                    // the content.
                    translationY(binding.contentContainer.height * 2.0f)
                    setInterpolator(AccelerateInterpolator())
                }
        } else {
            // Tablets finish at once with no exit animation.
            finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The entry animation brings the background to alpha 1 and both views to translationY 0,
        // starting from whatever values the layout gives them.
        if (!resources.getBoolean(R.bool.isTablet)) {
            binding.contentBackground
                .animate()
                .alpha(1f)
                .setInterpolator(DecelerateInterpolator())
            binding.contentContainer
                .animate()
                .apply {
                    translationY(0f)
                    // The close button is shown only once the content has finished sliding in.
                    withEndAction {
                        binding.btnClose.visibility = View.VISIBLE
                    }
                    setInterpolator(DecelerateInterpolator())
                }
            binding.feedbackTitle
                .animate()
                .apply {
                    translationY(0f)
                    setInterpolator(DecelerateInterpolator())
                }
        }
    }
}
